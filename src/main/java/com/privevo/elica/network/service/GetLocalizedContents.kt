/*
 * Declares one Retrofit GET, on a fixed relative path, that returns localized content as a
 * Deferred list of Country entries.
 */
package com.privevo.elica.network.service

import com.privevo.elica.model.Country
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface GetLocalizedContents {

  @GET("eiot-api/v1/localizedContent")
  fun getContents(): Deferred<RemoteResponse<List<Country>>>

}
