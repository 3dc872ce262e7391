/*
 * Adds two support-screen helpers to the shared settings view model. The first maps a SupportType
 * to a localized toolbar title read through the application context. The second reports the
 * session's Wi-Fi Direct flag. The repositories are handed straight to SettingsViewModelImpl, and
 * only the context and session manager are kept here.
 */
package com.privevo.elica.viewmodel

import android.content.Context

import com.privevo.elica.R
import com.privevo.elica.SessionManager
import com.privevo.elica.model.SupportType
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.elica.repository.UserRepoInterface

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SupportViewModel @Inject constructor(@ApplicationContext private val context: Context,
                                           private val sessionManager: SessionManager,
                                           private val countriesRepo: CountryRepo,
                                           supportRepo: SupportRepoInterface,
                                           userRepository: UserRepoInterface,
                                           deviceRepository: DevicesRepoInterface):
    SettingsViewModelImpl(deviceRepository, userRepository, supportRepo, countriesRepo) {

    fun getTitleToolbarName(value : SupportType) : String
    {
        // Each listed type resolves to its own string resource. Any value without a branch falls
        // back to the new-form title, which is the same string HELP_REQUEST_FORM gets.
        return when (value) {
            SupportType.HELP_REQUEST_FORM -> context.getString(R.string.new_form)
            SupportType.INFO_REQUEST -> context.getString(R.string.technical_assistance)
            SupportType.HELP_REQUEST_STATUS -> context.getString(R.string.request_status)
            SupportType.HELP_TO_IMPROVE -> context.getString(R.string.help_improve)
            else -> context.getString(R.string.new_form)
        }
    }

    fun isWiFiDirectMode() : Boolean
    {
        // Read from the session manager on every call rather than stored in this view model.
        return sessionManager.isWifiDirectMode
    }

}
