/*
 * Declares one Retrofit GET, on a fixed relative path, that returns the device list as a Deferred
 * response.
 */
package com.privevo.elica.network.service

import com.privevo.elica.network.model.Device
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface GetAllDevices {

  @GET("eiot-api/v1/devices")
  fun getDevices(): Deferred<RemoteResponse<List<Device>>>

}
