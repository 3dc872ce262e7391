/*
 * Posts a RegisterClientRequestPayload to eiot-api/v1/me/clients through Retrofit. The awaited
 * RemoteResponse has no typed body.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface PushNotificationService {
    @POST("eiot-api/v1/me/clients")
    fun registerClient(@Body request: RegisterClientRequestPayload): Deferred<RemoteResponse<Void>>
}
