/*
 * Serves device data from a local DeviceDao cache and the remote device API, and sends device
 * commands and settings to that API. Reads go through NetworkBoundResource: the cached rows are
 * loaded from the DAO, shouldFetch decides whether to call the network, and saveNetworkResult
 * writes the result back and stamps DataUpdatesLogbook keys. Writes are one-shot flows that emit
 * loading and then success or error. Several writes clear the same logbook keys that the reads
 * check in shouldFetch, which ties their cache freshness together.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.service.CommandsRequestPayload
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.network.service.DeviceService
import com.privevo.elica.network.service.GetAllDevices
import com.privevo.elica.network.service.PasswordPayload
import com.privevo.elica.network.service.RegisterDeviceRequestPayload
import com.privevo.elica.network.service.UpdateDeviceRequestPayload
import com.privevo.elica.network.service.UpdateSNAPRequestPayload
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import javax.inject.Inject

/**
 * The logbook keys are plain strings built here, and single-device keys append the device id to a
 * shared prefix, so every method must build them the same way to reach the same entry.
 */
class DevicesRepo @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val deviceDao: DeviceDao,
    private val dataUpdatesLogbook: DataUpdatesLogbook
) : DevicesRepoInterface {

    /**
     * Returns a cached list that refreshes when the cache is empty, when the caller forces it, or
     * when the logbook reports the list key as stale; a null shouldUpdate counts as false.
     */
    override fun getDevices(shouldUpdate: Boolean?): LiveData<Resource<List<Device>>> =
        object : NetworkBoundResource<List<Device>, Void>() {

            override suspend fun saveNetworkResult(data: List<Device>) {

                // The list key and the per-device keys are stamped before the DAO write, so any
                // shouldFetch that runs after the rows appear already sees them as fresh.
                dataUpdatesLogbook.addUpdate("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")

                // Stamping each fetched device's own key lets a later getDevice for that id skip
                // the network, because its check needs both keys to be stale.
                data.forEach { device ->
                    dataUpdatesLogbook.addUpdate("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + device.id)
                }

                deviceDao.updateData(data)
            }

            override fun shouldFetch(data: List<Device>?): Boolean {

                // Null and empty both count as missing: null gives null != false, which is true;
                // an empty list gives true != false, which is true; a non-empty list gives false
                // != false, which is false.
                val _dataNull = data?.isEmpty() != false
                val _shouldUpdate = shouldUpdate ?: false
                val _needRefresh = dataUpdatesLogbook.dataNeedRefresh("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")

                Timber.d("[ALL_DEVICES] _dataNull = $_dataNull - _shouldUpdate = $_shouldUpdate - _needRefresh = $_needRefresh")

                return _dataNull || _shouldUpdate || _needRefresh
            }

            override fun loadFromDb(): Flow<List<Device>> {
                return deviceDao.getAllCloud()
            }

            // The response type is inferred from the service call, and NetworkBoundResource passes
            // its body to saveNetworkResult.
            override suspend fun fetchFromNetwork() =
                serviceProvider.build(GetAllDevices::class.java).getDevices().await()

        }.asFlow().asLiveData()

    override fun getDevice(deviceId: String, shouldUpdate: Boolean?): LiveData<Resource<Device>> =
        object : NetworkBoundResource<Device, Void>() {

            override suspend fun saveNetworkResult(data: Device) {
                // The key uses the requested deviceId rather than an id taken from the response
                // body.
                dataUpdatesLogbook.addUpdate("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)
                deviceDao.insert(data)
            }

            override fun shouldFetch(data: Device?): Boolean {
                val _dataNull = data == null
                val _shouldUpdate = shouldUpdate ?: false
                // A refetch needs both keys to be stale: if the list is stale but this device was
                // stamped recently by a list or single fetch, the result is false and the cached
                // row is kept.
                val _needRefresh = dataUpdatesLogbook.dataNeedRefresh("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY") &&
                        dataUpdatesLogbook.dataNeedRefresh("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)

                Timber.d("[SINGLE_DEVICE] _dataNull = $_dataNull - _shouldUpdate = $_shouldUpdate - _needRefresh = $_needRefresh")

                return _dataNull || _shouldUpdate || _needRefresh
            }

            override fun loadFromDb(): Flow<Device?> {
                return deviceDao.getById(deviceId)
            }

            override suspend fun fetchFromNetwork(): RemoteResponse<Device> =
                serviceProvider.
                    build(DeviceService::class.java).
                        getDeviceInfo("eiot-api/v1/devices/$deviceId").await()

        }.asFlow().asLiveData()

    /**
     * No caching here: the flow emits loading, then emits once more only for a success or error
     * response, so any other RemoteResponse type leaves observers at loading.
     */
    override fun getDeviceByCuid(cuid: String): LiveData<Resource<RemoteResponse<Device>>> = flow<Resource<RemoteResponse<Device>>> {

        emit(Resource.loading())

        val response =
            serviceProvider.build(DeviceService::class.java).getDeviceByCuid("eiot-api/v1/devices/bycuid/$cuid").await()

        if (response is RemoteSuccessResponse) {
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    /**
     * Because of asLiveData, the request runs again whenever the flow block is restarted after
     * observers leave and come back.
     */
    override fun presentDevice(cuid: String, type: String): LiveData<Resource<RemoteResponse<Device>>> = flow<Resource<RemoteResponse<Device>>> {

        emit(Resource.loading())

        // The payload carries a default Configuration, a literal 0, the cuid and the caller's
        // type, in the order the request constructor declares.
        val response =
            serviceProvider.build(DeviceService::class.java).registerDevice(
                RegisterDeviceRequestPayload(
                    Configuration(), cuid, 0, type
                )
            ).await()


        if (response is RemoteSuccessResponse) {
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    //Update device properties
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
        rev : String?
    ): LiveData<Resource<RemoteResponse<Device>>> = flow<Resource<RemoteResponse<Device>>> {

        emit(Resource.loading())


        // The payload always carries the two literal strings "extractor" and "normal" after the
        // caller's fields, and its field order differs from this method's parameter order.
        val response =
            serviceProvider.build(DeviceService::class.java).updateDevice(
                "eiot-api/v1/devices/$deviceId",
                UpdateDeviceRequestPayload(
                    code12nc, nickname, prf, serialNumber, timezone, type, "extractor", "normal"
                )
            ).await()


        if (response is RemoteSuccessResponse) {
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun updateSNAP(
        deviceId: String,
        timezone: String?,
        type: String?,
        nickname: String?,
        configuration: Configuration?
    ): LiveData<Resource<RemoteResponse<Device>>> = flow<Resource<RemoteResponse<Device>>> {

        emit(Resource.loading())

        // The fields of UpdateSNAPRequestPayload can be null, and they are passed through as
        // given.
        val response =
            serviceProvider.build(DeviceService::class.java).updateSNAP(
                "eiot-api/v1/devices/$deviceId",
                UpdateSNAPRequestPayload(timezone, type, nickname, configuration)
            ).await()


        if (response is RemoteSuccessResponse) {

            // On success both freshness keys are cleared and the local row is deleted before
            // success is emitted, so a following getDevice finds null and shouldFetch returns true
            // through _dataNull.
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)

            deviceDao.deleteDevice(deviceId)
            emit(Resource.success(response))

        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()


//Deletes a device from the server.
    override fun deleteDevice(deviceId: String, password: String): LiveData<Resource<RemoteResponse<Void>>> = flow<Resource<RemoteResponse<Void>>> {
        emit(Resource.loading())

        val response =
            serviceProvider.build(DeviceService::class.java).deleteDevice(
                "eiot-api/v1/devices/$deviceId",
                PasswordPayload(password)
            ).await()

        // An empty body counts as success here. Success is emitted without the response, unlike
        // the other Void endpoints, and both logbook keys for this device are cleared.
        if (response is RemoteEmptyResponse || response is RemoteSuccessResponse) {
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)
            emit(Resource.success())
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

//  Sends commands to the device (flushQueue = true, type "capabilities", timeout 30 s)
    override fun sendCommand(deviceId: String, deviceType: String, commands: HashMap<String, Int> ): Flow<Resource<RemoteResponse<CommandsResponsePayload>>> =
        flow<Resource<RemoteResponse<CommandsResponsePayload>>> {
            // This returns a cold Flow, not LiveData, so the request is sent once for each
            // collection of the flow and not shared between collectors.
            emit(Resource.loading())

            val response =
                serviceProvider.build(DeviceService::class.java).commands(
                    "eiot-api/v1/devices/$deviceId/commands",
                    CommandsRequestPayload(true, commands, "capabilities", deviceType, 30*1000)
                ).await()

            if (response is RemoteSuccessResponse) {
                emit(Resource.success(response))
            } else if (response is RemoteErrorResponse) {
                emit(Resource.error(response.errorBody))
            }
        }


    /**
     * The timeout is sent to the service as given, and success wraps the response itself, which
     * can be a RemoteEmptyResponse.
     */
    override fun sendFanVirtualTimer(deviceId: String, timeout: Long): LiveData<Resource<RemoteResponse<Void>>> = flow<Resource<RemoteResponse<Void>>> {
        emit(Resource.loading())

        val response =
            serviceProvider.build(DeviceService::class.java).fanTimeout(
                "eiot-api/v1/devices/$deviceId/fanTimeout",
                timeout
            ).await()

        if (response is RemoteEmptyResponse || response is RemoteSuccessResponse) {
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun setAutoLightPauseInterval(deviceId: String, startTime: String, endTime: String): LiveData<Resource<RemoteResponse<Void>>> =
        flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())

            // The start and end times are forwarded as strings with no parsing or checks here.
            val response =
                serviceProvider.build(DeviceService::class.java).setAutoLightPauseInterval(
                    "eiot-api/v1/devices/$deviceId/setAutoLightPauseInterval",
                    startTime,
                    endTime
                ).await()

            if (response is RemoteEmptyResponse || response is RemoteSuccessResponse) {
                emit(Resource.success(response))
            } else if (response is RemoteErrorResponse) {
                emit(Resource.error(response.errorBody))
            }
        }.asLiveData()

    override fun setSnapTimer(deviceId: String, startTime: String?, endTime: String?): LiveData<Resource<RemoteResponse<Void>>> = flow<Resource<RemoteResponse<Void>>> {
        emit(Resource.loading())

        // A missing start or end time removes the timer
        val response =
            serviceProvider.build(DeviceService::class.java).setSnapTimer(
                "eiot-api/v1/devices/$deviceId/setSnapTimer",
                startTime ?: "DELETE",
                endTime ?: "DELETE"

            ).await()

        if (response is RemoteEmptyResponse || response is RemoteSuccessResponse) {
            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

    override fun setTemperatureUnit(deviceId: String, unit: String): LiveData<Resource<RemoteResponse<Void>>> = flow<Resource<RemoteResponse<Void>>> {
        emit(Resource.loading())

        val response =
            serviceProvider.build(DeviceService::class.java).setTemperatureUnit(
                "eiot-api/v1/devices/$deviceId/setTemperatureUnit",
                unit
            ).await()

        // On success both freshness keys are cleared, but the cached row stays in place, so
        // readers keep seeing the old unit until a fetch refreshes it.
        if (response is RemoteEmptyResponse || response is RemoteSuccessResponse) {

            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY")
            dataUpdatesLogbook.clearLastUpdateEntry("com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY" + deviceId)

            emit(Resource.success(response))
        } else if (response is RemoteErrorResponse) {
            emit(Resource.error(response.errorBody))
        }
    }.asLiveData()

}
