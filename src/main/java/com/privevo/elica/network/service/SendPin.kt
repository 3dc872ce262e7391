/*
 * Posts a SendPinRequestPayload to eiot-api/v1/pins and returns a Deferred whose RemoteResponse
 * has no typed body.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface SendPin {
    @POST("eiot-api/v1/pins")
    fun requestPin(@Body request: SendPinRequestPayload): Deferred<RemoteResponse<Void>>
}
