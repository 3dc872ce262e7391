/*
 * Reads, updates and deletes the account resource at one fixed relative path, each as a Deferred
 * Retrofit call.
 */
package com.privevo.elica.network.service

import com.privevo.elica.network.model.User
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT

interface GetUserInfo {

  @GET("eiot-api/v1/me")
  fun getUserInfo(): Deferred<RemoteResponse<User>>

  @PUT("eiot-api/v1/me")
  fun updateUser(@Body request: UpdateUserRequestPayload): Deferred<RemoteResponse<User>>

  @HTTP(method = "DELETE", path = "eiot-api/v1/me", hasBody = true)
  fun deleteUser(@Body request: PasswordPayload): Deferred<RemoteResponse<Void>>
}
