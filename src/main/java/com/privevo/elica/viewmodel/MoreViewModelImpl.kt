/*
 * Saves the user's notification and advertising preferences and reports the outcome through the
 * inherited mUpdateUserLiveData. updateAdvertise picks a route from
 * sessionManager.isWifiDirectMode. The cloud route edits the user already held by the settings
 * view model and sends it through userRepository.updateUser. The direct route sends the flags to
 * userRepository.updateDirectAdvertise. In both routes the repository LiveData stays attached as a
 * source until it reports SUCCESS or ERROR, and every other status is shown as loading.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.Resource.Status
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.User
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import javax.inject.Inject

/**
 * settingsViewModel is passed to the MoreViewModel base and is also read here for the current user
 * in cloud mode.
 */
class MoreViewModelImpl @Inject constructor(
    private val userRepository: UserRepoInterface,
    private val settingsViewModel: SettingsViewModelImpl,
    private val sessionManager: SessionManager,
) :
    MoreViewModel(settingsViewModel) {

    /**
     * Always true in this implementation, so feedback is permitted whenever this view model is
     * used.
     */
    override fun isLeaveAFeedBackPermitted(): Boolean {
        return true
    }

    /**
     * A null argument means that flag is left as it is. The returned LiveData is the same instance
     * on every call, so observers see the result of whichever request was started here.
     */
    override fun updateAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ): LiveData<Resource<RemoteResponse<User>>> {
        if (sessionManager.isWifiDirectMode) updateDirectAdvertise(
            filterEfficiencyNotificationsEnabled,
            airQualityNotificationsEnabled,
            pushReceptionEnabled,
            emailReceptionEnabled
        ) else updateCloudAdvertise(
            filterEfficiencyNotificationsEnabled,
            airQualityNotificationsEnabled,
            pushReceptionEnabled,
            emailReceptionEnabled
        )
        return mUpdateUserLiveData
    }

    private fun updateCloudAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ) {
        // Runs only when the settings view model already holds user data; otherwise no request is
        // made and mUpdateUserLiveData keeps its last value. The loaded User is changed in place,
        // so other holders of that object see the new flags before the server answers.
        settingsViewModel.getUserInfoLiveData().value?.data?.apply {

            // The old values are kept so the in-place edit can be undone if the request fails.
            val previousFilterEfficiency = filterEfficiency
            val previousAirQuality = airQuality
            val previousPushReceptionEnabled = this.pushReceptionEnabled
            val previousEmailReceptionEnabled = this.emailReceptionEnabled

            // Example: arguments (true, null, null, false) change only filterEfficiency and
            // emailReceptionEnabled, while airQuality and pushReceptionEnabled keep their current
            // values.
            filterEfficiencyNotificationsEnabled?.let {
                filterEfficiency = it
            }

            airQualityNotificationsEnabled?.let { airQuality = it }
            pushReceptionEnabled?.let { this.pushReceptionEnabled = it }
            emailReceptionEnabled?.let { this.emailReceptionEnabled = it }

            val updateLiveData = userRepository.updateUser(this)

            // The source is removed on the first SUCCESS or ERROR, so later emissions from the
            // same repository LiveData are ignored.
            mUpdateUserLiveData.addSource(updateLiveData) { res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        mUpdateUserLiveData.removeSource(updateLiveData)
                        mUpdateUserLiveData.postValue(res)
                    }

                    Status.ERROR -> {
                        mUpdateUserLiveData.removeSource(updateLiveData)
                        // Rolls back the in-place edit so the held user again carries its values
                        // from before the request.
                        filterEfficiency = previousFilterEfficiency
                        airQuality = previousAirQuality
                        this.pushReceptionEnabled = previousPushReceptionEnabled
                        this.emailReceptionEnabled = previousEmailReceptionEnabled
                        // When the response has no error body, the generic body from
                        // RemoteErrorBody is reported instead.
                        mUpdateUserLiveData.value =
                            Resource.error(res.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                    }

                    else -> mUpdateUserLiveData.value = Resource.loading()
                }
            }

        }
    }

    private fun updateDirectAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ) {
        // A null alert flag is filled from the session's configuration file, so the current alert
        // setting is sent again. If that file is absent, the value stays null. Push and email
        // flags are passed on unchanged, including null.
        val updateLiveData = userRepository.updateDirectAdvertise(
            filterEfficiencyNotificationsEnabled
                ?: sessionManager.configurationFile?.filterEfficiencyAlert,
            airQualityNotificationsEnabled
                ?: sessionManager.configurationFile?.airQualityAlert,
            pushReceptionEnabled,
            emailReceptionEnabled
        )

        // Handles the source the same way as the cloud route, but there is no local state to roll
        // back on error.
        mUpdateUserLiveData.addSource(updateLiveData) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    mUpdateUserLiveData.removeSource(updateLiveData)
                    mUpdateUserLiveData.postValue(res)
                }

                Status.ERROR -> {
                    mUpdateUserLiveData.removeSource(updateLiveData)
                    mUpdateUserLiveData.value =
                        Resource.error(res.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                else -> mUpdateUserLiveData.value = Resource.loading()
            }
        }
    }

}
