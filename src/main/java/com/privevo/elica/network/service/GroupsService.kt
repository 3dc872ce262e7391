/*
 * Declares Retrofit calls that list, create, edit and delete device groups, add or remove members,
 * and send commands to a group. Apart from getGroups, every method takes its URL from the caller,
 * so group ids and member paths are built outside this interface. Create and edit share one
 * payload and both return the full group list rather than a single group.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.Group
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface GroupsService {

  @GET("eiot-api/v1/groups")
  fun getGroups(): Deferred<RemoteResponse<ArrayList<Group>>>

  /**
   * Posts a single device id as the body.
   */
  @POST
  fun addToGroup(@Url url: String, @Body request: DeviceForGroup): Deferred<RemoteResponse<Group>>

  @DELETE
  fun deleteGroup(@Url url: String): Deferred<RemoteResponse<Void>>

  @GET
  fun getGroupInfo(@Url url: String): Deferred<RemoteResponse<Group>>

  @POST
  fun commands(@Url url: String, @Body request: CommandsRequestPayload): Deferred<RemoteResponse<List<CommandsResponsePayload>>>

  /**
   * Sends no body, so the device and the group must both be identified in the URL.
   */
  @POST
  fun removeFromGroup(@Url url: String): Deferred<RemoteResponse<Group>>

  @POST
  fun createGroup(@Url url: String,
                  @Body request: CreateGroupRequestPayload): Deferred<RemoteResponse<List<Group>>>

  @PUT
  fun editGroup(@Url url: String,
                @Body request: CreateGroupRequestPayload): Deferred<RemoteResponse<List<Group>>>

  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class DeviceForGroup(@JsonProperty("deviceId") val deviceId: String)

  /**
   * Members reuse DeviceForGroup, so each entry is serialized as an object holding only
   * "deviceId".
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  data class CreateGroupRequestPayload(
      @JsonProperty("name") val name: String,
      @JsonProperty("members") val members: List<DeviceForGroup>
  )

}
