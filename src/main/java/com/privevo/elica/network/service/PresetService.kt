/*
 * Declares Retrofit calls that list, start, create and delete presets under eiot-api/v1/presets.
 * Each call returns a Deferred, and the caller awaits it to get a RemoteResponse.
 */
package com.privevo.elica.network.service

import com.privevo.elica.network.model.Preset
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PresetService {
    @GET("eiot-api/v1/presets")
    fun getPresets(): Deferred<RemoteResponse<List<Preset>>>

    /**
     * The preset id travels as a query parameter with no request body, so id 5 becomes
     * presets/start?id=5.
     */
    @Headers("Content-Type: application/json")
    @POST("eiot-api/v1/presets/start")
    fun startPreset(@Query("id") idPreset: Long): Deferred<RemoteResponse<Void>>

    /**
     * The Preset is serialized as the request body, and the response is read back as a Preset.
     */
    @POST("eiot-api/v1/presets")
    fun addPreset(@Body request: Preset): Deferred<RemoteResponse<Preset>>

    /**
     * Like start, this identifies the preset by the id query parameter rather than by a path
     * segment.
     */
    @Headers("Content-Type: application/json")
    @DELETE("eiot-api/v1/presets")
    fun deletePreset(@Query("id") idPreset: Long): Deferred<RemoteResponse<Void>>
}
