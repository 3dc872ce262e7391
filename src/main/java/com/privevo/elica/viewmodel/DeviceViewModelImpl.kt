/*
 * Backs the device screens with LiveData results: each request method adds a repository LiveData
 * as a source of one of the inherited mediator fields and forwards or translates its Resource
 * status. Device lists also subscribe each device that has a cuid to an MQTT topic. The product
 * cuid saved in shared preferences drives the direct-connection path: it selects the stored direct
 * device, is matched against the configuration file's cuid, and is sliced into the access point
 * SSID and passphrase used for Wi-Fi suggestions. Deleting a device together with its
 * configuration runs the server delete and the RTF then RESET device commands, and all of them
 * report into the same delete LiveData.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.privevo.elica.Constants
import com.privevo.elica.IoTUtils
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.WifiDirectWorkManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.Command
import com.privevo.elica.iot.hood.ConnectionError
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.iot.hood.Result
import com.privevo.elica.iot.hood.WifiConnectionRepository
import com.privevo.elica.network.model.Device
import com.privevo.elica.repository.BaseDirectWifiRepository
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.DirectConnectionRepository
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.mqtt.MqttChannelRepository
import com.privevo.network.RemoteErrorBody
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeviceViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceRepository: DevicesRepoInterface,
    private val mqttChannelRepository: MqttChannelRepository,
    private val sharedPreferences: SharedPreferencesRepoInterface,
    private val productConnectionRepository: WifiConnectionRepository,
    private val deviceDao: DeviceDao,
    private val directConnectionRepository: DirectConnectionRepository,
    private val sessionManager: SessionManager,
    private val workManager: WorkManager,
    private val wifiManager: WifiManager
) : DeviceViewModel() {
    /**
     * Filled on the IO dispatcher by checkDirectDevicesAndGetConfigurationFile and read back on
     * Main in the same coroutine; it stays null until that first load finishes.
     */
    var directDevices: List<Device>? = null

    /**
     * The KEEP policy leaves an already enqueued job with the same unique name untouched, so
     * repeated calls don't restart the 15-minute period.
     */
    override fun startWifiDirectWorkManager(){
        val request =
            PeriodicWorkRequestBuilder<WifiDirectWorkManager>(15L, TimeUnit.MINUTES).build()
        workManager.enqueueUniquePeriodicWork(
            "NOTIFICATION_PERIODIC_UNIQUE_WORK",
            ExistingPeriodicWorkPolicy.KEEP, request
        )
        Timber.d("Start WifiDirectWorkManager")
    }

    override fun cancelWifiDirectWorkManager(){
        // Uses the same unique name as startWifiDirectWorkManager; the two strings must stay equal
        // or the cancel misses the job.
        workManager.cancelUniqueWork("NOTIFICATION_PERIODIC_UNIQUE_WORK")
        Timber.d("Cancel WifiDirectWorkManager")
    }

    /**
     * Returns the list directly, not a stream; the only caller here runs it inside
     * withContext(Dispatchers.IO).
     */
    fun getAllDirectDevices() =
        deviceDao.syncedGetAllDirect()

    /**
     * asLiveData collects the repository flow only while the LiveData has an active observer,
     * which here is the mediator that adds it as a source.
     */
    private suspend fun getConfigurationFile(): LiveData<Resource<DeviceDirectConfigurationResponse>> {
        return directConnectionRepository.getConfigurationFile(context).asLiveData()
    }

    /**
     * Does nothing unless a product cuid is saved and a stored direct device has that id; then it
     * sets the HTTPS flag from that device and forwards the configuration file result into
     * mConfigurationFileLiveData.
     */
    override fun checkDirectDevicesAndGetConfigurationFile() {
        val directCuid = sharedPreferences.getProductCuid()

        // A null, empty or whitespace-only cuid leaves nothing to match, so no coroutine starts.
        if (directCuid == null || directCuid.isBlank())
            return

        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                directDevices = getAllDirectDevices()
            }

            // This check and the next end the coroutine quietly: nothing is posted, so observers
            // keep whatever value they last had.
            if (directDevices.isNullOrEmpty())
                return@launch

            if (directDevices?.find { it.id == directCuid} == null)
                return@launch

            // HTTPS is chosen when the matching device has a non-null rev; for example, rev = null
            // sets the flag to false. The flag is set before the configuration request is built.
            sessionManager.useHttpsProtocol = directDevices?.find { it.id == directCuid}?.rev != null
            val configurationFileOwnerDeviceLiveData = getConfigurationFile()
            // The source stays attached through LOADING and is removed on the first SUCCESS or
            // ERROR, so a later call adds a fresh source instead of stacking a second one.
            mConfigurationFileLiveData.addSource(configurationFileOwnerDeviceLiveData) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        mConfigurationFileLiveData.removeSource(configurationFileOwnerDeviceLiveData)

                        // Any connection error other than NONE is reported with the resource's
                        // errorBody. A null data counts as well, because null != NONE.
                        if (it.data?.error != ConnectionError.NONE) {
                            mConfigurationFileLiveData.postValue(
                                Resource.error(
                                    it.errorBody
                                )
                            )
                        } else if (it.data?.result == Result.OK) {
                            // Only a Result.OK response reaches this branch; any other result
                            // falls through without posting anything.
                            if (it.data?.payload.isNullOrBlank()) {
                                mConfigurationFileLiveData.postValue(
                                    Resource.error(
                                        it.errorBody
                                    )
                                )
                                return@addSource
                            } else {
                                // A file whose cuid differs from the saved one is dropped
                                // silently. The source has already been removed, so no later
                                // emission can replace it.
                                if (directCuid != it.data?.cuid)
                                    return@addSource

                                mConfigurationFileLiveData.postValue(Resource.success(it.data))
                            }
                        }
                    }
                    Resource.Status.ERROR -> {
                        mConfigurationFileLiveData.removeSource(configurationFileOwnerDeviceLiveData)
                        mConfigurationFileLiveData.postValue(
                            Resource.error(
                                it.errorBody
                            )
                        )
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

    /** The stored devices go on streaming (statuses from MQTT land there), until the next load replaces them. */
    private var devicesSource: LiveData<Resource<List<Device>>>? = null

    /**
     * Each call replaces the previous repository source, so only the latest load feeds
     * mAllDevicesLiveData. LOADING and ERROR emissions are ignored, so the mediator only ever
     * holds successful lists, and every successful emission subscribes its devices' topics again.
     */
    override fun getAllDevices(shouldUpdate: Boolean?): LiveData<Resource<List<Device>>> {
        val devicesLiveData = deviceRepository.getDevices(shouldUpdate)
        devicesSource?.let { mAllDevicesLiveData.removeSource(it) }
        devicesSource = devicesLiveData
        mAllDevicesLiveData.addSource(devicesLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                subscribeToMQTTopics(it.data)
                mAllDevicesLiveData.value = it
            }
        }
        return mAllDevicesLiveData
    }

    /** The device source added by the last getDevice call, if any. */
    private var deviceSource: LiveData<Resource<Device>>? = null

    /**
     * Swaps the source the same way getAllDevices does, but forwards every status unchanged,
     * including loading and error.
     */
    override fun getDevice(id: String) {
        deviceSource?.let { mDeviceLiveData.removeSource(it) }
        val source = deviceRepository.getDevice(id)
        deviceSource = source
        mDeviceLiveData.addSource(source) {
            mDeviceLiveData.value = it
        }
    }

    /**
     * Looks up the fan speed attribute in the device's data model and returns its range maximum.
     * It returns -1 when the model, the attribute or the range is missing, so callers must treat a
     * negative value as unknown.
     */
    override fun getMaxSpeedValue(device: Device): Int {
        val model = IoTUtils.readDeviceDataModel(context, device.dataModelIdx)
        return model?.attributes?.find { it.id == HoodAttributes.FAN_SPEED.key }?.range?.maxValue ?: -1
    }

    private fun subscribeToMQTTopics(devices: List<Device>?) {
        devices?.forEach {
            // Devices with a null cuid are skipped and get no topic.
            if (it.cuid != null) {
                mqttChannelRepository.subscribe(Constants.buildMqttTopicFromCuid(it.cuid))
            }
        }
    }

    /**
     * The value is kept locally per device id and is not sent through the device repository.
     */
    override fun saveDeviceAutoSpeed(deviceId: String, speed: Int) {
        sharedPreferences.saveAutoFan(speed, deviceId)
    }

    override fun getDeviceAutoSpeed(deviceId: String): Int? {
        return sharedPreferences.getAutoFan(deviceId)
    }

    /**
     * Sends every current field of the device unchanged except the name, so the update carries the
     * whole device record.
     */
    override fun updateDeviceName(device: Device, name: String) {
        val updatedDeviceLiveData = deviceRepository.updateDevice(
            device.id,
            device.code12nc,
            device.cuid,
            device.prf,
            device.serialNumber,
            device.type,
            device.timeZone,
            name,
            device.dataModelIdx
        )

        // Only SUCCESS removes the source; on ERROR it stays attached, so a later emission from
        // the same source can still change the result. An error without a body falls back to the
        // generic error body.
        mUpdateDeviceNameLiveData.addSource(updatedDeviceLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mUpdateDeviceNameLiveData.removeSource(updatedDeviceLiveData)
                    mUpdateDeviceNameLiveData.postValue(Resource.success())
                }
                Resource.Status.ERROR -> {
                    mUpdateDeviceNameLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> {
                    mUpdateDeviceNameLiveData.value = Resource.loading()
                }
            }
        }
    }

    /**
     * Reads the device last delivered by getDevice; if none has arrived yet, it still posts
     * success, with a null url.
     */
    override fun getDeviceManualUrl() {
        val productManual = mDeviceLiveData.value?.data?.productManualUrl
        mDeviceManualLiveData.value =
            Resource.success(productManual)
    }

    override fun deleteDevice(deviceId: String, password: String) {
        val deleteDevice = deviceRepository.deleteDevice(deviceId, password)

        // Unlike the rename, both SUCCESS and ERROR detach the source, so each delete reports one
        // final result. Loading is set directly, so observers see it at once.
        mDeleteDeviceLiveData.addSource(deleteDevice) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mDeleteDeviceLiveData.removeSource(deleteDevice)
                    mDeleteDeviceLiveData.postValue(Resource.success())
                }
                Resource.Status.ERROR -> {
                    mDeleteDeviceLiveData.removeSource(deleteDevice)
                    mDeleteDeviceLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> {
                    mDeleteDeviceLiveData.value = Resource.loading()
                }
            }
        }
    }

    /**
     * Runs the RTF command, and the RESET command only after RTF succeeds. A failed RTF posts a
     * generic error and skips RESET. The RESET outcome is wrapped in a LiveData that the apply
     * block attaches to mDeleteDeviceLiveData.
     */
    private fun removeConfigurationFile() {
        viewModelScope.launch {
            // Set at once: posted, it could come after the device delete's result and take its place.
            mDeleteDeviceLiveData.value = Resource.loading()

            val rtfResponse = productConnectionRepository.performServiceParametersRequest(
                command = Command.RTF,
                context = context
            )

            Timber.d("performServiceParametersRequest response: $rtfResponse")

            // Any result other than Success counts as failure, and there is no retry.
            if (rtfResponse !is BaseDirectWifiRepository.Result.Success) {
                mDeleteDeviceLiveData.postValue(Resource.error(RemoteErrorBody.getGenericErrorBody()))
                onDeviceDeleteLivedata()
            } else {
                try {
                    val resetResponse = productConnectionRepository.performServiceParametersRequest(
                        command = Command.RESET,
                        context = context
                    )
                    Timber.d("performServiceParametersRequest response: $resetResponse")
                    // The wrapper is created with its value already set, so the source added below
                    // fires once, with SUCCESS or ERROR, as soon as it becomes active.
                    if (resetResponse is BaseDirectWifiRepository.Result.Success) {
                        MutableLiveData<Resource<Void>>(Resource.success())
                    } else {
                        MutableLiveData<Resource<Void>>(Resource.error(RemoteErrorBody.getGenericErrorBody()))
                    }
                } catch (ex: ConnectException) {
                    Timber.e("performServiceParametersRequest product disconnected (${ex.localizedMessage})")
                    onDeviceDeleteLivedata()
                }
            }.apply {
                mDeleteDeviceLiveData.addSource(this) {
                    when (it.status) {
                        Resource.Status.SUCCESS -> {
                            mDeleteDeviceLiveData.removeSource(this)
                            mDeleteDeviceLiveData.postValue(Resource.success())
                        }
                        Resource.Status.ERROR -> {
                            mDeleteDeviceLiveData.removeSource(this)
                            mDeleteDeviceLiveData.postValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                        }
                        // This source is the delete's own live data, already loading: setting it again here
                        // called this observer again, without end, and froze the screen.
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when no cuid is saved. On Q the suggestion carries only the SSID and
     * WPA2 passphrase; from R on it also enables initial auto-join, which the Builder only offers
     * from that level.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun getWifiNetworkSuggestion(): ArrayList<WifiNetworkSuggestion> {
        val suggestions = ArrayList<WifiNetworkSuggestion>()
        if (getProductAccessPointSSID().isNullOrEmpty() || getProductAccessPointPassword().isNullOrEmpty())
            return suggestions
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            suggestions.add(
                WifiNetworkSuggestion.Builder()
                    .setSsid(getProductAccessPointSSID() ?: "")
                    .setWpa2Passphrase(getProductAccessPointPassword() ?: "")
                    .build()
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            suggestions.add(
                WifiNetworkSuggestion.Builder()
                    .setSsid(getProductAccessPointSSID() ?: "")
                    .setWpa2Passphrase(getProductAccessPointPassword() ?: "")
                    .setIsInitialAutojoinEnabled(true)
                    .build()
            )
        }

        return suggestions
    }

    private fun getProductAccessPointSSID(): String? {
        val directCuid = sharedPreferences.getProductCuid()

        if (directCuid.isNullOrEmpty())
            return null

        // A fixed prefix plus the cuid's first four characters; for a cuid ABCDEFGHIJKL the SSID
        // ends in ABCD. A cuid shorter than four characters makes subSequence throw.
        return "ELICA_" + directCuid.subSequence(0, 4)
    }

    private fun getProductAccessPointPassword(): String? {
        val directCuid = sharedPreferences.getProductCuid()

        if (directCuid.isNullOrEmpty())
            return null

        // Characters 4 through 11 of the cuid; for ABCDEFGHIJKL this gives EFGHIJKL. The cuid
        // needs at least 12 characters or subSequence throws.
        return directCuid.subSequence(4, 12).toString()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun connectWithWifiSuggestion(callback: (Boolean?) -> Unit) {
        // The callback is called synchronously with true or false only, never with null, although
        // its type allows null.
        val status = wifiManager.addNetworkSuggestions(getWifiNetworkSuggestion())
        if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            Timber.d("NOT SUCCESS")
            callback(false)
        } else {
            Timber.d("SUCCESS")
            callback(true)
        }
    }

    /**
     * Returns the same mediator that the delete flow reports into, so values set on it reach the
     * delete observers.
     */
    private fun onDeviceDeleteLivedata(): LiveData<Resource<Void>> = mDeleteDeviceLiveData

    /**
     * Both run at once: deleteDevice attaches the server delete source, then
     * removeConfigurationFile starts its coroutine. Results from both land in
     * mDeleteDeviceLiveData, so the one that arrives last is what observers keep.
     */
    override fun deleteDeviceAndRemoveConfigurationFile(deviceId: String) {
        deleteDevice(deviceId, "password")
        removeConfigurationFile()
    }

    override fun setDirectDevicesToOffline() {
        // Launched in viewModelScope, so the update is cancelled if the view model is cleared
        // before it runs.
        viewModelScope.launch {
            deviceDao.setDirectDevicesToOffline()
        }
    }

    /**
     * Returns the raw stored cuid, which may be null, empty or blank; unlike the direct-device
     * methods above, it is not checked here.
     */
    override fun getSavedDirectCuid(): String? = sharedPreferences.getProductCuid()
}
