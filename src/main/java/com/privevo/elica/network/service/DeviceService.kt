/*
 * Retrofit API for device lookup, updates, deletion, registration, timer and settings changes, and
 * commands. Apart from registerDevice, every method takes its target URL from the caller via @Url,
 * so device paths are built elsewhere.
 */
package com.privevo.elica.network.service

import com.privevo.elica.network.model.Device
import com.privevo.network.RemoteResponse

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface DeviceService {
    /**
     * getDeviceByCuid and getDeviceInfo are identical GETs returning a Device and differ only in
     * the URL the caller passes.
     */
    @GET
    fun getDeviceByCuid(@Url url: String) : Deferred<RemoteResponse<Device>>

    @GET
    fun getDeviceInfo(@Url url: String) : Deferred<RemoteResponse<Device>>

    @PUT
    fun updateSNAP(@Url url: String, @Body request: UpdateSNAPRequestPayload): Deferred<RemoteResponse<Device>>

    @PUT
    fun updateDevice(@Url url: String, @Body request: UpdateDeviceRequestPayload): Deferred<RemoteResponse<Device>>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteDevice(@Url url: String, @Body request: PasswordPayload): Deferred<RemoteResponse<Void>>

    @POST("eiot-api/v1/devices")
    fun registerDevice(@Body request: RegisterDeviceRequestPayload): Deferred<RemoteResponse<Device>>

    /**
     * No body is sent; both times travel as start and end query parameters.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun setSnapTimer(@Url url: String, @Query("start") startTime: String, @Query("end") endTime: String): Deferred<RemoteResponse<Void>>

    @Headers("Content-Type: application/json")
    @POST
    fun setAutoLightPauseInterval(@Url url: String, @Query("start") startTime: String, @Query("end") endTime: String): Deferred<RemoteResponse<Void>>

    @Headers("Content-Type: application/json")
    @POST
    fun fanTimeout(@Url url : String, @Query("timeout") timeout: Long): Deferred<RemoteResponse<Void>>

    @Headers("Content-Type: application/json")
    @POST
    fun setTemperatureUnit(@Url url : String, @Query("unit") unit : String): Deferred<RemoteResponse<Void>>

    /**
     * Posts the command body and returns the command's status payload.
     */
    @POST
    fun commands(@Url url: String, @Body request: CommandsRequestPayload): Deferred<RemoteResponse<CommandsResponsePayload>>
}
