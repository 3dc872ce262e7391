/*
 * Runs login and token refresh against the remote Login service and exposes each result as
 * LiveData. Each call builds a fresh service from serviceProvider and emits loading. It then
 * awaits the response and emits either success wrapping the whole response or error carrying its
 * error body.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.service.Login
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class AuthenticationRepo @Inject constructor(
    private val serviceProvider: ServiceProvider,private val sessionManager: SessionManager
) : AuthenticationRepoInterface{

    override fun performLogin(username: String, password: String,deviceId:String?): LiveData<Resource<RemoteResponse<LoginResponsePayload>>> = flow {
        emit(Resource.loading())

        val apiService = serviceProvider.build(Login::class.java)
        // The two fixed literals go ahead of the user's credentials, and deviceId is passed
        // through even when null.
        val response = apiService.login("default","password",username, password,deviceId).await()
        // A response that is neither a success nor an error emits nothing more, so observers stay
        // on the loading state.
        if(response is RemoteSuccessResponse){
            emit(Resource.success(response))
        }else if(response is RemoteErrorResponse){
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun refreshUserToken(token:String?,deviceId:String?): LiveData<Resource<RemoteResponse<LoginResponsePayload>>> = flow {
        emit(Resource.loading())
        val apiService = serviceProvider.build(Login::class.java)
        // The token may be null and is forwarded unchanged after the fixed "refresh_token"
        // literal.
        val response = apiService.refreshToken("refresh_token",token,deviceId).await()
        if(response is RemoteSuccessResponse){
            emit(Resource.success(response))
        }else if(response is RemoteErrorResponse){
            emit(Resource.error(response.errorBody))
        }

    }.asLiveData()
}
