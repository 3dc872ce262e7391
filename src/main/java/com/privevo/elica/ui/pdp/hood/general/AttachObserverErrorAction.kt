/*
 * Callable that makes the fragment show its error popup with the unable-to-receive-status-updates
 * message.
 */
package com.privevo.elica.ui.pdp.hood.general

import com.privevo.elica.R

internal class AttachObserverErrorAction(private val fragment: HoodGeneralFragment) : () -> Unit {

    override fun invoke() {
        fragment.showErrorPopupAndUpdateUI(fragment.getString(R.string.unable_to_receive_status_updates))
    }
}
