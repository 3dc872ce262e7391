/*
 * Demo variant of MoreViewModel backed by SettingsViewModelDemo. Feedback is never permitted, and
 * updateAdvertise sends no request.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.model.User
import com.privevo.network.RemoteResponse
import javax.inject.Inject

class MoreViewModelDemo @Inject constructor (private val settingsViewModel: SettingsViewModelDemo) : MoreViewModel(settingsViewModel) {

    override fun isLeaveAFeedBackPermitted(): Boolean {
        return false
    }

    override fun updateAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ): LiveData<Resource<RemoteResponse<User>>> {
        // The flags are ignored and nothing is posted, so this holds whatever value the mediator
        // already had.
        return mUpdateUserLiveData
    }

}
