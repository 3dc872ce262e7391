/*
 * Runs the sign-up steps against remote services: fetching a token, creating an account,
 * requesting an activation PIN and activating with that PIN. Each method builds its service from
 * the injected ServiceProvider, awaits one call inside a flow and exposes the flow as LiveData.
 * Every stream emits a loading state first, then one success or error mapped from the response
 * type. The methods share no state, so the calling order is left to the caller.
 */
package com.privevo.elica.repository

import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.ActivateUser
import com.privevo.elica.network.service.ActivateUserRequestPayload
import com.privevo.elica.network.service.CreateUser
import com.privevo.elica.network.service.CreateUserRequestPayload
import com.privevo.elica.network.service.Login
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.elica.network.service.SendPin
import com.privevo.elica.network.service.SendPinRequestPayload
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class UserRegistrationRepo @Inject constructor(
    private val serviceProvider: ServiceProvider
) : UserRegistrationRepoInterface {

    /**
     * The login call gets fixed arguments rather than user credentials, so the token is not tied
     * to any account. An empty response counts as success and is passed on whole, so observers
     * must handle a success with no payload.
     */
    override fun getToken() = flow<Resource<RemoteResponse<LoginResponsePayload>>> {
        // Loading goes out before the network call, so observers see it while await suspends.
        emit(Resource.loading())
        when (val response =
            serviceProvider.build(Login::class.java).login("default", "client_credentials")
                .await()) {
            is RemoteSuccessResponse<LoginResponsePayload>, is RemoteEmptyResponse -> emit(
                Resource.success(
                    response
                )
            )
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    /**
     * asLiveData starts collecting only when the LiveData has an active observer, so the account
     * is not created until the returned result is observed.
     */
    override fun createAccount(
        email: String,
        firstName: String?,
        lastName: String?,
        country: String?,
        locale: String,
        password: String,
        acceptedAdvertising: Boolean,
        acceptedTerms: Boolean,
        acceptedTermsClauses: Boolean
    ) = flow<Resource<RemoteResponse<Void>>> {
        emit(Resource.loading())
        val response =
            serviceProvider.build(CreateUser::class.java)
                .create(
                    CreateUserRequestPayload(
                        email = email,
                        firstName = firstName,
                        lastName = lastName,
                        country = country,
                        locale = locale,
                        password = password,
                        acceptedAdvertising = acceptedAdvertising,
                        acceptedTerms = acceptedTerms,
                        acceptedTermsClauses = acceptedTermsClauses
                    )
                )
                .await()
        // Unlike requestPin and activateUser, the whole response rather than null is wrapped in
        // success.
        when (response) {
            is RemoteSuccessResponse, is RemoteEmptyResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    /**
     * Success is emitted with null, dropping the response, so callers learn only that the request
     * went through.
     */
    override fun requestPin(email: String, locale: String) =
        flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            // The type is fixed, so this only requests activation PINs.
            when (val response =
                serviceProvider.build(SendPin::class.java)
                    .requestPin(
                        SendPinRequestPayload(
                            email = email,
                            type = "activation",
                            locale = locale
                        )
                    )
                    .await()) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> emit(Resource.success(null))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
            }
        }.asLiveData()

    /**
     * Only the PIN is sent; the payload carries no email or user id.
     */
    override fun activateUser(pin: String) =
        flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            // Success and empty responses both map to success(null); only the error branch carries
            // detail, the error body.
            when (val response =
                serviceProvider.build(ActivateUser::class.java)
                    .activate(
                        ActivateUserRequestPayload(pin = pin)
                    )
                    .await()) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> emit(Resource.success(null))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
            }
        }.asLiveData()
}
