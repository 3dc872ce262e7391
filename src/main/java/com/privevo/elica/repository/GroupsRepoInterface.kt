package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Group
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.network.RemoteResponse

/**
 * Declares group operations: listing groups and reading one, creating, editing and deleting a
 * group, adding or removing a member device, and sending commands to a whole group. Every call
 * returns LiveData of a Resource wrapping a RemoteResponse.
 */
interface GroupsRepoInterface {
    fun getGroups(): LiveData<Resource<RemoteResponse<ArrayList<Group>>>>

    fun getGroupInfo(groupId: String): LiveData<Resource<RemoteResponse<Group>>>

    /**
     * Unlike the device-level sendCommand, the result is a list of CommandsResponsePayload rather
     * than one.
     */
    fun sendCommand(
        groupId: String,
        deviceType: String,
        commands: HashMap<String, Int>
    ): LiveData<Resource<RemoteResponse<List<CommandsResponsePayload>>>>

    /**
     * Both create and edit return a list of groups rather than the single group changed.
     */
    fun createGroup(groupName: String, groupMembers: List<String>):
            LiveData<Resource<RemoteResponse<List<Group>>>>

    fun editGroup(
        groupId: String,
        groupName: String,
        groupComponents: List<String>
    ): LiveData<Resource<RemoteResponse<List<Group>>>>

    fun deleteGroup(groupId: String): LiveData<Resource<RemoteResponse<Void>>>

    fun addDeviceToGroup(groupId: String, deviceId: String): LiveData<Resource<RemoteResponse<Group>>>

    fun removeDeviceFromGroup(groupId: String, deviceId: String): LiveData<Resource<RemoteResponse<Group>>>
}
