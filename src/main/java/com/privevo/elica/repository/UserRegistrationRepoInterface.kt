/*
 * Declares the registration operations, each returning LiveData that reports loading, then success
 * or error, wrapping the remote response.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.network.RemoteResponse

interface UserRegistrationRepoInterface {

    fun getToken(): LiveData<Resource<RemoteResponse<LoginResponsePayload>>>

    /**
     * Name and country may be null; email, locale and password are required, along with the three
     * consent flags.
     */
    fun createAccount(
        email: String,
        firstName: String?,
        lastName: String?,
        country: String?,
        locale: String,
        password: String,
        acceptedAdvertising: Boolean,
        acceptedTerms: Boolean,
        acceptedTermsClauses: Boolean,
    ): LiveData<Resource<RemoteResponse<Void>>>

    fun requestPin(email: String, locale: String): LiveData<Resource<RemoteResponse<Void>>>

    fun activateUser(pin: String): LiveData<Resource<RemoteResponse<Void>>>
}
