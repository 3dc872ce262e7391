/*
 * Hosts one settings screen at a time (app info, appliance rename, notification settings, or the
 * feedback form) chosen by the string extra set through getIntent. On ready it asks the view model
 * for devices (direct-mode devices only, otherwise devices plus user info) and opens the requested
 * fragment once a device list has arrived. The fragments report back through the listener
 * interfaces, and the activity keeps the latest User and device list in fields to seed fragments,
 * check marketing consent and refresh the notification toggles. A notification change goes through
 * the view model, and getUpdatedUser then watches the update result and pushes the resolved state
 * back into NotifySettingsFragment. On API 33 and later, turning push on may first ask for the
 * POST_NOTIFICATIONS permission.
 */
package com.privevo.elica.ui.more

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.SharedPrefUtility
import com.privevo.elica.model.Country
import com.privevo.elica.model.SupportType
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.SelectionPopup
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductFragment
import com.privevo.elica.ui.support.FormFragment
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.MoreViewModel
import com.privevo.network.RemoteSuccessResponse
import java.io.File
import javax.inject.Inject
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MoreActivity : Hilt_MoreActivity(), RenameProductFragment.InteractionListener,
    AppInfoFragment.InteractionListener, FormFragment.InteractionListener,
    NotifySettingsFragment.InteractionListener, SelectionPopup.InteractionListener,
    PopupFragment.InteractionListener {

    /**
     * Scoped to this activity through viewModels, so its LiveData survives configuration changes;
     * the factory is not declared in this class.
     */
    private val mViewModel: MoreViewModel by viewModels { viewModelFactory }
    /**
     * Last country picked in SelectionPopup; onCountryList passes an empty string while it is
     * still null.
     */
    private var countryName: String? = null

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Filled from the user-info LiveData or from a successful user update; in direct mode no
     * user-info request is made, so it stays null unless an update returns a User.
     */
    private var mUser: User? = null
    /**
     * A non-null value means the device load succeeded; handleGeneralSettingOptions is only called
     * once this is set.
     */
    private var mDevices: List<Device>? = null

    override fun getLayout(): Int =
        R.layout.activity_secondary

    /**
     * Requests are issued before attachObservers runs; LiveData hands its latest value to a new
     * observer, so a result that is already there is still delivered.
     */
    override fun ready() {
        if (sessionManager.isWifiDirectMode) {
            mViewModel.getAllDirectDevices()
        } else {
            mViewModel.getAllDeviceAndUserInfo()
        }
        attachObservers()
    }

    /**
     * Rebuilds the whole toolbar on each call; a null title becomes blank, and the back CTA goes
     * through onBackPressed so it behaves like the system back, including the AppInfo title
     * restore.
     */
    private fun setupToolbar(title: String?) {
        // TOOLBAR_CTA_BACK is the id of the back CTA
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(title ?: "")
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener { ctaId ->
                    when (ctaId) {
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                }
        )
    }

    /**
     * Both streams share the one progress overlay, so whichever finishes first hides it even if
     * the other is still loading.
     */
    private fun attachObservers() {
        mViewModel.getAllDevicesLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // A SUCCESS with null data stores null, and then no screen is opened.
                    mDevices = resource.data
                    if (mDevices != null) {
                        handleGeneralSettingOptions()
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(
                        context = this,
                        fragmentManager = supportFragmentManager
                    )
                }
                else -> Unit
            }
        }

        // The screen is opened by whichever of the two loads arrives second with devices present,
        // so handleGeneralSettingOptions can be called from both observers; in direct mode this
        // observer is attached although no user request is made.
        mViewModel.getUserInfoLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // Set before the device check, so a screen opened later by the devices
                    // observer already sees this user.
                    mUser = resource.data
                    if (mDevices != null) {
                        handleGeneralSettingOptions()
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(
                        context = this,
                        fragmentManager = supportFragmentManager
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * A missing extra or a value matching none of the three names leaves the container empty; for
     * example getIntent(ctx, "NotifySettingsFragment") takes the third branch.
     */
    private fun handleGeneralSettingOptions() {
        val optionSelected = intent.getStringExtra(
            KEY_BUNDLE_OPTION_SELECTED
        )
        when (optionSelected) {
            "AppInfoFragment" -> {
                goToFragment(AppInfoFragment.instance(), "AppInfoFragment")
            }
            "RenameProductFragment" -> {
                // Reads the same APPLIANCES_NAME key that onRenameProduct writes, and falls back
                // to the my_appliance string when nothing is stored.
                val appliancesName = (SharedPrefUtility.getString(baseContext, "APPLIANCES_NAME")
                    ?: getString(R.string.my_appliance))
                val fragment = RenameProductFragment.instance(
                    appliancesName,
                    false
                )
                goToFragment(fragment, "RenameProductFragment")
            }
            "NotifySettingsFragment" -> {
                // The alert flags come from configurationFile in direct mode and from the user
                // otherwise; push and email always come from mUser and default to false when it is
                // null.
                val isEnabledForMaintenanceFilter =
                    if (sessionManager.isWifiDirectMode) {
                        sessionManager.configurationFile
                            ?.filterEfficiencyAlert ?: false
                    } else mUser?.filterEfficiency ?: false

                val isEnabledForAirQuality =
                    if (sessionManager.isWifiDirectMode) {
                        sessionManager.configurationFile?.airQualityAlert
                            ?: false
                    } else {
                        mUser?.airQuality ?: false
                    }

                val pushReceptionEnabled = mUser?.pushReceptionEnabled ?: false

                val email = (mUser?.emailReceptionEnabled ?: false)
                val fragment = NotifySettingsFragment.instance(
                    isEnabledForMaintenanceFilter,
                    isEnabledForAirQuality,
                    pushReceptionEnabled,
                    email
                )
                goToFragment(fragment, "NotifySettingsFragment")
            }
        }
    }

    override fun onFeedbackClick() {
        // When the view model does not permit feedback, the click does nothing.
        if (mViewModel.isLeaveAFeedBackPermitted()) {
            // mUser is handed over as it is and may be null in direct mode.
            val fragment = FormFragment.instance(SupportType.HELP_TO_IMPROVE, mUser)
            goToFragment(fragment, "FormFragment")
        }
    }

    override fun onRenameProduct(name: String) {
        // The new name is stored before finish, so the next rename screen starts from it.
        SharedPrefUtility.setString(applicationContext, "APPLIANCES_NAME", name)
        finish()
    }

    override fun onSaveForm(
        contactReason: String,
        customerEmail: String,
        customerName: String,
        customerSurname: String,
        customerCountry: String,
        customerPhone: String,
        requestNumber: String?,
        productCode: String?,
        message: String,
        acceptedMarketing: Boolean,
        acceptedPrivacyPolicy: Boolean,
        acceptedNewsletter: Boolean,
        attachment: File?
    ) {
        val requestSupportLiveData = mViewModel.getRequestSupportLiveData()
        // The observer is attached before requestSupport so the LOADING and result states are
        // seen; each call adds a new observer, which is removed on SUCCESS or ERROR so a later
        // submission does not leave two observers reacting.
        requestSupportLiveData.observe(this, { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {

                    requestSupportLiveData.removeObservers(this)

                    hideLoader()

                    val popupTitle = getString(R.string.request_was_sent)
                    val popupDesc = getString(R.string.request_was_sent_description)
                    val popupConfirm = getString(R.string.ok)
                    // REQUEST_SUPPORT_SENT_CODE tells onPopupClickConfirm that confirming this
                    // popup should close the activity.
                    PopupFragment.instance(
                        popupTitle, popupDesc, popupConfirm, AlertActions.CONFIRM,
                        REQUEST_SUPPORT_SENT_CODE
                    ).show(supportFragmentManager, "PopupFragment")
                }
                Resource.Status.ERROR -> {

                    requestSupportLiveData.removeObservers(this)

                    hideLoader()

                    DialogUtils.showGenericErrorDialog(
                        context = this,
                        fragmentManager = supportFragmentManager
                    )

                }
                else -> Unit
            }
        })

        mViewModel.requestSupport(
            contactReason,
            customerEmail,
            customerName,
            customerSurname,
            customerCountry,
            customerPhone,
            requestNumber,
            productCode,
            message,
            acceptedMarketing,
            acceptedPrivacyPolicy,
            acceptedNewsletter,
            attachment
        )
    }

    override fun onPrivacyClick() {
        // The empty-string fallback is looked up like any name; when getCountryInfo returns null
        // or has no link, the click does nothing.
        val countryName = mUser?.country?.name ?: ""
        val countryInfo = mViewModel.getCountryInfo(countryName)
        countryInfo?.privacyPolicyLink?.let { privacyPolicyLink: String ->
            startActivity(
                WebViewActivity.getIntent(
                    this, LayoutMode.LIGHT, getString(
                        R.string.privacy_policy
                    ), privacyPolicyLink
                )
            )
        }

    }

    /**
     * A null argument counts as not supplied when the consent message is chosen below; for
     * example, push=true with email=null picks the push message.
     */
    override fun onNotificationSettingsChanged(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushNotificationEnabled: Boolean?,
        emailEnabled: Boolean?
    ) {
        Timber.d(
            "NotificationSettings:: onNotificationSettingsChanged(" +
                    "filterEfficiencyNotificationsEnabled=$filterEfficiencyNotificationsEnabled, " +
                    "airQualityNotificationsEnabled=$airQualityNotificationsEnabled, " +
                    "pushNotificationEnabled=$pushNotificationEnabled, " +
                    "emailEnabled=$emailEnabled" +
                    ") --> acceptedAdvertising=${mUser?.acceptedAdvertising}"
        )

        // In direct mode the update is sent without the consent check or the permission prompt,
        // and getUpdatedUser then watches its result.
        if (sessionManager.isWifiDirectMode) {
            mViewModel.updateAdvertise(
                filterEfficiencyNotificationsEnabled,
                airQualityNotificationsEnabled,
                pushNotificationEnabled,
                emailEnabled
            )
            getUpdatedUser()
        } else {
            // With no user or no advertising consent nothing is sent: a popup explains why and all
            // four toggles are switched back off.
            if (mUser?.acceptedAdvertising != true) {
                // Push takes priority over email, and the generic message covers the case where
                // both are null.
                val popupMessage = when {
                    pushNotificationEnabled != null ->
                        getString(R.string.marketing_consents_not_allowed_for_push)
                    emailEnabled != null ->
                        getString(R.string.marketing_consents_not_allowed_for_email)
                    else ->
                        getString(R.string.generic_error_message)
                }

                val popupTitle = getString(R.string.ops)
                val popupConfirm = getString(R.string.ok)
                PopupFragment.instance(popupTitle, popupMessage, popupConfirm, AlertActions.DISMISS)
                    .show(supportFragmentManager, "PopupFragment")

                updateNotificationSettings(false, false, false, false)
            } else {
                // The update observer is attached first so the result is caught, whether the
                // update is sent just below or after the permission result.
                getUpdatedUser()

                // Only enabling push on API 33+ without the permission takes this path; the update
                // is then deferred to onRequestPermissionsResult instead of being sent now.
                if (pushNotificationEnabled == true
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    requestNotificationPermission()
                } else {
                    mViewModel.updateAdvertise(
                        filterEfficiencyNotificationsEnabled,
                        airQualityNotificationsEnabled,
                        pushNotificationEnabled,
                        emailEnabled
                    )
                }
            }
        }
    }

    /**
     * Both terminal states remove the observer, refresh the toggles from the stored data and reset
     * the update LiveData, so the next observe does not replay an old SUCCESS or ERROR.
     */
    private fun getUpdatedUser() {
        val updateUserLiveData = mViewModel.updateUserLiveData
        updateUserLiveData.observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    updateUserLiveData.removeObservers(this)

                    (resource.data as? RemoteSuccessResponse<*>)?.let { response ->
                        (response.body as User?)?.let { user: User ->
                            mUser = user
                        }
                    }

                    // Uses the same source rules as handleGeneralSettingOptions, so the toggles
                    // match what the screen was opened with.
                    val isEnabledForMaintenanceFilter =
                        if (sessionManager.isWifiDirectMode) {
                            sessionManager.configurationFile?.filterEfficiencyAlert ?: false
                        } else {
                            mUser?.filterEfficiency ?: false
                        }

                    val isEnabledForAirQuality =
                        if (sessionManager.isWifiDirectMode) {
                            sessionManager.configurationFile?.airQualityAlert ?: false
                        } else {
                            mUser?.airQuality ?: false
                        }

                    val pushReceptionEnabled = mUser?.pushReceptionEnabled ?: false

                    val emailReceptionEnabled = (mUser?.emailReceptionEnabled ?: false)

                    updateNotificationSettings(
                        isEnabledForMaintenanceFilter,
                        isEnabledForAirQuality,
                        pushReceptionEnabled,
                        emailReceptionEnabled
                    )

                    mViewModel.resetUpdateUserLivedata()

                    hideLoader()
                }
                // On failure the toggles go back to the stored user or configuration values, so
                // the UI does not show a change that was not applied.
                Resource.Status.ERROR -> {
                    updateUserLiveData.removeObservers(this)

                    val isEnabledForMaintenanceFilter =
                        if (sessionManager.isWifiDirectMode) {
                            sessionManager.configurationFile?.filterEfficiencyAlert ?: false
                        } else {
                            mUser?.filterEfficiency ?: false
                        }

                    val isEnabledForAirQuality =
                        if (sessionManager.isWifiDirectMode) {
                            sessionManager.configurationFile?.airQualityAlert ?: false
                        } else {
                            mUser?.airQuality ?: false
                        }

                    val pushReceptionEnabled = mUser?.pushReceptionEnabled ?: false

                    val emailReceptionEnabled = (mUser?.emailReceptionEnabled ?: false)

                    updateNotificationSettings(
                        isEnabledForMaintenanceFilter,
                        isEnabledForAirQuality,
                        pushReceptionEnabled,
                        emailReceptionEnabled
                    )

                    hideLoader()
                    mViewModel.resetUpdateUserLivedata()
                    DialogUtils.showGenericErrorDialog(
                        context = this,
                        fragmentManager = supportFragmentManager
                    )
                }
                else -> Unit
            }
        }
    }

    override fun onCountryList() {
        // A null country list becomes an empty popup; the stored countryName is passed as the
        // current choice.
        val countriesList = mViewModel.getAllCountries()?.map { country: Country -> country.countryName } ?: emptyList()
        SelectionPopup.instance(
            null, null, countriesList, countryName
                ?: ""
        )
            .show(supportFragmentManager, "SelectionPopup")
    }

    private fun updateNotificationSettings(
        filterEfficiencyEnabled: Boolean? = null,
        airQualityEnabled: Boolean? = null,
        pushNotificationEnabled: Boolean? = null,
        emailEnabled: Boolean? = null
    ) {
        // Does nothing unless NotifySettingsFragment is the fragment currently in
        // fragment_container.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        (fragment as? NotifySettingsFragment)?.updateSettingsUI(
            filterEfficiencyEnabled,
            airQualityEnabled,
            pushNotificationEnabled,
            emailEnabled
        )
    }

    /**
     * Stores the pick for the next onCountryList call and forwards it only when FormFragment is
     * the current fragment.
     */
    override fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int) {
        this.countryName = itemSelected
        (getCurrentFragment() as? FormFragment)?.selectedCountry(itemSelected)
    }

    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        // Popups with any other request code are not acted on here.
        if (requestCode == REQUEST_SUPPORT_SENT_CODE) {
            popup.dismiss()
            finish()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Only these three fragment types set a title; any other fragment, including
        // RenameProductFragment, leaves the toolbar as it was.
        when (fragment) {
            is NotifySettingsFragment -> {
                setupToolbar(getString(R.string.notification_settings))
            }
            is AppInfoFragment -> {
                setupToolbar(getString(R.string.app_information))
            }
            is FormFragment -> {
                setupToolbar(getString(R.string.help_us_improve))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the pop, if AppInfoFragment is on top again (for example after leaving the
        // feedback form), its title is set again.
        if (getCurrentFragment() is AppInfoFragment) {
            setupToolbar(getString(R.string.app_information))
        }
    }

    private fun showLoader() {
        // A single overlay is shared by every request, so each hide applies to all of them.
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    private fun managePushNotificationForAndroid13() {
    }

    private fun requestNotificationPermission() {
        // The runtime permission only exists from API 33, so older versions send no request; the
        // answer arrives in onRequestPermissionsResult under NOTIFICATION_PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            NOTIFICATION_PERMISSION_REQUEST_CODE -> {
                // An empty grantResults, as Android returns when the request is interrupted, is
                // handled the same as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Notification permission granted")
                    // Permission granted, update the notification settings
                    mViewModel.updateAdvertise(
                        pushReceptionEnabled = true,
                        emailReceptionEnabled = (mUser?.emailReceptionEnabled ?: false)
                    )
                    getUpdatedUser()
                } else {
                    Timber.d("Notification permission not granted")
                    // Permission denied, update the UI to reflect the current state
                    val pushEnabled = mUser?.pushReceptionEnabled ?: false
                    val emailEnabled = mUser?.emailReceptionEnabled ?: false

                    // Only the push and email toggles are reset to the stored values; the other
                    // two are passed as null.
                    updateNotificationSettings(
                        pushNotificationEnabled = pushEnabled,
                        emailEnabled = emailEnabled
                    )
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    companion object {

        /**
         * The key is namespaced under the package so it does not collide with other extras in the
         * intent.
         */
        private const val KEY_BUNDLE_OPTION_SELECTED =
            "com.privevo.elica.ui.MoreActivity.KEY_BUNDLE_OPTION_SELECTED"

        /**
         * optionSelected must be one of the fragment names matched in handleGeneralSettingOptions,
         * or no screen opens.
         */
        fun getIntent(context: Context, optionSelected: String): Intent {
            return Intent(context, MoreActivity::class.java).apply {
                putExtra(KEY_BUNDLE_OPTION_SELECTED, optionSelected)
            }
        }

        const val TAG = "MoreActivity"

        /**
         * Kept distinct from NOTIFICATION_PERMISSION_REQUEST_CODE so popup confirmations and
         * permission results cannot be mixed up.
         */
        const val REQUEST_SUPPORT_SENT_CODE = 5000

        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 5001
    }
}
