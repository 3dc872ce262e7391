/*
 * Declares Retrofit endpoints for reading filter data, updating filter settings and alerts, and
 * replacing or resetting a filter, together with the Jackson payloads they send and receive. Every
 * method here takes its full target URL from the caller through @Url, so each path is built
 * outside this interface. Each call returns a Deferred that the caller awaits for a
 * RemoteResponse. Filter updates are nested: one UpdateFilterRequestPayload wraps a list of
 * UpdateFilterInfoRequestPayload entries under the "filters" key.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.InstallationType
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface FiltersService {

  @GET
  fun getInstalledFilters(@Url url: String): Deferred<RemoteResponse<List<Filter>>>

  @GET
  fun getFiltersInfo(@Url url: String): Deferred<RemoteResponse<FiltersInfoResponsePayload>>

  /**
   * Sends a batch of filter entries in one PUT and receives the whole Device back rather than the
   * filters alone.
   */
  @PUT
  fun updateFilter(@Url url: String, @Body request: UpdateFilterRequestPayload): Deferred<RemoteResponse<Device>>

  /**
   * Retrofit skips null query values, so a null efficiencyAlertPercentage leaves that parameter
   * out of the URL; note the id key here is "filterID".
   */
  @POST
  fun updatePushNotificationInfo(@Url url: String,
                                 @Query("filterID") filterId: Long,
                                 @Query("saturationAlert") saturationAlert: Boolean,
                                 @Query("efficiencyAlertPercentage") efficiencyAlertPercentage: Int?): Deferred<RemoteResponse<Filter>>

  @POST
  fun replaceFilter(@Url url: String, @Body request: AddNewFilterRequestPayload): Deferred<RemoteResponse<Filter>>

  /**
   * Carries only the query parameter and no body, with the JSON content type fixed as a header.
   */
  @POST
  @Headers("Content-Type: application/json")
  fun resetFilter(@Url url: String, @Query("filterId") filterId: Long): Deferred<RemoteResponse<Filter>>

  /**
   * installableFilters defaults to null when the response omits it; NON_NULL applies only when
   * serializing.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class FiltersInfoResponsePayload(
      @JsonProperty("installationTypes") val installationTypes: List<InstallationType>,
      @JsonProperty("installableFilters") val installableFilters: List<PurchasableFilter>? = null
  )

  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class AddNewFilterRequestPayload(@JsonProperty("filterId") val filterId: Long,
                                        @JsonProperty("filterModel") val filterModel: String,
                                        @JsonProperty("installationDate") val installationDate: String)

  /**
   * Two properties go out under other JSON keys: saturationAlertsEnabled as "saturationAlert" and
   * saturationAlertsThreshold as "efficiencyAlertPercentage". The threshold defaults to 0, so it
   * is sent as 0 unless the caller passes null explicitly, while model and type are dropped when
   * null.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class UpdateFilterInfoRequestPayload(
      @JsonProperty("model") val model: String? = null,
      @JsonProperty("type") val type: FilterType? = null,
      @JsonProperty("saturationAlert") val saturationAlertsEnabled: Boolean,
      @JsonProperty("installationDate") val installationDate: String,
      @JsonProperty("efficiencyAlertPercentage") val saturationAlertsThreshold: Int? = 0
  )

  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class UpdateFilterRequestPayload(@JsonProperty("filters") val filtersList: ArrayList<UpdateFilterInfoRequestPayload>)
}
