/*
 * Declares the device operations a repository must offer: listing devices or reading one, finding
 * one by cuid, updating, presenting and deleting a device, and sending it commands, timers and
 * settings. Callers observe each result wrapped in a Resource, and results from the remote side
 * are further wrapped in RemoteResponse.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.flow.Flow

interface DevicesRepoInterface {
    /**
     * shouldUpdate defaults to null, so callers may omit it.
     */
    fun getDevices(shouldUpdate: Boolean? = null): LiveData<Resource<List<Device>>>

    fun getDevice(deviceId: String, shouldUpdate: Boolean? = null): LiveData<Resource<Device>>

    fun getDeviceByCuid(cuid: String): LiveData<Resource<RemoteResponse<Device>>>

    /**
     * Only deviceId is required as a value; dataModelIndex and rev are the only parameters with
     * defaults.
     */
    fun updateDevice(
        deviceId: String,
        code12nc: String?,
        cuid: String?,
        prf: String?,
        serialNumber: String?,
        type: String?,
        timeZone: String?,
        nickname: String?,
        dataModelIndex: Int? = null,
        rev: String? = null
    ): LiveData<Resource<RemoteResponse<Device>>>

    fun updateSNAP(
        deviceId: String,
        timeZone: String?,
        type: String?,
        nickname: String?,
        configuration: Configuration?
    ): LiveData<Resource<RemoteResponse<Device>>>

    fun presentDevice(cuid: String, type: String): LiveData<Resource<RemoteResponse<Device>>>

    fun deleteDevice(deviceId: String, password: String): LiveData<Resource<RemoteResponse<Void>>>

    /**
     * commands maps String keys to Int values. This is the only member here that returns a Flow
     * rather than LiveData.
     */
    fun sendCommand(
        deviceId: String,
        deviceType: String,
        commands: HashMap<String, Int>
    ): Flow<Resource<RemoteResponse<CommandsResponsePayload>>>

    fun sendFanVirtualTimer(deviceId: String, timeout: Long): LiveData<Resource<RemoteResponse<Void>>>

    fun setAutoLightPauseInterval(
        deviceId: String,
        timeOn: String,
        timeOff: String
    ): LiveData<Resource<RemoteResponse<Void>>>

    /**
     * Unlike setAutoLightPauseInterval, both times may be null here.
     */
    fun setSnapTimer(
        deviceId: String,
        timeOn: String?,
        timeOff: String?
    ): LiveData<Resource<RemoteResponse<Void>>>

    fun setTemperatureUnit(
        deviceId: String,
        unit: String
    ): LiveData<Resource<RemoteResponse<Void>>>
}
