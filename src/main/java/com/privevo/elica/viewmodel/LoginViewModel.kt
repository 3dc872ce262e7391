/*
 * Drives sign-in and the start-up session check, publishing every outcome through one
 * MediatorLiveData of Resource<User>. A fresh login or a stored remember-me token each go through
 * the authentication repository. On success, the MQTT credentials are stored in SessionManager,
 * the app mode is set to classic, and the Firebase Messaging token is fetched and registered for
 * push. The push-registration reply and a failed token fetch both end in getUserInfo. Its result
 * becomes the published value and, on success, starts the MQTT client when credentials are stored.
 * If the session is already logged in, login and start-up go straight to getUserInfo.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.Resource.Status.ERROR
import com.privevo.elica.Resource.Status.LOADING
import com.privevo.elica.Resource.Status.SUCCESS
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Mode
import com.privevo.elica.network.model.User
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.elica.repository.AuthenticationRepoInterface
import com.privevo.elica.repository.DataUpdatesLogbook
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.mqtt.MqttChannelRepository
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection
import java.util.TimeZone
import javax.inject.Inject
import timber.log.Timber

class LoginViewModel @Inject constructor (
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val loginRepository: AuthenticationRepoInterface,
    private val mqttChannelRepository: MqttChannelRepository,
    private val sharedPreferences: SharedPreferencesRepoInterface,
    private val dataUpdatesLogbook: DataUpdatesLogbook,
    private val userRepository: UserRepoInterface
) : ViewModel() {

    /**
     * Single output shared by performLogin, onAppStarted, getUserInfo and
     * registerToPushNotifications. Only the login and refresh sources are removed after success;
     * user-info and push-registration sources stay attached once added.
     */
    private val _mUserLiveData: MediatorLiveData<Resource<User>> = MediatorLiveData()

    /**
     * Exposes the mutable mediator itself, so observers see the same object every method writes
     * to.
     */
    val authenticationLiveData: MediatorLiveData<Resource<User>>
        get() = _mUserLiveData

    /**
     * Always returns the same mediator. On SUCCESS this branch posts no value itself; the User
     * arrives later from getUserInfo, after push registration or after a failed token fetch. ERROR
     * posts the narrowed error from buildLoginError, and any other status posts loading.
     */
    fun performLogin(username: String, password: String, rememberMeEnabled: Boolean): LiveData<Resource<User>> {
        if (!sessionManager.isLoggedIn()) {
            val loginResourceLiveData = loginRepository.performLogin(username, password, AndroidUtil.getDeviceId(context))
            _mUserLiveData.addSource(loginResourceLiveData) { resource: Resource<RemoteResponse<LoginResponsePayload>>? ->
                when (resource!!.status) {
                    SUCCESS -> {
                        // Called with defaults, this sets CLASSIC mode and turns WiFi-direct off.
                        setAppMode()
                        // The refresh token is kept only when remember-me is on, the reply is a
                        // RemoteSuccessResponse and its body carries a non-null refreshToken;
                        // onAppStarted later uses it to sign in again.
                        if (rememberMeEnabled) {
                            val remoteSuccessRespose =
                                resource.data as? RemoteSuccessResponse<*>
                            remoteSuccessRespose?.let {
                                val loginResponsePayload: LoginResponsePayload? = it.body as LoginResponsePayload?
                                loginResponsePayload?.let {
                                    it.refreshToken?.let {
                                        sharedPreferences.saveRememberMeToken(it)
                                    }
                                }
                            }
                        }
                        // The body is read a second time, regardless of remember-me, to store the
                        // MQTT credentials that getUserInfo later checks.
                        val successResponse: RemoteSuccessResponse<*>? = resource.data as? RemoteSuccessResponse<*>
                        successResponse?.let {
                            (it.body as LoginResponsePayload?)?.let {
                                sessionManager.mqttPassword = it.mqttPassword
                                sessionManager.mqttUsername = it.mqttUsername
                            }
                        }
                        // Detaching stops any further emission of the login LiveData from
                        // rerunning this success branch.
                        _mUserLiveData.removeSource(loginResourceLiveData)
                        // The token fetch is asynchronous, so the final User reaches the mediator
                        // only after this returns.
                        retrieveAndSendFCMtoken()
                    }
                    ERROR -> _mUserLiveData.value = Resource.error(buildLoginError(resource.errorBody))
                    else -> _mUserLiveData.value = Resource.loading()
                }
            }
        } else {
            getUserInfo()
        }
        return _mUserLiveData
    }

    /**
     * Each emission of userRepository.getUserInfo(true) is forwarded unchanged. The MQTT client
     * starts only on SUCCESS and only when both stored username and password are non-null and
     * non-empty; for example, a username of "" makes takeIf yield null and skips initClient.
     */
    private fun getUserInfo(): LiveData<Resource<User>> {

        _mUserLiveData.addSource(userRepository.getUserInfo(true)) { userResource: Resource<User> ->
            if (userResource.status == SUCCESS) {
                sessionManager.mqttUsername?.takeIf { it.isNotEmpty() }?.let{ mqttUsername ->
                    sessionManager.mqttPassword?.takeIf { it.isNotEmpty() }?.let { mqttPassword ->
                        mqttChannelRepository.initClient(mqttUsername, mqttPassword)
                    }
                }
            }
            _mUserLiveData.value = userResource;
        }

        return _mUserLiveData;
    }

    /**
     * Clears the logbook first, then picks one of three paths: a logged-in session loads user
     * info, a stored token signs in again, and no token posts an error.
     */
    fun onAppStarted() {
        dataUpdatesLogbook.clear()
        if (!sessionManager.isLoggedIn()) {
            if (!sharedPreferences.getRememberMeToken().isNullOrEmpty()) {
                val loginResourceLiveData = loginRepository.refreshUserToken(
                    sharedPreferences.getRememberMeToken(),
                    AndroidUtil.getDeviceId(context)
                )
                // Unlike performLogin, a successful refresh always saves the returned refresh
                // token. Mode, MQTT credentials and the FCM step run only when the body is
                // present, but the source is detached either way.
                _mUserLiveData.addSource(loginResourceLiveData) { resource: Resource<RemoteResponse<LoginResponsePayload>> ->
                    when (resource.status) {
                        SUCCESS -> {
                            val successResponse: RemoteSuccessResponse<*>? = resource.data as? RemoteSuccessResponse<*>
                            successResponse?.let {
                                (it.body as LoginResponsePayload?)?.let { loginResponsePayload ->
                                    loginResponsePayload.refreshToken?.let { refreshToken ->
                                        sharedPreferences.saveRememberMeToken(refreshToken)
                                    }
                                    sessionManager.mqttPassword = loginResponsePayload.mqttPassword
                                    sessionManager.mqttUsername = loginResponsePayload.mqttUsername
                                    setAppMode()
                                    retrieveAndSendFCMtoken()
                                }
                            }
                            _mUserLiveData.removeSource(loginResourceLiveData)
                        }
                        ERROR -> {
                            _mUserLiveData.value = Resource.error(buildLoginError(resource.errorBody))
                            // Reads back the value just posted. buildLoginError keeps 401 bodies,
                            // so a rejected token is cleared here and the next start takes the
                            // no-token path.
                            _mUserLiveData.value?.errorBody?.let { body ->
                                if (body.status == 401) {
                                    sharedPreferences.clearRememberMeToken()
                                }
                            }
                        } else -> _mUserLiveData.value = Resource.loading()
                    }
                }
            } else {
                // Not logged in and no stored token: an error Resource with no error body is
                // posted.
                _mUserLiveData.value = Resource.error()
            }
        } else {
            getUserInfo()
        }
    }

    /**
     * Keeps the body only for status 503, 401 or 400. Any other status, or a null body whose
     * status reads as null, becomes the generic body; for example, 500 maps to generic and 401
     * passes through.
     */
    private fun buildLoginError(errorBody: RemoteErrorBody?): RemoteErrorBody? {
        if (errorBody?.status != HttpURLConnection.HTTP_UNAVAILABLE
            && errorBody?.status != HttpURLConnection.HTTP_UNAUTHORIZED
            && errorBody?.status != HttpURLConnection.HTTP_BAD_REQUEST
        )
            return RemoteErrorBody.getGenericErrorBody()
        else return errorBody;
    }

    /**
     * False while no User is published or its acceptedTermsClauses flag is null.
     */
    fun areTermsAndCondsValid(): Boolean {
        return _mUserLiveData.value?.data?.acceptedTermsClauses ?: false
    }

    /**
     * On failure the user info is still loaded, so the flow completes without push registration.
     * On success, only a non-null token is registered.
     */
    private fun retrieveAndSendFCMtoken() {
        val tokenTask: Task<String> = FirebaseMessaging.getInstance().token
        tokenTask.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.d("Fetching FCM registration token failed " + task.exception)
                    getUserInfo()
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token: String? = task.result

                Timber.d("FCM token: $token")
                token?.let {
                    registerToPushNotifications(it)
                }
            })
    }

    /**
     * Sends the token with the current locale, the fixed platform "ANDROID", the default time-zone
     * ID and the installed versionName. LOADING posts loading, while success and error both fall
     * to getUserInfo, so a failed registration does not stop the User from being published.
     */
    private fun registerToPushNotifications(token: String) {
        val liveData = userRepository.registerToPushNotifications(token, AndroidUtil.getCurrentLocale(context).toString(),
                "ANDROID", TimeZone.getDefault().id , context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        Timber.d("Register to Push Request")
        _mUserLiveData.addSource(liveData) { registerResourceListResource: Resource<RemoteResponse<Void>> ->
            when (registerResourceListResource.status) {
                LOADING -> _mUserLiveData.value = Resource.loading()
                else -> {
                    Timber.d("Register to Push Response")
                    getUserInfo()
                }
            }
        }
    }

    /**
     * Unlike ModeSelectViewModel.setAppMode, this neither persists the WiFi-direct flag nor loads
     * countries.
     */
    fun setAppMode(isDemoModeActive: Boolean = false, isWifiDirectMode: Boolean = false) {
        sessionManager.appMode = if (isDemoModeActive) Mode.DEMO else Mode.CLASSIC
        sessionManager.isWifiDirectMode = isWifiDirectMode
    }

}
