/*
 * Declares the account-recovery operations, each returning observable LiveData that wraps a
 * Resource around a RemoteResponse. RecoverPasswordRepo implements these operations.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.network.RemoteResponse

interface RecoverPasswordRepoInterface {
    fun getToken(): LiveData<Resource<RemoteResponse<LoginResponsePayload>>>
    fun requestPin(email: String, locale: String): LiveData<Resource<RemoteResponse<Void>>>
    fun resetPassword(pin: String, password: String): LiveData<Resource<RemoteResponse<Void>>>
}
