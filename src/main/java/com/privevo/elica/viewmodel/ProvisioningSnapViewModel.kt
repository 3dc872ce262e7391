/*
 * Runs a phone-side setup flow that joins a product to the user's Wi-Fi and registers it in the
 * cloud, publishing each step as a Resource of SnapConnectionStatus on one MediatorLiveData. The
 * UI drives it in order: start, location check, watching Wi-Fi scans for the product access point,
 * reading the product's device id, sending Wi-Fi credentials, watching scans for the phone leaving
 * the access point, cloud lookup and connection polling, then nickname and room data for the final
 * registration. Fields such as mDeviceId, mDevice and mProductNickname carry results from one step
 * to the next, so the steps must run in this order.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.iot.snap.SnapConnectionRepository
import com.privevo.elica.model.SnapEnvironmentSize
import com.privevo.elica.model.SnapEnvironmentType
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.RoomSize
import com.privevo.elica.network.model.RoomType
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.TimeZone
import javax.inject.Inject

class ProvisioningSnapViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val wifiManager: WifiManager,
    private val snapConnectionRepository: SnapConnectionRepository,
    private val deviceRepository: DevicesRepoInterface
) : ViewModel() {

    /**
     * Checked before every polling round and reset to false when polling starts.
     */
    private var forcePollingStop = false

    /**
     * Stored by onProductNicknameInserted and sent unchanged, possibly null, at registration.
     */
    private var mProductNickname: String? = null
    /**
     * Device id read from the product. retrieveCloudDeviceId uses it to look the device up by cuid
     * and requires it to be non-null.
     */
    var mDeviceId: String? = null

    /**
     * Polling state shared by startDeviceConnectedPolling and checkDeviceConnected. The counter is
     * reset to 0 before the first round, so its initial 1 is never used for a delay.
     */
    private var startPollingTime = 0L
    private var pollingIterationCounter = 1
    private var mDevice: Device? = null

    /**
     * Built once in init with localized labels from the application context. The getters return
     * them in this order.
     */
    private val roomTypesList: ArrayList<SnapEnvironmentType>
    private val roomSizesList: ArrayList<SnapEnvironmentSize>

    /**
     * The single state stream for the UI. Repository LiveData are added as sources while a cloud
     * call runs and removed once a final result arrives.
     */
    var snapConnectionLiveData: MediatorLiveData<Resource<SnapConnectionStatus>> = MediatorLiveData()

    init {
        roomTypesList = arrayListOf(
            SnapEnvironmentType(RoomType.KITCHEN, context.getString(R.string.kitchen)),
            SnapEnvironmentType(RoomType.LIVINGROOM, context.getString(R.string.living)),
            SnapEnvironmentType(RoomType.BATHROOM, context.getString(R.string.bathroom)),
            SnapEnvironmentType(RoomType.BEDROOM_ADULTS, context.getString(R.string.adult_bedroom)),
            SnapEnvironmentType(RoomType.CORRIDOR, context.getString(R.string.corridor)),
            SnapEnvironmentType(RoomType.OTHER, context.getString(R.string.other_domestic_environment)),
            SnapEnvironmentType(RoomType.WORK, context.getString(R.string.professional_environments))
        )

        roomSizesList = arrayListOf(
            SnapEnvironmentSize(RoomSize.XS, context.getString(R.string.environment_small)),
            SnapEnvironmentSize(RoomSize.S, context.getString(R.string.environment_medium_small)),
            SnapEnvironmentSize(RoomSize.M, context.getString(R.string.environment_medium)),
            SnapEnvironmentSize(RoomSize.L, context.getString(R.string.environment_medium_big)),
            SnapEnvironmentSize(RoomSize.XL, context.getString(R.string.environment_big)),
            SnapEnvironmentSize(RoomSize.XXL, context.getString(R.string.environment_very_big)),
            SnapEnvironmentSize(RoomSize.XXXL, context.getString(R.string.environment_great))
        )
    }

    /**
     * postValue lets this be called from any thread, but the new value is only applied later on
     * the main thread.
     */
    fun startProvisioning() {
        snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.READY_TO_START_PROVISIONING))
    }

    /**
     * If the GPS provider is off, this posts an error whose message is the enum name
     * NO_LOCATION_ERROR. Otherwise it moves straight to waiting for the product connection.
     */
    fun onNetworkPermissionsGranted() {
        if (!isLocationEnabled()) {
            snapConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.NO_LOCATION_ERROR)))
        } else {
            onAccessPointActivated()
        }
    }

    fun onAccessPointActivated() {
        //nothing to do here, just update the state
        snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION))
    }

    /**
     * Any exception from the provider query leaves enabled false, so failure counts as location
     * being off.
     */
    private fun isLocationEnabled(): Boolean {
        val locationProvider = LocationManager.GPS_PROVIDER
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var enabled = false
        try {
            enabled = lm.isProviderEnabled(locationProvider)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return enabled
    }

    /**
     * Scans only cause a change in the two waiting states. Every other state ignores them.
     */
    fun onNetworkScanComplete(wifiList: List<ScanResult>) {
        Timber.d("[onNetworkScanComplete] Currently connected to wifi ${wifiManager.connectionInfo.ssid}")
        // Reads value, which can lag behind a postValue that has not been dispatched yet.
        when (snapConnectionLiveData.value?.data) {
            SnapConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION -> {
                // The current connection is compared with the product access-point name. The
                // meaning of the third argument is decided inside IoTUtils.
                if (IoTUtils.isCurrentlyConnectedTo(wifiManager, getProductAccessPointSSID(), false)) {
                    Timber.d("Connected to ${wifiManager.connectionInfo?.ssid}")
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.PRODUCT_CONNECTED))
                }
            }
            SnapConnectionStatus.WAIT_FOR_PRODUCT_DISCONNECTION -> {
                // Once the phone is on a network other than the product access point, the product
                // has left it. The flow then moves to the cloud wait and starts the device lookup.
                if (IoTUtils.isCurrentlyConnectedToAnother(wifiManager, getProductAccessPointSSID())) {
                    Timber.d("Reconnected to ${wifiManager.connectionInfo?.ssid}")
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_CLOUD_CONNECTION))
                    retrieveCloudDeviceId()
                }
            }
            else -> {}
        }
    }

    /**
     * Makes up to GET_SNAP_DATA_MAX_ATTEMPT sequential requests with no pause between them. A
     * result counts as success only with errorCode 0 and a non-empty deviceId. For example, fail,
     * fail, succeed posts WAIT_FOR_WIFI_INFO after the third call, and three failures post
     * CONNECTION_ERROR.
     */
    fun onSmartphoneConnectedToAP() {
        viewModelScope.launch {
            var attemptCount = 0
            var snapDataSuccess = false
            while(!snapDataSuccess && attemptCount < GET_SNAP_DATA_MAX_ATTEMPT) {
                Timber.d("GET_SNAP_DATA attempt($attemptCount)")
                val snapData = snapConnectionRepository.getSnapData()

                if(snapData.errorCode == 0 && !snapData.deviceId.isNullOrEmpty()) {
                    mDeviceId = snapData.deviceId
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_WIFI_INFO))
                    snapDataSuccess = true
                }
                attemptCount++
            }

            if(!snapDataSuccess) {
                snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.CONNECTION_ERROR))
            }
        }
    }

    /**
     * Source callbacks only fire while snapConnectionLiveData has an active observer. Intermediate
     * statuses are ignored, and only SUCCESS or ERROR ends the observation.
     */
    private fun retrieveCloudDeviceId() {
        val deviceLiveData = deviceRepository.getDeviceByCuid(mDeviceId!!)
        snapConnectionLiveData.addSource(deviceLiveData) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    snapConnectionLiveData.removeSource(deviceLiveData) //stop observing live data feed
                    // If the data is not a RemoteSuccessResponse wrapping a Device, null is passed
                    // on. Polling then ends at once with CONNECTION_ERROR because mDevice is null.
                    startDeviceConnectedPolling((resource.data as? RemoteSuccessResponse)?.body as? Device)
                }
                Resource.Status.ERROR -> {
                    snapConnectionLiveData.removeSource(deviceLiveData)
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.CONNECTION_ERROR))
                }
                else -> {}
            }
        }
    }

    /**
     * Resets every polling field before the first round, so a previous run's timing or counter
     * cannot cut this one short.
     */
    private fun startDeviceConnectedPolling(device: Device?) {
        Timber.d("startDeviceConnectedPolling for deviceId=${device?.id}")
        mDevice = device
        forcePollingStop = false
        startPollingTime = System.currentTimeMillis()
        pollingIterationCounter = 0

        checkDeviceConnected()
    }

    /**
     * Each round launches a coroutine that registers one source. The source's callback calls this
     * method again, so the chain continues until the condition fails and a final status is posted.
     */
    private fun checkDeviceConnected() {
        viewModelScope.launch {
            Timber.d("checkDeviceConnected")
            // Polling goes on while it has not been stopped, less than 70000 ms have passed since
            // startPollingTime, and the last fetched device exists but is not connected. The sleep before
            // each fetch grows as 2 s times the iteration number: 2, 4, 6 … 16 s. Ignoring request
            // time, fetches end at 2, 6, 12, 20, 30, 42, 56 and 72 s, so there are at most 8
            // fetches.
            if (!forcePollingStop && System.currentTimeMillis() - startPollingTime < DEVICE_CONNECTED_POLLING_MAX_TIME && mDevice != null && mDevice?.connected != true) {
                pollingIterationCounter++
                delay((2 * pollingIterationCounter * 1000).toLong())
                val liveData = deviceRepository.getDevice(mDevice!!.id, true)
                snapConnectionLiveData.addSource(liveData) { resource ->
                    when (resource.status) {
                        Resource.Status.SUCCESS -> {
                            snapConnectionLiveData.removeSource(liveData)
                            // A successful fetch replaces mDevice. A null result ends polling with
                            // CONNECTION_ERROR on the next check.
                            mDevice = resource.data

                            checkDeviceConnected()
                        }
                        Resource.Status.ERROR -> {
                            snapConnectionLiveData.removeSource(liveData)

                            // An error keeps the previous mDevice and retries, still bounded by
                            // the time limit.
                            checkDeviceConnected()
                        }
                        else -> {}
                    }
                }
            } else {
                // After polling stops, only the last known connected flag decides between asking
                // for a nickname and reporting an error.
                if (mDevice?.connected == true) {
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_NICKNAME))
                } else {
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.CONNECTION_ERROR))
                }
            }
        }

    }

    /**
     * The waiting state is posted before the request starts, so the UI changes immediately.
     */
    fun onWifiNetworkSelected(network: String, password: String) {
        snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_WIFI_CONNECTION))
        sendNetworkParametersToProduct(network, password)
    }

    /**
     * A non-zero errorCode from the product reports CONNECTION_ERROR. Zero closes the connection
     * so the product can join the chosen network.
     */
    private fun sendNetworkParametersToProduct(ssid: String, password: String) {
        viewModelScope.launch {
            Timber.d("CONFIG_DATA request")
            val configData = snapConnectionRepository.sendConfigData(ssid, password)
            if (configData.errorCode == 0) {
                disconnect()
            } else {
                snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.CONNECTION_ERROR))
            }
        }
    }

    /**
     * Closes the product connection first, then waits for scans to show the phone on another
     * network, which onNetworkScanComplete detects.
     */
    private fun disconnect() {
        viewModelScope.launch {
            snapConnectionRepository.closeConnection()
            snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_PRODUCT_DISCONNECTION))
        }
    }

    /**
     * Closes the product connection and returns to the first state. mDeviceId, mDevice and the
     * nickname keep their values until later steps overwrite them.
     */
    fun restartFlow() {
        viewModelScope.launch {
            snapConnectionRepository.closeConnection()
            snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.READY_TO_START_PROVISIONING))
        }
    }

    fun onProductNicknameInserted(nickname: String?) {
        mProductNickname = nickname
        snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.WAIT_FOR_ENVIRONMENT_DATA))
    }

    fun getRoomTypes() = roomTypesList

    fun getRoomSizes() = roomSizesList

    /**
     * If no device was obtained from polling, nothing is sent and no state is posted. The
     * configuration takes the current time and the enum values of the chosen room type and size.
     */
    fun onEnvironmentDataInserted(roomType: RoomType, roomSize: RoomSize) {
        Timber.d("onEnvironmentDataInserted --> roomType=$roomType, roomSize=$roomSize")
        mDevice?.let { device ->
            completeDeviceRegistrationOnCloud(
                device.id, TimeZone.getDefault().id, device.type, mProductNickname,
                Configuration(System.currentTimeMillis(), roomType.value, roomSize.value)
            )
        }
    }

    /**
     * Unlike the other steps, this one publishes LOADING while the update runs and an ERROR
     * resource carrying the server's error body, or a generic one if that is missing. It uses
     * setValue, which works here because MediatorLiveData source callbacks run on the main thread.
     */
    private fun completeDeviceRegistrationOnCloud(deviceId: String, timeZone: String, type: String, nickname: String?, environmentInfo: Configuration) {
        Timber.d("Registering device[deviceId: $deviceId, nickname: $nickname, roomType: ${environmentInfo.roomType}, roomSize: ${environmentInfo.roomSize}]")
        val liveData = deviceRepository.updateSNAP(deviceId, timeZone, type, nickname, environmentInfo)
        snapConnectionLiveData.addSource(liveData) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    snapConnectionLiveData.removeSource(liveData) //stop observing live data feed
                    snapConnectionLiveData.postValue(Resource.success(SnapConnectionStatus.PROVISIONING_COMPLETED))
                }
                Resource.Status.ERROR -> {
                    snapConnectionLiveData.removeSource(liveData)
                    snapConnectionLiveData.value = Resource.error(resource.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> {
                    snapConnectionLiveData.value = Resource.loading()
                }
            }
        }
    }

    /**
     * Only the second field is filled, with the enum name; for example NO_LOCATION_ERROR becomes
     * the string "NO_LOCATION_ERROR".
     */
    private fun buildErrorBody(errorType: ErrorType): RemoteErrorBody {
        return RemoteErrorBody(null, errorType.toString(), null, null)
    }

    /**
     * The same fixed name is used for both the connect check and the disconnect check.
     */
    private fun getProductAccessPointSSID(): String {
        return "SNAP_"
    }

    /**
     * Steps in flow order. CONNECTION_ERROR is posted inside a success Resource, so observers must
     * inspect the data as well as the status.
     */
    enum class SnapConnectionStatus {
        READY_TO_START_PROVISIONING,
        WAIT_FOR_PRODUCT_CONNECTION,
        PRODUCT_CONNECTED,
        WAIT_FOR_WIFI_INFO,
        WAIT_FOR_WIFI_CONNECTION,
        WAIT_FOR_PRODUCT_DISCONNECTION,
        WAIT_FOR_CLOUD_CONNECTION,
        WAIT_FOR_NICKNAME,
        WAIT_FOR_ENVIRONMENT_DATA,
        PROVISIONING_COMPLETED,

        CONNECTION_ERROR,
        UNKNOWN_ERROR
    }

    enum class ErrorType {
        PRODUCT_CONNECTION_FAILED,
        NO_LOCATION_ERROR
    }

    companion object {
        /**
         * Upper bound on getSnapData requests in onSmartphoneConnectedToAP.
         */
        private const val GET_SNAP_DATA_MAX_ATTEMPT = 3

        /**
         * Measured from startPollingTime and checked before each round. A round that starts just
         * under the limit still runs its full delay and fetch.
         */
        private const val DEVICE_CONNECTED_POLLING_MAX_TIME = 70000L
    }
}
