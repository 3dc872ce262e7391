/*
 * Retrofit endpoint posting an activation PIN to the activations path, expecting no response body.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface ActivateUser {
    @POST("eiot-api/v1/activations")
    fun activate(@Body request: ActivateUserRequestPayload): Deferred<RemoteResponse<Void>>
}
