/*
 * Wraps three account-recovery network calls as LiveData streams for observers. Each method builds
 * its service through the injected ServiceProvider and awaits the call inside a cold flow. It maps
 * the remote result to Resource states: loading first, then success or error. asLiveData starts
 * the flow only while the LiveData has an active observer.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.Login
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.elica.network.service.ResetPassword
import com.privevo.elica.network.service.ResetPasswordRequestPayload
import com.privevo.elica.network.service.SendPin
import com.privevo.elica.network.service.SendPinRequestPayload
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class RecoverPasswordRepo @Inject constructor(
    private val serviceProvider: ServiceProvider
) : RecoverPasswordRepoInterface {

    override fun getToken(): LiveData<Resource<RemoteResponse<LoginResponsePayload>>> {

        return flow {
            emit(Resource.loading())

            // Login is called with the fixed arguments "default" and "client_credentials", so no
            // user input reaches this request.
            val response = serviceProvider.build(Login::class.java).login(
                "default",
                "client_credentials"
            ).await()

            // Only success and error results emit a second value. Any other RemoteResponse
            // subtype, such as an empty response, leaves observers on the loading state.
            if (response is RemoteSuccessResponse) {
                emit(Resource.success(response))
            } else if (response is RemoteErrorResponse) {
                emit(Resource.error(response.errorBody))
            }

        }.asLiveData()
    }

    override fun requestPin(
        email: String,
        locale: String
    ): LiveData<Resource<RemoteResponse<Void>>> {

        return flow {
            emit(Resource.loading())

            // The third payload field is the fixed string "password", sent together with the
            // caller's email and locale.
            val response = serviceProvider.build(SendPin::class.java).requestPin(
                SendPinRequestPayload(
                    email,
                    locale,
                    "password"
                )
            ).await()

            // Unlike getToken, an empty response counts as success here. The success value is null
            // because the body type is Void.
            if (response is RemoteSuccessResponse || response is RemoteEmptyResponse) {
                emit(Resource.success(null))
            } else if (response is RemoteErrorResponse) {
                emit(Resource.error(response.errorBody))
            }

        }.asLiveData()
    }

    override fun resetPassword(
        pin: String,
        password: String
    ): LiveData<Resource<RemoteResponse<Void>>> {

        return flow {
            emit(Resource.loading())

            // Pin and password are passed in that order to ResetPasswordRequestPayload. Swapping
            // the arguments would send the pin as the password.
            val response = serviceProvider.build(ResetPassword::class.java).resetPassword(
                ResetPasswordRequestPayload(
                    pin,
                    password
                )
            ).await()

            if (response is RemoteSuccessResponse || response is RemoteEmptyResponse) {
                emit(Resource.success(null))
            } else if (response is RemoteErrorResponse) {
                emit(Resource.error(response.errorBody))
            }

        }.asLiveData()
    }
}
