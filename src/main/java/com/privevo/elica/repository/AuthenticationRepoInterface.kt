/*
 * Declares the login and token-refresh contract, where deviceId defaults to null and each call
 * returns LiveData of a Resource wrapping the raw remote response.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.network.RemoteResponse

interface AuthenticationRepoInterface {

    fun performLogin(username:String,password:String,deviceId:String? = null):LiveData<Resource<RemoteResponse<LoginResponsePayload>>>

    fun refreshUserToken(token:String?,deviceId:String? = null):LiveData<Resource<RemoteResponse<LoginResponsePayload>>>
}
