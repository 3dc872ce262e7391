/*
 * Shows an app info screen with the app's icon, its installed version name and a feedback button.
 * Feedback clicks go to the host activity, which must implement InteractionListener.
 */
package com.privevo.elica.ui.more

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppInfoFragment : Hilt_AppInfoFragment() {

    interface InteractionListener {
        fun onFeedbackClick()
    }

    /**
     * Must be assigned in set() before the feedback button is clicked, otherwise reading this
     * lateinit property throws.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int =
        R.layout.fragment_app_info

    override fun set() {
        // A host that lacks the interface fails at once with a RuntimeException, so the listener
        // is never left unassigned.
        mInteractionListener = activity as? InteractionListener
            ?: throw RuntimeException("$context must implement AppInfoFragment.InteractionListener")
    }

    override fun ready() {
        val activity = activity
        // The icon is set only while the fragment is attached to an activity. The version text
        // below uses requireContext(), which throws when the fragment is detached.
        if (activity != null) {
            view!!.findViewById<AppCompatImageView>(R.id.app_logo_tv)
                .setImageDrawable(
                    activity.packageManager
                        .getApplicationIcon(activity.applicationInfo)
                )
        }

        view!!.findViewById<ConstraintLayout>(R.id.form_btn).setOnClickListener {
            mInteractionListener.onFeedbackClick()
        }
        // Flags of 0 ask for no extra package data, because only versionName is read.
        view!!.findViewById<AppCompatTextView>(R.id.version_txt).text =
            requireContext().packageManager
            .getPackageInfo(
                requireContext().packageName,
                0
            )
            .versionName
    }

    companion object {
        const val TAG = "AppInfoFragment"

        fun instance() = AppInfoFragment()
    }
}
