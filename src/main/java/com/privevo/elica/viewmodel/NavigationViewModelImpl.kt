/*
 * Provides navigation data for a signed-in session. The toolbar action and icon depend on whether
 * the session is in Wi-Fi direct mode. getUser relays the repository's user stream into
 * userLiveData. logout wipes stored preferences, the remember-me token and the session state.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Selector
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NavigationViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val sharedPreferences: SharedPreferencesRepoInterface,
    private val userRepository: UserRepoInterface
) : NavigationViewModel() {

    /**
     * Both stored-preference clears happen before the in-memory session is reset.
     */
    override fun logout() {
        sharedPreferences.clearAllData()
        sharedPreferences.clearRememberMeToken()
        sessionManager.reset()
    }

    override fun getUser() {
        // Every emission is copied unchanged, including loading and error states. The source stays
        // attached after the call returns, and each call attaches the LiveData that getUserInfo
        // returns.
        mUserLiveData.addSource(userRepository.getUserInfo()) {
            mUserLiveData.value = it
        }
    }

    /**
     * Direct mode gives the logout-direct action with a close icon; otherwise the result is the
     * profile action with the account icon.
     */
    override fun getRightCtaConfiguration(): Pair<Int, Int> {
        return if (sessionManager.isWifiDirectMode) {
            Pair(
                Constants.TOOLBAR_CTA_LOGOUT_DIRECT,
                R.drawable.ic_close
            )
        } else {
            Pair(
                Constants.TOOLBAR_CTA_PROFILE,
                R.drawable.ic_account_circle
            )
        }
    }

    /**
     * Five entries in display order. The third field is a fragment name string or, for terms and
     * privacy, one of the companion tags.
     */
    override fun getGeneralSettingsList(): ArrayList<Selector> {
        return ArrayList(
            mutableListOf(
                Selector(
                    context.getString(R.string.support_center),
                    null,
                    "SupportSelectFragment"
                ),
                Selector(
                    context.getString(R.string.notification_settings),
                    null,
                    "NotifySettingsFragment"
                ),
                Selector(
                    context.getString(R.string.terms_and_conditions),
                    null,
                    TERMS_AND_COND_TAG
                ),
                Selector(
                    context.getString(R.string.privacy_policy),
                    null,
                    PRIVACY_POLICY_TAG
                ),
                Selector(
                    context.getString(R.string.app_information),
                    null,
                    "AppInfoFragment"
                )
            )
        )
    }

    override fun isDemoModeActive(): Boolean {
        return false
    }
}
