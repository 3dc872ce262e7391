/*
 * Shows four notification switches (filter efficiency, air quality, push and email) and reports
 * each user toggle to the host activity, which must implement InteractionListener. instance()
 * stores the starting values in the arguments Bundle. ready() applies them through
 * updateSettingsUI(), hides the push and email rows when sessionManager.isWifiDirectMode is true,
 * and attaches one shared listener to all switches. The host can push new values later through
 * updateSettingsUI(), which detaches that listener while it sets the switches.
 */
package com.privevo.elica.ui.more

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.privevo.elica.R
import com.privevo.elica.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class NotifySettingsFragment : Hilt_NotifySettingsFragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * An argument is null unless its setting changed, so one call from this fragment carries a
     * single non-null value.
     */
    interface InteractionListener {
        fun onNotificationSettingsChanged(
            filterEfficiencyChangedValue: Boolean? = null,
            airQualityChangedValue: Boolean? = null,
            pushNotificationEnabled: Boolean? = null,
            emailEnabled: Boolean? = null
        )

    }

    /**
     * Must be assigned in set() before any switch is toggled, otherwise reading this lateinit
     * property throws.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int =
        R.layout.fragment_notification_setting

    override fun set() {
        // A host that lacks the interface fails at once instead of leaving the listener
        // unassigned.
        mInteractionListener = activity as? InteractionListener
            ?: throw RuntimeException("$context must implement NotifySettingsFragment.InteractionListener")
    }

    override fun ready() {

        // Bundle.getBoolean returns false for a missing key, so each switch gets a non-null value
        // and defaults to off. With no arguments Bundle at all, the switches keep their layout
        // state.
        arguments?.also {
            updateSettingsUI(
                filterEfficiencyEnabled = it.getBoolean(KEY_BUNDLE_FILTER_EFFICIENCY_NOTIFICATIONS_ENABLED),
                airQualityEnabled = it.getBoolean(KEY_BUNDLE_AIR_QUALITY_NOTIFICATIONS_ENABLED),
                pushNotificationEnabled = it.getBoolean(KEY_BUNDLE_PUSH_ENABLED),
                emailEnabled = it.getBoolean(KEY_BUNDLE_EMAIL_ENABLED)
            )
        }

        initUI()

        // Attaching the listener here also covers the case where there were no arguments and
        // updateSettingsUI was skipped.
        view!!.findViewById<SwitchCompat>(R.id.filter_efficency_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.air_quality_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.email_notify_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private fun initUI() {

        // In this mode the push and email rows are removed with GONE. The hidden switches keep
        // their checked state and listener.
        if (sessionManager.isWifiDirectMode)
        {
            view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.email_notify_title).visibility = View.GONE
            view!!.findViewById<SwitchCompat>(R.id.email_notify_switch).visibility = View.GONE
            view!!.findViewById<View>(R.id.view10).visibility = View.GONE


        }

    }

    /**
     * Each null parameter leaves its switch untouched. For example, updateSettingsUI(emailEnabled
     * = true) checks only the email switch. The view must already exist because of view!!.
     */
    fun updateSettingsUI(
        filterEfficiencyEnabled: Boolean? = null,
        airQualityEnabled: Boolean? = null,
        pushNotificationEnabled: Boolean? = null,
        emailEnabled: Boolean? = null
    ) {

        Timber.d("NotificationSettings:: updateSettingsUI(filterEfficiencyEnabled=$filterEfficiencyEnabled, airQualityEnabled=$airQualityEnabled, pushNotificationEnabled=$pushNotificationEnabled, emailEnabled=$emailEnabled)")

        // Detach listeners so that setting the switches here does not report a change
        view!!.findViewById<SwitchCompat>(R.id.filter_efficency_switch)
            .setOnCheckedChangeListener(null)
        view!!.findViewById<SwitchCompat>(R.id.air_quality_switch)
            .setOnCheckedChangeListener(null)
        view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch)
            .setOnCheckedChangeListener(null)
        view!!.findViewById<SwitchCompat>(R.id.email_notify_switch)
            .setOnCheckedChangeListener(null)

        // Setting isChecked while the listener is detached fires no callback, so the host is not
        // told about its own update.
        filterEfficiencyEnabled?.also {
            view!!.findViewById<SwitchCompat>(R.id.filter_efficency_switch)
                .isChecked = it
        }
        airQualityEnabled?.also {
            view!!.findViewById<SwitchCompat>(R.id.air_quality_switch).isChecked = it
        }
        pushNotificationEnabled?.also {
            view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch)
                .isChecked = it
        }
        emailEnabled?.also {
            view!!.findViewById<SwitchCompat>(R.id.email_notify_switch)
                .isChecked = it
        }

        // The listener is reattached only after all values are set, so only later user toggles
        // reach the host.
        view!!.findViewById<SwitchCompat>(R.id.filter_efficency_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.air_quality_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
        view!!.findViewById<SwitchCompat>(R.id.email_notify_switch)
            .setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * One listener serves all four switches and tells them apart by comparing the toggled view's
     * id with each switch's id.
     */
    private val onCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked ->
            val filterEfficiencyChangedValue = if (v.id == view!!.findViewById<SwitchCompat>(R.id.filter_efficency_switch).id) {
                isChecked
            } else null

            val airQualityChangedValue = if (v.id == view!!.findViewById<SwitchCompat>(R.id.air_quality_switch).id) {
                isChecked
            } else null


            val pushNotificationEnabled = if (v.id == view!!.findViewById<SwitchCompat>(R.id.promotional_offers_switch).id) {
                isChecked
            } else null

            val emailEnabled = if (v.id == view!!.findViewById<SwitchCompat>(R.id.email_notify_switch).id) {
                isChecked
            } else null



            // Called once per toggle, with arguments in the order the interface declares them.
            mInteractionListener.onNotificationSettingsChanged(
                filterEfficiencyChangedValue,
                airQualityChangedValue,
                pushNotificationEnabled,
                emailEnabled
            )
        }

    companion object {
        const val TAG = "NotifySettingsFragment"

        /**
         * Each key is prefixed with the class's full name to keep it apart from other keys in the
         * arguments Bundle.
         */
        private const val KEY_BUNDLE_FILTER_EFFICIENCY_NOTIFICATIONS_ENABLED =
            "com.privevo.elica.ui.more.NotifySettingsFragment.KEY_BUNDLE_FILTER_EFFICIENCY_NOTIFICATIONS_ENABLED"
        private const val KEY_BUNDLE_AIR_QUALITY_NOTIFICATIONS_ENABLED =
            "com.privevo.elica.ui.more.NotifySettingsFragment.KEY_BUNDLE_AIR_QUALITY_NOTIFICATIONS_ENABLED"
        private const val KEY_BUNDLE_PUSH_ENABLED =
            "com.privevo.elica.ui.more.NotifySettingsFragment.KEY_BUNDLE_PUSH_ENABLED"
        private const val KEY_BUNDLE_EMAIL_ENABLED =
            "com.privevo.elica.ui.more.NotifySettingsFragment.KEY_BUNDLE_EMAIL_ENABLED"

        /**
         * All four values are required, so the Bundle always holds every key that ready() reads.
         */
        fun instance(
            filterEfficiencyNotificationsEnabled: Boolean,
            airQualityNotificationsEnabled: Boolean,
            pushNotificationEnabled: Boolean,
            emailEnabled: Boolean
        ) = NotifySettingsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(
                    KEY_BUNDLE_FILTER_EFFICIENCY_NOTIFICATIONS_ENABLED,
                    filterEfficiencyNotificationsEnabled
                )
                putBoolean(
                    KEY_BUNDLE_AIR_QUALITY_NOTIFICATIONS_ENABLED,
                    airQualityNotificationsEnabled
                )
                putBoolean(
                    KEY_BUNDLE_PUSH_ENABLED,
                    pushNotificationEnabled
                )
                putBoolean(
                    KEY_BUNDLE_EMAIL_ENABLED,
                    emailEnabled
                )
            }
        }
    }
}
