/*
 * Requests OAuth tokens from one fixed endpoint as form-encoded POSTs, with one call for the
 * initial login and one for the refresh. Both return the same LoginResponsePayload.
 */
package com.privevo.elica.network.service

import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Login {

  @FormUrlEncoded
  @POST("eiot-api/v1/oauth/token")
  fun login(@Field("scope") scope: String,
            @Field("grant_type") grantType: String,
            @Field("username") username: String? = null,
            @Field("password") password: String? = null,
            @Field("app_uuid") app_uuid: String? = null): Deferred<RemoteResponse<LoginResponsePayload>>

  /**
   * Hits the same endpoint as login, and the grant_type value chooses which kind of request the
   * server handles.
   */
  @FormUrlEncoded
  @POST("eiot-api/v1/oauth/token")
  fun refreshToken(@Field("grant_type") grantType: String,
                   @Field("refresh_token") refreshToken: String? = null,
                   @Field("app_uuid") app_uuid: String? = null): Deferred<RemoteResponse<LoginResponsePayload>>

}
