/*
 * Drives the profile screen: loading the user, logging out, deleting the account and updating
 * advertising consent. Each operation attaches a repository LiveData to a MediatorLiveData held by
 * the view model and returns that mediator. The deletion and update observers detach their source
 * once it reports SUCCESS or ERROR. Logout and a successful deletion share one teardown, in which
 * the MQTT channel is disconnected first and local preferences and the session are cleared in its
 * callback.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.User
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.mqtt.MqttChannelRepository
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import javax.inject.Inject

/**
 * ViewModel that handle the UI logic of the [ProfileActivity]
 *
 * @property userRepository Single source of info on user
 */
class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepoInterface,
    private val sessionManager: SessionManager,
    private val mqttChannelRepository: MqttChannelRepository,
    private val sharedPreferences: SharedPreferencesRepoInterface
) :
    ViewModel() {

    //region USER INFORMATION

    /**Contains the User informations*/
    val userLiveData = MediatorLiveData<Resource<User>>()

    /**
     * Download user informations
     */
    private var userSource: LiveData<Resource<User>>? = null

    fun getUser(): LiveData<Resource<User>> {
        // Each call replaces the previous repository source on the shared mediator, so only the
        // latest source keeps forwarding into userLiveData.
        userSource?.let { userLiveData.removeSource(it) }
        val source: LiveData<Resource<User>> = userRepository.getUserInfo()
        userSource = source
        // Every emission, including loading and error states, is forwarded unchanged.
        userLiveData.addSource(source) {

            userLiveData.value = it

        }
        // The same mediator instance is returned on every call, so an observer attached once keeps
        // receiving the newest user data.
        return userLiveData
    }
    //endregion

    //region LOGOUT
    fun logout() {
        // Local data is wiped only inside the disconnect callback, so preferences, the remember-me
        // token and the session are reset after the MQTT channel is closed, and never if the
        // callback is not invoked.
        mqttChannelRepository.disconnect {
            sharedPreferences.clearAllData()
            sharedPreferences.clearRememberMeToken()
            sessionManager.reset()
        }
    }

    //endregion


    //region DELETE USER

    /**Contains the result of the user deletion*/
    private val _mDeleteUserLiveData = MediatorLiveData<Resource<Void>>()

    /**
     * Returns the same mediator that onDeleteUser feeds, so the deletion result can be observed
     * without starting a deletion.
     */
    fun deleteUserLiveData(): MediatorLiveData<Resource<Void>> {
        return _mDeleteUserLiveData
    }

    fun onDeleteUser(password: String): LiveData<Resource<Void>> {

        val liveData: LiveData<Resource<RemoteResponse<Void>>> = userRepository.deleteUser(password)
        _mDeleteUserLiveData.addSource(liveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // After a successful deletion the logout teardown runs, and success is
                    // published only once the disconnect callback fires. postValue can be called
                    // from any thread, unlike the setValue used in the other branches.
                    mqttChannelRepository.disconnect {
                        sharedPreferences.clearAllData()
                        sharedPreferences.clearRememberMeToken()
                        sessionManager.reset()
                        _mDeleteUserLiveData.removeSource(liveData)
                        _mDeleteUserLiveData.postValue(Resource.success())
                    }
                }

                Resource.Status.ERROR -> {
                    _mDeleteUserLiveData.removeSource(liveData)
                    // A missing error body is replaced by the generic one, so observers always
                    // receive an error description.
                    _mDeleteUserLiveData.value = Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                else -> {
                    // Any status other than SUCCESS or ERROR keeps the source attached and shows
                    // loading.
                    _mDeleteUserLiveData.value = Resource.loading()
                }
            }
        }
        return _mDeleteUserLiveData
    }
    //endregion

    //region: Update User
    /**Contains the updated User*/
    val updateUserLiveData = MediatorLiveData<Resource<User>>()

    /**
     * Mutates the passed user before sending it. Turning advertising off also switches off push
     * and email reception, while turning it on leaves those two flags as they were.
     */
    fun updateAdvertise(user: User, value: Boolean): LiveData<Resource<User>> {
        user.acceptedAdvertising = value
        if (user.acceptedAdvertising == false) {
            user.pushReceptionEnabled = false
            user.emailReceptionEnabled = false
        }
        val liveData: LiveData<Resource<RemoteResponse<User>>> = userRepository.updateUser(user)
        updateUserLiveData.addSource(liveData) {

            when (it.status) {
                Resource.Status.SUCCESS -> {
                    updateUserLiveData.removeSource(liveData)
                    // Success is published without the server's User data, so observers cannot
                    // read the updated user from this value.
                    updateUserLiveData.postValue(Resource.success())
                }

                Resource.Status.ERROR -> {
                    updateUserLiveData.removeSource(liveData)
                    updateUserLiveData.value = Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                else -> {
                    updateUserLiveData.value = Resource.loading()
                }
            }

        }
        return updateUserLiveData
    }
    //endregion

}
