/*
 * Retrofit call that posts a pin and a new password to eiot-api/v1/passwords; the response has no
 * typed body.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface ResetPassword {
    @POST("eiot-api/v1/passwords")
    fun resetPassword(@Body request: ResetPasswordRequestPayload): Deferred<RemoteResponse<Void>>
}
