/*
 * Wraps the group REST calls in LiveData streams of Resource values. Each method builds a flow
 * that emits loading, builds a GroupsService from serviceProvider, suspends on the call's await(),
 * then maps a success response to Resource.success and an error response to Resource.error with
 * its errorBody. Create, edit and delete also clear DataUpdatesLogbook entries for device data
 * before emitting success. asLiveData starts each flow only when the returned LiveData gets an
 * active observer, so calling a method alone sends no request.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Group
import com.privevo.elica.network.service.CommandsRequestPayload
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.network.service.GroupsService
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * serviceProvider.build is called inside every flow, once per request. dataUpdatesLogbook is
 * touched only by createGroup, editGroup and deleteGroup.
 */
class GroupsRepo @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val dataUpdatesLogbook: DataUpdatesLogbook
) : GroupsRepoInterface {

    override fun getGroups(): LiveData<Resource<RemoteResponse<ArrayList<Group>>>> {
        // Every call returns a new LiveData backed by its own flow, so two calls issue two
        // separate requests.
        return flow {
            emit(Resource.loading())
            // The type is declared nullable so that a null result from await() reaches the when
            // below instead of failing here.
            val response: RemoteResponse<ArrayList<Group>>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .getGroups().await()
            // The response may be null. Null, or any subtype not listed, emits nothing more, so
            // observers stay on loading.
            when (response) {
                is RemoteSuccessResponse -> emit(Resource.success(response))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Sends one command request to a whole group; the commands map and deviceType are passed
     * through unchanged.
     */
    override fun sendCommand(
        groupId: String,
        deviceType: String,
        commands: HashMap<String, Int>
    ): LiveData<Resource<RemoteResponse<List<CommandsResponsePayload>>>> {
        return flow {
            emit(Resource.loading())
            // The path is built by plain interpolation, so groupId "g1" gives
            // "eiot-api/v1/groups/g1/commands"; groupId is not encoded. Only commands and
            // deviceType vary in the payload; the other three arguments are fixed literals.
            val response: RemoteResponse<List<CommandsResponsePayload>>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .commands(
                        "eiot-api/v1/groups/$groupId/commands",
                        CommandsRequestPayload(
                            true,
                            commands,
                            "capabilities",
                            deviceType,
                            30000L
                        )
                    ).await()
            when (response) {
                is RemoteSuccessResponse -> emit(Resource.success(response))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Fetches one group by id; the id forms the last path segment.
     */
    override fun getGroupInfo(groupId: String): LiveData<Resource<RemoteResponse<Group>>> {
        return flow {
            emit(Resource.loading())
            val response: RemoteResponse<Group>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .getGroupInfo("eiot-api/v1/groups/$groupId").await()
            when (response) {
                is RemoteSuccessResponse -> emit(Resource.success(response))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Member ids are mapped one to one into DeviceForGroup entries, so an empty list sends a group
     * with no members.
     */
    override fun createGroup(
        groupName: String,
        groupMembers: List<String>
    ): LiveData<Resource<RemoteResponse<List<Group>>>> {
        return flow {
            emit(Resource.loading())
            val response: RemoteResponse<List<Group>>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .createGroup(
                        "eiot-api/v1/groups",
                        GroupsService.CreateGroupRequestPayload(groupName,
                            groupMembers.map { deviceId ->
                                GroupsService.DeviceForGroup(deviceId)
                            })
                    ).await()
            // Clearing happens before the success emit, so an observer that reloads device data on
            // success finds the entries already cleared. For members ["a", "b"] three keys are
            // cleared: the all-devices key, then the single-device key with "a" appended, then
            // with "b" appended.
            when (response) {
                is RemoteSuccessResponse -> {
                    //this may have changed group/devices states we have to force an update
                    dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
                    groupMembers.forEach {
                        // The device id is appended straight after the key text with no separator;
                        // the key must stay identical to the one used when these entries are
                        // written.
                        dataUpdatesLogbook.clearLastUpdateEntry(
                            "com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY$it"
                        )
                    }
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * A successful delete yields a Resource with no response attached, so callers can't read a
     * body from it.
     */
    override fun deleteGroup(groupId: String): LiveData<Resource<RemoteResponse<Void>>> {
        // The element type is given explicitly because the no-argument success() emitted below
        // carries nothing from which it could be inferred.
        return flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            val response: RemoteResponse<Void>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .deleteGroup(
                        "eiot-api/v1/groups/$groupId"
                    ).await()
            // RemoteEmptyResponse counts as success here, as a delete may return no body. Only
            // groupId is known in this method, so no per-device keys are cleared, only the
            // all-devices key.
            when (response) {
                is RemoteEmptyResponse, is RemoteSuccessResponse -> {
                    //this may have changed group/devices states we have to force an update
                    dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
                    emit(Resource.success())
                }
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Sends the same payload type as createGroup, but to the existing group's path instead of the
     * collection path.
     */
    override fun editGroup(
        groupId: String,
        groupName: String,
        groupMembers: List<String>
    ): LiveData<Resource<RemoteResponse<List<Group>>>> {
        return flow {
            emit(Resource.loading())
            val response: RemoteResponse<List<Group>>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .editGroup(
                        "eiot-api/v1/groups/$groupId",
                        GroupsService.CreateGroupRequestPayload(groupName,
                            groupMembers.map { deviceId ->
                                GroupsService.DeviceForGroup(deviceId)
                            })
                    ).await()
            // Only the ids in the groupMembers list passed in get their single-device keys
            // cleared.
            when (response) {
                is RemoteSuccessResponse -> {
                    //this may have changed group/devices states we have to force an update
                    dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
                    groupMembers.forEach {
                        dataUpdatesLogbook.clearLastUpdateEntry(
                            "com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY$it"
                        )
                    }
                    // Emitted after all clears, matching the order in createGroup.
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Posts a single DeviceForGroup to the group's members path; unlike createGroup and editGroup,
     * success clears no logbook entries.
     */
    override fun addDeviceToGroup(
        groupId: String,
        deviceId: String
    ): LiveData<Resource<RemoteResponse<Group>>> {
        return flow {
            emit(Resource.loading())
            val response: RemoteResponse<Group>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .addToGroup(
                        "eiot-api/v1/groups/$groupId/members",
                        GroupsService.DeviceForGroup(deviceId)
                    ).await()
            when (response) {
                is RemoteSuccessResponse -> emit(Resource.success(response))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * Both ids sit in the path and no body is sent, so "g1" and "d7" give
     * "eiot-api/v1/groups/g1/members/d7". As in addDeviceToGroup, the logbook is left unchanged.
     */
    override fun removeDeviceFromGroup(
        groupId: String,
        deviceId: String
    ): LiveData<Resource<RemoteResponse<Group>>> {
        return flow {
            emit(Resource.loading())
            val response: RemoteResponse<Group>? =
                serviceProvider
                    .build(GroupsService::class.java)
                    .removeFromGroup(
                        "eiot-api/v1/groups/$groupId/members/$deviceId"
                    ).await()
            when (response) {
                is RemoteSuccessResponse -> emit(Resource.success(response))
                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }
}
