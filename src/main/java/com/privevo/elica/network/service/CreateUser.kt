/*
 * Retrofit endpoint posting new-user registration data to the users path, expecting no response
 * body.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface CreateUser {
    @POST("eiot-api/v1/users")
    fun create(@Body request: CreateUserRequestPayload): Deferred<RemoteResponse<Void>>
}
