/*
 * Placeholder screen that supplies the fragment_notification_permission layout, requires its host
 * activity to implement an empty InteractionListener, and does nothing once ready.
 */
package com.privevo.elica.ui.login

import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationPermissionFragment : Hilt_NotificationPermissionFragment() {

    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener { }

    override fun getLayout() = R.layout.fragment_notification_permission

    override fun set() {
        // Throws a RuntimeException if the host activity does not implement the listener, so the
        // mismatch surfaces when set() runs.
        mInteractionListener =
            requireActivity() as? InteractionListener ?: throw RuntimeException("$context must implement NotificationPermissionFragment.InteractionListener")

    }

    override fun ready() {
    }

    companion object {
        const val TAG = "NotificationPermissionFragment"

        fun instance() = NotificationPermissionFragment()
    }
}
