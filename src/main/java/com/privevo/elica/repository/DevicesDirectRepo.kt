/*
 * Serves device data and commands through three paths: local reads and writes through DeviceDao,
 * server calls made through a DeviceService built on each call, and direct device calls inherited
 * from BaseDirectWifiRepository, which use the session's configuration and protocol choice. Most
 * methods wrap a cold flow that emits a loading Resource, then one success or error Resource, and
 * expose it as LiveData, so the work starts only when an observer becomes active. sendCommand
 * instead returns the Flow itself. After a successful update, some methods clear entries in
 * DataUpdatesLogbook or write the resulting Device to the DAO, and that write reaches observers of
 * getDevices and getDevice.
 */
package com.privevo.elica.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.network.service.DeviceService
import com.privevo.elica.network.service.RegisterDeviceRequestPayload
import com.privevo.elica.network.service.UpdateSNAPRequestPayload
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * BaseDirectWifiRepository supplies saveConfigurationFile and sendDirectCommand, and the methods
 * below match the Result values those calls return.
 */
class DevicesDirectRepo @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val deviceDao: DeviceDao,
    private val dataUpdatesLogbook: DataUpdatesLogbook,
    private val context: Context,
    private val iotServerConfiguration: IotServerConfiguration,
    private val sessionManager: SessionManager
) : BaseDirectWifiRepository(), DevicesRepoInterface {

    val devices = MutableLiveData<Resource<List<Device>>>()

    /**
     * Reads only the local table and sends nothing to the server; there is no loading state, and
     * each list the DAO flow emits is passed on as a success for as long as the LiveData stays
     * active.
     */
    override fun getDevices(shouldUpdate: Boolean?): LiveData<Resource<List<Device>>> = flow {
        deviceDao.getAllDirect().collect {
            emit(Resource.success(it))
        }
    }.asLiveData()

    /**
     * Works like getDevices but for one row, so every later change to that row in the DAO reaches
     * the observer as a new success.
     */
    override fun getDevice(deviceId: String, shouldUpdate: Boolean?): LiveData<Resource<Device>> =
        flow {
            val currentDeviceId = deviceId
            deviceDao.getById(currentDeviceId).collect {
                emit(Resource.success(it))
            }
        }.asLiveData()

    /**
     * A response that is neither success nor error emits nothing after loading.
     */
    override fun getDeviceByCuid(cuid: String): LiveData<Resource<RemoteResponse<Device>>> = flow {
        emit(Resource.loading<RemoteResponse<Device>>())
        // The cuid goes into the relative path string of the request, so a cuid of "X1" requests
        // "eiot-api/v1/devices/bycuid/X1".
        val response = serviceProvider.build(DeviceService::class.java).getDeviceByCuid(
            "eiot-api/v1/devices/bycuid/$cuid"
        ).await()

        when (response) {
            is RemoteSuccessResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
            else -> {}
        }
    }.asLiveData()

    override fun presentDevice(
        cuid: String,
        type: String
    ): LiveData<Resource<RemoteResponse<Device>>> = flow {
        emit(Resource.loading<RemoteResponse<Device>>())
        val service = serviceProvider.build(DeviceService::class.java)
        // Registers the device on the server with an empty Configuration and a purchaseDate of 0;
        // the cuid is sent as iotId.
        val response = service.registerDevice(
            RegisterDeviceRequestPayload(
                configuration = Configuration(),
                iotId = cuid,
                purchaseDate = 0,
                type = type
            )
        ).await()
        when (response) {
            is RemoteSuccessResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
            else -> {}
        }
    }.asLiveData()

    override fun updateDevice(
        deviceId: String,
        code12nc: String?,
        cuid: String?,
        prf: String?,
        serialNumber: String?,
        type: String?,
        timezone: String?,
        nickname: String?,
        dataModelIndex: Int?,
        rev: String?
    ): LiveData<Resource<RemoteResponse<Device>>> = flow {
        emit(Resource.loading<RemoteResponse<Device>>())
        // The nickname and id are set on the session's configuration object inside apply, before
        // it is serialized, so the JSON written to the device carries them; apply returns that
        // same object, and a null configuration is serialized as it is.
        val tempJson = JacksonJsonConverter().toJson(sessionManager.configurationFile.apply {
            this?.deviceName = nickname
            this?.id = deviceId
        })
        // Only a Success from saveConfigurationFile builds and stores a Device; any other Result
        // emits a generic error with no body.
        when (saveConfigurationFile(
            iotServerConfiguration,
            tempJson,
            sessionManager.useHttpsProtocol,
            context
        )) {
            is BaseDirectWifiRepository.Result.Success -> {
                // TODO: Refactoring to avoid duplicate calls to sessionManager
                sessionManager.configurationFile?.deviceName = nickname
                sessionManager.configurationFile?.id = deviceId
                // A null type is stored as an empty string and a null dataModelIndex as -1, and
                // the row is always marked as a direct connection.
                val device = Device(
                    deviceId,
                    cuid,
                    type = type ?: "",
                    code12nc = code12nc,
                    serialNumber = serialNumber,
                    prf = prf,
                    name = nickname,
                    timeZone = timezone,
                    dataModelIdx = dataModelIndex ?: -1,
                    isWifiDirect = true,
                    rev = rev
                )
                // The success is emitted before the row is inserted, so observers of this call see
                // the result before any DAO-backed observer sees the new row.
                emit(
                    Resource.success(
                        RemoteSuccessResponse(device)
                    )
                )
                deviceDao.insert(device)
            }
            else -> emit(Resource.error())
        }
    }.flowOn(Dispatchers.IO).asLiveData()


    override fun updateSNAP(
        deviceId: String,
        timezone: String?,
        type: String?,
        nickname: String?,
        configuration: Configuration?
    ): LiveData<Resource<RemoteResponse<Device>>> = flow {
        emit(Resource.loading<RemoteResponse<Device>>())
        val service = serviceProvider.build(DeviceService::class.java)
        val response = service.updateSNAP(
            "eiot-api/v1/devices/$deviceId",
            UpdateSNAPRequestPayload(
                timeZone = timezone,
                type = type,
                name = nickname,
                configuration = configuration
            )
        ).await()
        if (response is RemoteSuccessResponse) {
            // Clears the logbook entry for the device list and then the entry for this device,
            // whose key is the single-device key with the id appended, for example the key
            // followed by "abc" for id "abc".
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)
            // Storing the returned row updates any getDevice or getDevices observer reading from the
            // DAO.
            response.body?.let { deviceDao.insert(it) }
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    /**
     * Removes only the local row; the server is not called. Any exception thrown by the DAO
     * becomes an error Resource with no body, and a success carries no body either.
     */
    override fun deleteDevice(
        deviceId: String,
        password: String
    ): LiveData<Resource<RemoteResponse<Void>>> {
        return flow<Resource<RemoteResponse<Void>>> {
            this.emit(Resource.loading())
            try {
                deviceDao.deleteDevice(deviceId)
                this.emit(Resource.success())
            } catch (e: Exception) {
                this.emit(Resource.error())
            }
        }.asLiveData()
    }

    override fun sendCommand(
        deviceId: String,
        deviceType: String,
        commands: HashMap<String, Int>
    ): Flow<Resource<RemoteResponse<CommandsResponsePayload>>> = flow {
        emit(Resource.loading<RemoteResponse<CommandsResponsePayload>>())
        // The payload always begins with the REMOTE_CMD attribute set to 1, and every entry of
        // commands is added after it; for example, {"5": 2} gives [(REMOTE_CMD, 1), (5, 2)].
        val payload = mutableListOf(
            DirectPayload(
                refId = HoodAttributes.REMOTE_CMD.intValue().toLong(),
                refValue = 1
            )
        )
        // Keys must be decimal strings, because toLong throws on anything else, and this loop runs
        // before the try block. Entries after the first follow the HashMap's iteration order.
        commands.forEach { (k, v) ->
            payload.add(
                DirectPayload(
                    refId = k.toLong(),
                    refValue = v
                )
            )
        }
        try {
            // A Result.Error carries its exception into the generic error message, while an
            // exception thrown by the call itself is caught below and reported with only its
            // message.
            when (val result = sendDirectCommand(
                "SET_COMMAND",
                payload,
                iotServerConfiguration,
                sessionManager.useHttpsProtocol,
                context,
            )) {
                is BaseDirectWifiRepository.Result.Success -> {
                    emit(Resource.success(RemoteSuccessResponse(CommandsResponsePayload())))
                }

                is BaseDirectWifiRepository.Result.Error -> {
                    emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during sendDirectCommand call: " + result.exception
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            emit(
                Resource.error(
                    RemoteErrorBody.getGenericErrorBody("Exception during sendDirectCommand call: " + e.message)
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Accepts either an empty response or one with a body as success; a response of any other type
     * emits nothing after loading.
     */
    override fun sendFanVirtualTimer(
        deviceId: String,
        timeout: Long
    ): LiveData<Resource<RemoteResponse<Void>>> = flow {
        emit(Resource.loading<RemoteResponse<Void>>())
        val service = serviceProvider.build(DeviceService::class.java)
        val response = service.fanTimeout(
            "eiot-api/v1/devices/$deviceId/fanTimeout",
            timeout
        ).await()
        when (response) {
            is RemoteEmptyResponse -> emit(Resource.success(response))
            is RemoteSuccessResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun setAutoLightPauseInterval(
        deviceId: String,
        startTime: String,
        endTime: String
    ): LiveData<Resource<RemoteResponse<Void>>> = flow {
        emit(Resource.loading<RemoteResponse<Void>>())
        val service = serviceProvider.build(DeviceService::class.java)
        val response = service.setAutoLightPauseInterval(
            "eiot-api/v1/devices/$deviceId/setAutoLightPauseInterval",
            startTime,
            endTime
        ).await()
        when (response) {
            is RemoteEmptyResponse -> emit(Resource.success(response))
            is RemoteSuccessResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun setSnapTimer(
        deviceId: String,
        startTime: String?,
        endTime: String?,
    ): LiveData<Resource<RemoteResponse<Void>>> = flow {
        emit(Resource.loading<RemoteResponse<Void>>())
        val service = serviceProvider.build(DeviceService::class.java)
        // A null start or end time is sent as the literal string "DELETE", so calling it with both
        // null sends "DELETE" twice.
        val response = service.setSnapTimer(
            "eiot-api/v1/devices/$deviceId/setSnapTimer",
            startTime ?: "DELETE",
            endTime ?: "DELETE"
        ).await()
        when (response) {
            is RemoteEmptyResponse -> emit(Resource.success(response))
            is RemoteSuccessResponse -> emit(Resource.success(response))
            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun setTemperatureUnit(
        deviceId: String,
        unit: String
    ): LiveData<Resource<RemoteResponse<Void>>> = flow {
        emit(Resource.loading<RemoteResponse<Void>>())
        val service = serviceProvider.build(DeviceService::class.java)
        val response = service.setTemperatureUnit(
            "eiot-api/v1/devices/$deviceId/setTemperatureUnit",
            unit
        ).await()
        // Both success shapes clear the same two logbook entries before emitting; an error
        // response leaves the logbook unchanged.
        when (response) {
            is RemoteEmptyResponse -> {
                dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
                dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)
                emit(Resource.success(response))
            }

            is RemoteSuccessResponse -> {
                dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
                dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)
                emit(Resource.success(response))
            }

            is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
        }
    }.asLiveData()
}
