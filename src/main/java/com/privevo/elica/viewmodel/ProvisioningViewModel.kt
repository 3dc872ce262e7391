/*
 * Runs the phone side of appliance provisioning. A product code, from QR JSON or typed in, is
 * validated and turned into the appliance's access-point name and passphrase; the phone then joins
 * that access point and reads the device info. In cloud mode the product gets Wi-Fi credentials
 * and is polled until it reports a cloud connection. In Wi-Fi direct mode a configuration file is
 * read or initialised and a direct command is sent. After that come nickname, installation type,
 * filter and date registration. Every step reports through productConnectionLiveData, which also
 * tells onNetworkScanComplete what to do next, so the step methods must run in the flow's order.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.IoTUtils
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.ValidationFormat
import com.privevo.elica.iot.hood.Command
import com.privevo.elica.iot.hood.ConnectionError
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.iot.hood.DeviceInfo
import com.privevo.elica.iot.hood.HoodQRCode
import com.privevo.elica.iot.hood.Result
import com.privevo.elica.iot.hood.Ssid
import com.privevo.elica.iot.hood.SsidList
import com.privevo.elica.iot.hood.WifiConnectionRepository
import com.privevo.elica.iot.hood.WifiStatus
import com.privevo.elica.model.ProductFamily
import com.privevo.elica.model.ProductType
import com.privevo.elica.model.ProductsList
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.service.FiltersService
import com.privevo.elica.repository.BaseDirectWifiRepository
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.DirectConnectionRepository
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.elica.repository.HttpClientHandler
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.ConnectException
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds one provisioning session. The CUID, device info, selected product, device id and polling
 * flags all live in this instance between UI steps. Repository LiveData results are attached to
 * productConnectionLiveData as temporary sources, and each source is removed once it reports
 * success, or on error in some steps.
 */
class ProvisioningViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val wifiManager: WifiManager,
    private val productConnectionRepository: WifiConnectionRepository,
    internal val deviceRepository: DevicesRepoInterface,
    private val filtersRepository: FiltersRepoInterface,
    private val sessionManager: SessionManager,
    private val directConnectionRepository: DirectConnectionRepository,
    private val sharedPreferencesRepo: SharedPreferencesRepoInterface
) : ViewModel() {


    /**
     * buildErrorBody turns these names into the error code text with toString, so renaming a
     * constant changes what the UI receives.
     */
    enum class ErrorType {
        INVALID_CUID,
        APS_SEARCH_TIMEOUT,
        GENERIC_CONNECTION_ERROR,
        NO_WIFI_ERROR,
        NO_WIFI_NETWORK_ERROR,
        NO_LOCATION_ERROR,
        NO_ITEM_FOR_FILTER_ERROR
    }


    /**
     * These values are both UI states and the switch for later steps. onNetworkScanComplete acts
     * only on SEARCH_APS, WAIT_FOR_PRODUCT_CONNECTION and CLOUD_CONNECTED.
     * getErrorStatusBasedOnCurrentStatus maps the current value to an error value.
     */
    enum class ProductConnectionStatus {
        READY_TO_START_PROVISIONING,
        SEARCH_APS,
        WAIT_FOR_PRODUCT_CONNECTION,
        PRODUCT_CONNECTION_FAILED,
        PRODUCT_CONNECTED,
        WAIT_FOR_WIFI_CONNECTION,
        WIFI_CONNECTION_ERROR,
        WIFI_CONNECTED,
        WAIT_FOR_CLOUD_CONNECTION,
        CLOUD_CONNECTED,
        CLOUD_CONNECTION_ERROR,
        WAIT_FOR_NICKNAME,
        WAIT_FOR_INSTALLATION_TYPE,
        WAIT_FOR_FILTER,
        WAIT_FOR_INSTALLATION_DATE,
        PROVISIONING_COMPLETED,
        UNKNOWN_ERROR
    }

    /**
     * evaluateConfigurationFile posts these on configurationFileStep to report the state of the
     * product's configuration file; each constant carries a fixed display text.
     */
    enum class ConfigurationFileStep(val value: String) {
        CONFIGURATION_FILE_NOT_EXISTED(value = "Nessun file di configurazione presente"),
        CONFIGURATION_FILE_NOT_VALID(value = "File configurazione non valido"),
        CONFIGURATION_FILE_VALID_AND_PRESENT(value = "File di configurazione presente e valido")
    }

    companion object {
        /**
         * Serves as two limits. It is the scan-based deadline, measured from searchApsStartTime in
         * onNetworkScanComplete, and after toInt it is also the requestNetwork timeout in
         * milliseconds.
         */
        @JvmStatic
        private val APS_SEARCH_TIMEOUT_TIME: Long = 120000 // 120 sec
        /**
         * Counts failed polls, not total polls. Successful responses that are not yet
         * CLOUD_CONNECTED never count, so polling can run past 30 requests while the product keeps
         * answering.
         */
        private const val DEVICE_INFO_POLLING_STEPS = 30
    }

    /**
     * Posted once from init with all categories. The families LiveData below gets a value only
     * when onProductTypeSelected runs.
     */
    private val mTypesOfDevicesLiveData = MediatorLiveData<Resource<List<ProductType>>>() // Post result of available product types
    private val mProductsFamiliesLiveData =
        MediatorLiveData<Resource<List<ProductFamily>>>() // Post result of families of the selected type

    /**
     * Gets values only on the Wi-Fi direct path in evaluateConfigurationFile; on the cloud path it
     * never gets a value.
     */
    private val mConfigurationFileStep = MutableLiveData<ConfigurationFileStep>()
    val configurationFileStep: MutableLiveData<ConfigurationFileStep>
        get() = mConfigurationFileStep

    /**
     * Loaded in init and reloaded by startReconnectFlow; onProductTypeSelected searches it.
     */
    private var productsList: ProductsList
    /**
     * Set only when the getDevices call succeeds. It stays null after an error, and
     * evaluateConfigurationFile then gets no list.
     */
    var directDevices: List<Device>? = null

    var selectedProductType: ProductType? = null
    var selectedProductFamily: ProductFamily? = null

    /**
     * Stays null unless onFilterTypeInserted runs, so an EXTRACTOR installation sends a null
     * filter to updateFilterInfo.
     */
    private var mInstalledFilter: PurchasableFilter? = null
    /**
     * lateinit: onInstallationDateInserted reads this, so onInstallationTypeInserted must have run
     * first or UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mProductInstallationType: InstallationType
    private var mProductNickname: String? = null

    // Network Interface
    private lateinit var connectivityManager: ConnectivityManager

    // Network variables
    private var originalNetwork: ScanResult? = null
    /**
     * In cloud mode presentDeviceToCloud fills this from the presented Device. In Wi-Fi direct
     * mode onProductNicknameInserted overwrites it with the cuid the product reported.
     */
    internal var mDeviceId: String? = null
    /**
     * Taken from the QR code or the reconnecting Device and forwarded to updateDevice. A non-null
     * value also switches the session to HTTPS.
     */
    private var rev: String? = null

    /**
     * Set to true only by startReconnectFlow and never cleared here. While it is true, timeouts
     * and onUnavailable lead back to READY_TO_START_PROVISIONING instead of an error.
     */
    var isFromReconnectFlow = false
    /**
     * While true, onNetworkScanComplete ignores the status switch and only watches for the phone
     * to leave the product access point.
     */
    var waitingForDisconnectionFromProductSSID = false
    /**
     * Set by resetProductStatus, by error mapping and by onProvisioningEnds.
     * startDeviceInfoPolling clears it at the start and checks it before each request.
     */
    private var forcePollingStop = false

    /**
     * The reference time for both APS timeout checks; onNetworkPermissionsGranted resets it.
     */
    private var searchApsStartTime: Long = 0

    /**
     * Holds the last device info read, first in onProductConnected and then on each poll. The
     * polling loop condition, the nickname registration and updateDirectDevice all read it.
     */
    var mDeviceInfo: DeviceInfo? = null

    // QR code scanned or typed
    private lateinit var mCuid: String

    /**
     * getAvailableFilters returns this same instance, and getFilterInfo clears and refills it in
     * place, so a reference a caller already holds sees the new contents.
     */
    private var mInstallableFilters: ArrayList<PurchasableFilter> = ArrayList()


    /**
     * The single status stream for the whole flow. Its current data value is also read back to
     * decide later steps, so posting an unrelated value can change what a scan callback does.
     */
    var productConnectionLiveData =
        MediatorLiveData<Resource<ProductConnectionStatus>>() // Listen to Product Connection resource

    var networkVisibleFromProductLiveData =
        MediatorLiveData<Resource<ArrayList<Ssid>>>()  // Listen to Product get networks resource

    /**
     * onProvisioningEnds returns this, and resetProductStatus attaches it as a source; it reports
     * success once the phone is on a network other than the product's.
     */
    var reconnectionLiveData =
        MediatorLiveData<Resource<Void>>()  // Notify that current Wi-Fi network is recovered

    /**
     * The !! makes construction fail with a NullPointerException if the products list cannot be
     * read.
     */
    init {
        productsList = IoTUtils.readAvailableProductsList(context)!!

        // Publish the list of productsList on startup
        mTypesOfDevicesLiveData.postValue(Resource.success(productsList.categories))
    }

    fun getTypesOfDevicesLiveData(): LiveData<Resource<List<ProductType>>> {
        return mTypesOfDevicesLiveData
    }

    fun getProductsFamiliesLiveData(): LiveData<Resource<List<ProductFamily>>> {
        return mProductsFamiliesLiveData
    }

    // Step 1a: Type of device inserted manually
    fun onProductTypeSelected(productType: String) {
        // Matches the category type case-insensitively; the !! throws if no category matches, so
        // the caller must pass a known type.
        val productTypeObj: ProductType =
            productsList.categories.firstOrNull { productType.equals(it.description.type, true) }!!
        // Nothing here clears selectedProductFamily, so a family chosen for an earlier type stays
        // until onFamilySelected runs again.
        selectedProductType = productTypeObj
        // Publish productsFamilyLiveData
        mProductsFamiliesLiveData.postValue(
            Resource.success(
                selectedProductType?.families
            )
        )
    }

    // Step 1b: Family inserted manually
    fun onFamilySelected(familyName: String) {
        // Becomes null, with nothing posted, when no type is selected or no family matches
        // case-insensitively.
        selectedProductFamily =
            selectedProductType?.families?.firstOrNull {
                familyName.equals(it.description.family, true)
            }
    }

    // Step 1: QR code scanned
    fun onProductCodeAcquired(qrCodeJson: String) {
        // On a parse failure parsedQrCode stays null, so validateCuid receives null and posts
        // INVALID_CUID. rev and useHttpsProtocol then keep their earlier values.
        var parsedQrCode: HoodQRCode? = null

        try {
            parsedQrCode = JacksonJsonConverter().fromJson(qrCodeJson, HoodQRCode::class.java)
            rev = parsedQrCode.rev
            // HTTPS is used exactly when the QR code carries a rev.
            sessionManager.useHttpsProtocol = parsedQrCode.rev != null
        } catch (ex: Exception) {
            // Not valid or not in json format
            Timber.d("Bad QR code format --> $qrCodeJson")
        }
        // Called in every case, whether parsing worked or not, so the error report for a bad QR
        // code comes from the CUID check.
        validateCuid(parsedQrCode?.cuid)
    }

    // Step 1-variant: CUID inserted manually
    fun onProductCodeInserted(code: String?) = validateCuid(code)

    // Step 2: Network permissions granted
    fun onNetworkPermissionsGranted() {

        // Set before the checks, so even a failed attempt restarts the timeout window used by the
        // scan callbacks.
        searchApsStartTime = System.currentTimeMillis()

        // Execution goes on after this post, so one branch below also posts. With postValue, only
        // the last value pending before the main thread runs is delivered.
        if (!isWifiEnabled) {
            productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.NO_WIFI_ERROR)))
        }
        // Wi-Fi direct mode skips the check that the active network uses Wi-Fi transport.
        if (!isWifiNetworkEnabled && !sessionManager.isWifiDirectMode) {
            productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.NO_WIFI_NETWORK_ERROR)))
        } else if (!isLocationEnabled) {
            productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.NO_LOCATION_ERROR)))
        } else {
            productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.SEARCH_APS))
            // [Android 10 Manager] Request product connection
            if (Build.VERSION.SDK_INT >= 29) {
                connectToApplianceAndroidQ(productAccessPointSSID, productAccessPointPassword)
            }
        }
    }

    private val isWifiEnabled: Boolean
        get() = wifiManager.isWifiEnabled

    /**
     * True only when the active network has Wi-Fi transport; with no active network the
     * capabilities are null and the result is false.
     */
    private val isWifiNetworkEnabled: Boolean
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities == null) return false
            Timber.d("isWifiNetworkEnabled: " + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

    /**
     * Only the GPS provider is checked, so network-only location counts as disabled; any exception
     * also gives false.
     */
    private val isLocationEnabled: Boolean
        get() {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return false
        }

    // Step X: Networks near to device scan completed
    fun onNetworkScanComplete(wifiList: List<ScanResult>) {

        // connectionInfo is read here without a null check, so the manager must return one.
        val connectionInfo = wifiManager.connectionInfo
        Timber.d("[onNetworkScanComplete] Currently connected to wifi " + connectionInfo.ssid)

        // Step 0: performed while waiting to leave the product access point after provisioning
        if (waitingForDisconnectionFromProductSSID) {
            Timber.d("waitingForDisconnectionFromProductSSID")
            // The wait ends only when isCurrentlyConnectedToAnother returns true for the product
            // SSID; until then each scan just logs.
            if (IoTUtils.isCurrentlyConnectedToAnother(wifiManager, productAccessPointSSID)) {
                Timber.d("Reconnected to ${wifiManager.connectionInfo?.ssid}")
                waitingForDisconnectionFromProductSSID = false
                // setValue delivers at once and must run on the main thread, so this scan callback
                // has to be invoked there.
                reconnectionLiveData.setValue(Resource.success(null))
            }
            // else: wait and retry when onNetworkScanComplete will be called again
        } else {
            // Only the data of the current value is checked; a null value, or any status without a
            // branch, does nothing.
            when (productConnectionLiveData.value?.data) {

                // Step 3: Connect to product Access Point
                ProductConnectionStatus.SEARCH_APS -> {
                    Timber.d("Searching for SSID <$productAccessPointSSID>")
                    // Finds the access point by case-insensitive SSID; with duplicate entries the
                    // first scan result wins.
                    val productAP = wifiList.firstOrNull { productAccessPointSSID.equals(it.SSID, true) }
                    productAP?.let {
                        Timber.d("Found product AP (" + it.SSID + " " + it.BSSID + ")")
                        Timber.d("Connecting with credentials <$productAccessPointSSID, ***>")
                        // Save current SSID for later reconnection
                        val currentlyConnectedSSID =
                            AndroidUtil.removeSsidQuotes(wifiManager.connectionInfo.ssid)
                        // Taken from the same scan list, so it is null if the current network was
                        // not in this scan. The legacy reconnect in onProvisioningEnds uses it.
                        originalNetwork =
                            wifiList.firstOrNull {
                                currentlyConnectedSSID.equals(it.SSID, true)
                            }
                        connectToAppliance(productAccessPointSSID, productAccessPointPassword)
                    } ?: run {
                        Timber.d("*** No AP found for product ***")
                        // Send error in case there is no AP nearby
                        if (System.currentTimeMillis() > APS_SEARCH_TIMEOUT_TIME + searchApsStartTime) {
                            Timber.d("*** Search AP timeout ***")
                            // An error is posted unless the session is both in Wi-Fi direct mode
                            // and in the reconnect flow; that pair goes back to
                            // READY_TO_START_PROVISIONING.
                            if ((sessionManager.isWifiDirectMode && isFromReconnectFlow).not()) {
                                productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.APS_SEARCH_TIMEOUT)))
                            } else {
                                productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.READY_TO_START_PROVISIONING))
                            }
                        }
                    }
                }

                // Step 3-variant: Wait for product connection response
                ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION -> {
                    Timber.d("Waiting for product connection")
                    // Every scan checks for a finished association. On API 29 and above the
                    // network callback also calls onProductConnected, so it can be entered from
                    // either source.
                    if (IoTUtils.isCurrentlyConnectedTo(wifiManager, productAccessPointSSID)) {
                        onProductConnected()
                    } else {
                        // The timeout here applies only in Wi-Fi direct mode; in cloud mode this
                        // status waits for as long as scans keep arriving.
                        if (sessionManager.isWifiDirectMode && System.currentTimeMillis() > APS_SEARCH_TIMEOUT_TIME + searchApsStartTime) {
                            if ((sessionManager.isWifiDirectMode && isFromReconnectFlow).not()) {
                                productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.APS_SEARCH_TIMEOUT)))
                            } else {
                                productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.READY_TO_START_PROVISIONING))
                            }
                        }
                    }
                }

                // Step 9-variant: Wait for disconnection
                ProductConnectionStatus.CLOUD_CONNECTED -> {
                    // CLOUD_CONNECTED is set at the end of polling, after onProvisioningEnds. The
                    // nickname step starts once the phone has an IP address on some other SSID.
                    if (isConnectedToDifferentSSID(productAccessPointSSID)) {
                        Timber.d("Disconnected from product")
                        productConnectionLiveData.postValue(
                            Resource.success(
                                ProductConnectionStatus.WAIT_FOR_NICKNAME
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    // Step 5: WiFi network selected or acquired
    fun onWifiNetworkSelected(network: Ssid, password: String) {

        // Posted before the credentials go out. startDeviceInfoPolling then replaces it as the
        // product's reported status changes.
        productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.WAIT_FOR_WIFI_CONNECTION))

        // Send credentials to product
        sendNetworkParametersToProduct(network.name, network.auth, password)
    }

    // Step 7: Product nickname saved
    fun onProductNicknameInserted(nickname: String?) {
        // In direct mode the device id becomes the product's reported cuid. With no device info,
        // mDeviceId becomes null and nothing else happens.
        mProductNickname = nickname
        if (sessionManager.isWifiDirectMode) {
            mDeviceId = mDeviceInfo?.cuid
        }

        // Without device info no registration starts and no status is posted.
        mDeviceInfo?.let {
            completeDeviceRegistrationOnCloud(
                mDeviceId.orEmpty(),
                it.code12nc,
                it.cuid,
                it.prf,
                it.serialNumber,
                mProductNickname
            )
        }
    }

    // Step 8: Installation Type selected or acquired
    fun onInstallationTypeInserted(installationType: InstallationType) {
        // Stored before any branch, because onInstallationDateInserted later reads the lateinit
        // field.
        mProductInstallationType = installationType
        val wifiDirectMode = sessionManager.isWifiDirectMode

        if (wifiDirectMode) {
            // This write to the product runs in its own coroutine that is not awaited, so the
            // status below is posted whether or not it succeeds.
            viewModelScope.launch {
                directConnectionRepository.setInstallationType(context, installationType)
            }
        }


        // EXTRACTOR goes straight to the date. FILTERING depends on the number of filters. Any
        // other type posts nothing.
        when (mProductInstallationType) {

            InstallationType.EXTRACTOR -> {
                // Go to next step
                productConnectionLiveData.postValue(
                    Resource.success(
                        ProductConnectionStatus.WAIT_FOR_INSTALLATION_DATE
                    )
                )
            }

            InstallationType.FILTERING -> {
                // Example: one installable filter is chosen automatically and leads to
                // WAIT_FOR_INSTALLATION_DATE; two or more need a user choice; none is an error.
                when (mInstallableFilters.size) {
                    0 -> {
                        // Update flow - ERROR
                        productConnectionLiveData.postValue(Resource.error(buildErrorBody(
                            ErrorType.NO_ITEM_FOR_FILTER_ERROR)))
                    }
                    1 -> {
                        // Update flow - Only one filter can be installed
                        onFilterTypeInserted(mInstallableFilters.first())
                    }
                    else -> {
                        // Update flow - More than one filter can be installed
                        productConnectionLiveData.postValue(Resource.success(
                            ProductConnectionStatus.WAIT_FOR_FILTER
                        ))
                    }
                }
            }

            else -> {}
        }
    }

    // Step 8a: Filter type installed
    fun onFilterTypeInserted(installedFilter: PurchasableFilter) {
        // The choice is kept only for updateFilterInfo; any installed filter object is accepted.
        mInstalledFilter = installedFilter

        // Go to inserting filter installation date
        productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.WAIT_FOR_INSTALLATION_DATE))
    }

    // Step 9: Installation Date inserted and provisioning completed
    fun onInstallationDateInserted(
        installationDate: Date, saturationAlert: Boolean, efficiencyAlertAt: Int?
    ) {
        // A null device id is sent as an empty string.
        updateFilterInfo(
            mDeviceId ?: "",
            mProductInstallationType,
            mInstalledFilter,
            installationDate.time,
            saturationAlert,
            efficiencyAlertAt
        )
    }

    /**
     * Needs mCuid to be set. Example: a CUID ABCD12345678 gives a fixed prefix plus ABCD.
     */
    private val productAccessPointSSID: String
        private get() = "ELICA_" + mCuid.subSequence(0, 4)

    /**
     * Characters 4 to 11 of the CUID, so mCuid must hold at least 12 characters. Example:
     * ABCD12345678 gives 12345678.
     */
    private val productAccessPointPassword: String
        private get() = mCuid.subSequence(4, 12).toString()

    /**
     * Requires a non-zero IP address, a non-empty current SSID and an SSID that differs
     * case-insensitively from compareSSID. Example: "HomeNet" with IP 0 gives false, because the
     * association is not complete yet.
     */
    private fun isConnectedToDifferentSSID(compareSSID: String?): Boolean {
        // Get current connected network info
        val ssid = wifiManager.connectionInfo.ssid
        val currentlyConnectedSSID = AndroidUtil.removeSsidQuotes(ssid)
        // Remove quotes to product compare SSID
        val unquotedProductSsid =
            if (compareSSID != null) AndroidUtil.removeSsidQuotes(compareSSID) else null

        // Get current IP in order to seek for a valid connection
        val currentIp = wifiManager.connectionInfo.ipAddress

        // Double evaluation: if a reconnection is in place then an IP address is required and the SSID
        // must be different from the product one
        val result =
            currentIp != 0 && currentlyConnectedSSID.isNotEmpty() && !currentlyConnectedSSID.equals(
                unquotedProductSsid, true
            )
        Timber.d(
            "isConnectedToDifferentSSID " + compareSSID + "  --> " + result + " (currentlyConnectedSSID=" + currentlyConnectedSSID + " IpAddress=" + AndroidUtil.getFormattedIpAddress(
                currentIp
            ) + ")"
        )
        return result
    }

    /**
     * Example: " abcd 1234 5678" becomes "ABCD12345678" before validation; null input goes
     * straight to the error.
     */
    private fun validateCuid(rawCode: String?) {
        // Remove any space detected and set cuid to uppercase
        val cuid: String? = rawCode?.replace(Regex("\\s"), "")?.uppercase()

        // with(ValidationFormat) brings the isCUID extension into scope; only a CUID that passes
        // it is stored.
        if (cuid != null && with(ValidationFormat) { cuid.isCUID() }) {
            mCuid = cuid
            onValidatedCuid()
        } else {
            Timber.d("Bad cuid format --> $rawCode")
            productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.INVALID_CUID)))
        }
    }

    /**
     * There are three routes: a Wi-Fi direct reconnect goes straight to the network checks; a new
     * Wi-Fi direct setup waits for the user; cloud mode first presents the CUID to the cloud.
     */
    private fun onValidatedCuid() {

        // Check Wi-Fi Direct mode
        if (sessionManager.isWifiDirectMode) {
            if (isFromReconnectFlow) {
                onNetworkPermissionsGranted()
            } else {
                productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.READY_TO_START_PROVISIONING))
            }
        } else {
            // Present device to Cloud
            presentDeviceToCloud(mCuid)
        }
    }

    /**
     * Reads the device info once and picks the branch from the result. A product that reports an
     * error is mapped to an error status. A soft-AP product moves to the network list in cloud
     * mode, or to configuration-file handling in direct mode.
     */
    private fun onProductConnected() {
        Timber.d("onProductConnected")
        productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.PRODUCT_CONNECTED))
        viewModelScope
            .launch {
                val deviceInfoResponse: BaseDirectWifiRepository.Result<DeviceInfo> =
                    productConnectionRepository.performGetDeviceInfoRequest(context)
                Timber.d("OnProductConnected response <" + deviceInfoResponse + ">")
                if (deviceInfoResponse is BaseDirectWifiRepository.Result.Success) {
                    Timber.d("OnProductConnectedSuccess <" + deviceInfoResponse.data + ">")
                    mDeviceInfo = deviceInfoResponse.data
                    val deviceInfo = mDeviceInfo
                    // Complete flow
                    if (deviceInfo == null || (deviceInfo.error != null && deviceInfo.error != ConnectionError.NONE)) {
                        Timber.d("OnProductConnectedSuccess updateConnectionLiveData")
                        // Trace: null device info with a null error goes through
                        // updateConnectionLiveData's else branch to
                        // getErrorStatusBasedOnCurrentStatus, where PRODUCT_CONNECTED gives
                        // WIFI_CONNECTION_ERROR. A real error also sets forcePollingStop.
                        updateConnectionLiveData(
                            null,
                            mDeviceInfo?.error
                        )
                    } else if (deviceInfo.wifiStatus == WifiStatus.SOFTAP) {
                        if (sessionManager.isWifiDirectMode) {
                            getDirectDevicesAndEvaluate()
                        } else {
                            Timber.d("OnProductConnectedSuccess getProductVisibleNetworks")
                            getProductVisibleNetworks()
                        }
                    }
                    else if(deviceInfo.wifiStatus == WifiStatus.DIRECT_CONTROL_CONNECTED) {
                        Timber.d("OnProductConnectedSuccess DIRECT_CONTROL_CONNECTED")
                        getDirectDevicesAndEvaluate()
                    }
                    else {
                        Timber.d("OnProductConnectedSuccess WIFI_CONNECTION_ERROR")
                        productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.WIFI_CONNECTION_ERROR))
                    }
                    return@launch
                }

                // Reached only when the request result is not Success.
                Timber.d("OnProductConnectedError")
                productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.GENERIC_CONNECTION_ERROR)))
            }
    }


    /**
     * HTTPS and rev come from the stored device rather than a QR code.
     */
    fun startReconnectFlow(device: Device) {
        sessionManager.useHttpsProtocol = device.rev != null
        rev = device.rev

        productsList = IoTUtils.readAvailableProductsList(context)!!
        // Finds the category whose variants include the device's prf. The families!! throws if a
        // category has null families, and the result is null when nothing matches.
        selectedProductType =
            productsList.categories.firstOrNull { device.prf in it.families!!.map { f -> f.variants.map { v -> v.prf } }.flatten() }
        selectedProductFamily =
            selectedProductType?.families?.firstOrNull { device.prf in it.variants.map { v -> v.prf } }

        // Must be set before validateCuid, because onValidatedCuid reads it to choose the route.
        isFromReconnectFlow = true
        validateCuid(device.cuid)
    }

    private fun getProductVisibleNetworks() {
        viewModelScope
            .launch {
                // Runs on viewModelScope, whose dispatcher is the main thread, so setValue below
                // is allowed.
                val networkListResponse = productConnectionRepository.performGetNetworksListRequest(
                    context
                )
                if (networkListResponse is BaseDirectWifiRepository.Result.Success) {
                    // A null body is shown as an empty list rather than an error.
                    val deviceNetworkResponseBody = networkListResponse.data as SsidList?
                    val deviceVisibleNetworksList: ArrayList<Ssid> =
                        deviceNetworkResponseBody?.ssidList ?: ArrayList()
                    networkVisibleFromProductLiveData.setValue(Resource.success(deviceVisibleNetworksList))
                } else {
                    productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.GENERIC_CONNECTION_ERROR)))
                }
            }
    }

    private fun sendNetworkParametersToProduct(ssid: String, auth: String, password: String) {
        viewModelScope.launch {
            // Save network configuration
            val networkParameterResponse = productConnectionRepository.performSetNetworkParameters(
                ssid,
                auth,
                password,
                context
            )
            // The outcome is only logged; polling starts even if the credentials were not
            // accepted, and the product's reported status decides the result.
            Timber.d("SendNetworkParemeters response: $networkParameterResponse")
            startDeviceInfoPolling()
        }
    }

    fun resetProductStatus() {
        // Set before the coroutine, so a running poll loop stops at its next check.
        forcePollingStop = true
        viewModelScope.launch {
            // Reset product status
            productConnectionLiveData.postValue(Resource.loading())
            // Send RTF command to the product
            var wifiSetResetParametersResponse = productConnectionRepository
                .performServiceParametersRequest(Command.RTF, context)

            Timber.d("performServiceParametersRequest response: $wifiSetResetParametersResponse")
            // onProvisioningEnds always returns reconnectionLiveData, so lvResponse is never null
            // here. A failed RTF request is taken as the product having already dropped off.
            var lvResponse: LiveData<Resource<Void>>? = if (wifiSetResetParametersResponse !is BaseDirectWifiRepository.Result.Success) {
                // Product disconnected -----> it's fine
                onProvisioningEnds()
            } else {
                // Reached only after RTF succeeded; a ConnectException from RESET is treated the
                // same as success.
                try {
                    // Product connected --> Restart device
                    wifiSetResetParametersResponse =
                        productConnectionRepository.performServiceParametersRequest(
                            Command.RESET, context
                        )
                    Timber.d("performServiceParametersRequest response: $wifiSetResetParametersResponse")
                    onProvisioningEnds()
                } catch (cEx: ConnectException) {
                    // Product disconnected -----> it's fine
                    Timber.e("performServiceParametersRequest product disconnected (" + cEx.localizedMessage + ")")
                    onProvisioningEnds()
                }
            }
            // The source is attached as the same reconnectionLiveData instance; if
            // onProvisioningEnds already set success, that value arrives once the mediator is
            // active.
            lvResponse?.let { leftLiveData ->
                productConnectionLiveData.addSource(leftLiveData) { rightValue: Resource<Void> ->
                    when (rightValue.status) {
                        // Success removes the source and restarts the flow at
                        // READY_TO_START_PROVISIONING.
                        Resource.Status.SUCCESS -> {
                            productConnectionLiveData.removeSource(leftLiveData)
                            productConnectionLiveData.postValue(Resource.success(
                                ProductConnectionStatus.READY_TO_START_PROVISIONING
                            ))
                        }
                        Resource.Status.ERROR -> {
                            productConnectionLiveData.removeSource(leftLiveData)
                            productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.GENERIC_CONNECTION_ERROR)))
                        }
                        else -> productConnectionLiveData.setValue(Resource.loading())
                    }
                }
            }
        }
    }

    /**
     * Runs inside the coroutine that sent the credentials, on the main dispatcher. It keeps
     * polling until a forced stop, DEVICE_INFO_POLLING_STEPS failures, or a CLOUD_CONNECTED
     * report.
     */
    private suspend fun startDeviceInfoPolling() {

        Timber.d("startDeviceInfoPolling")
        // Cleared here, so a stop set by an earlier flow does not end this loop before it starts.
        forcePollingStop = false

        // Step 6: Polling to get WiFi Status till cloud connected
        var error = 0
        var success = 0
        var requestNumber = 0
        while (!forcePollingStop && error < DEVICE_INFO_POLLING_STEPS && mDeviceInfo?.wifiStatus != WifiStatus.CLOUD_CONNECTED) {
            // The wait comes before each request, so the first request goes out 2000 ms after the
            // credentials.
            delay(2000)
            Timber.d("Perform request #" + ++requestNumber)
            try {
                val deviceStatusResponse =
                    productConnectionRepository.performGetDeviceInfoRequest(context)
                if (deviceStatusResponse is BaseDirectWifiRepository.Result.Success) {
                    // Successes are only counted for the log; they never end the loop on their
                    // own.
                    Timber.e("Received success response " + ++success + " during polling")

                    mDeviceInfo = deviceStatusResponse.data

                    // An error in the response maps through getStatusBasedOnConnectionError, which
                    // sets forcePollingStop and ends the loop at the next check.
                    updateConnectionLiveData(mDeviceInfo?.wifiStatus, mDeviceInfo?.error)
                } else {
                    Timber.e("Received error response " + ++error + " during polling")
                }
            } catch (ex: Exception) {
                Timber.e("problem during polling: " + ex.localizedMessage)
                // A thrown exception counts as a failure, the same as a non-Success result.
                ++error
            }

        }

        Timber.d("Stop polling (Is an error occurred? " + (mDeviceInfo?.wifiStatus != WifiStatus.CLOUD_CONNECTED).toString() + "))")

        // A forced stop has already posted its own status, which is kept.
        if (forcePollingStop && mDeviceInfo?.wifiStatus != WifiStatus.CLOUD_CONNECTED) return

        // Step 7 (based on last received result)
        val finalResult =
            if (mDeviceInfo?.wifiStatus == WifiStatus.CLOUD_CONNECTED) {
                // Starts the return to the user's network. The returned LiveData is not used here,
                // because the move to WAIT_FOR_NICKNAME comes from the CLOUD_CONNECTED branch in
                // onNetworkScanComplete.
                onProvisioningEnds()
                // Ask for Nickname asynchronously
                ProductConnectionStatus.CLOUD_CONNECTED
            } else {
                // Example: 30 failed polls with no CLOUD_CONNECTED report end here.
                ProductConnectionStatus.CLOUD_CONNECTION_ERROR
            }
        productConnectionLiveData.setValue(Resource.success(finalResult))
    }

    /**
     * An error takes priority over the Wi-Fi status. SOFTAP keeps the current value, and a null or
     * unknown status is mapped from the current step.
     */
    private fun updateConnectionLiveData(
        wifiStatus: WifiStatus?, error: ConnectionError?
    ) {
        Timber.d("Wifi status ---> $wifiStatus, $error")
        val result: Resource<ProductConnectionStatus>? =
            if (error != null && error != ConnectionError.NONE) {
                getStatusBasedOnConnectionError(error)
            } else {
                when (wifiStatus) {
                    WifiStatus.SOFTAP -> productConnectionLiveData.value
                    WifiStatus.CONNECTING -> Resource.success(
                        ProductConnectionStatus.WAIT_FOR_WIFI_CONNECTION
                    )
                    WifiStatus.CONNECTED -> Resource.success(
                        ProductConnectionStatus.WIFI_CONNECTED
                    )
                    WifiStatus.CLOUD_CONNECTING -> Resource.success(
                        ProductConnectionStatus.WAIT_FOR_CLOUD_CONNECTION
                    )
                    WifiStatus.CLOUD_CONNECTED -> Resource.success(
                        ProductConnectionStatus.CLOUD_CONNECTED
                    )
                    // Missing or unexpected WifiStatus
                    else -> getErrorStatusBasedOnCurrentStatus()
                }
            }

        // Skipped when Resource equals the current value. A null result can still be posted when
        // the current value was null.
        if (result != productConnectionLiveData.value) productConnectionLiveData.postValue(result)
    }

    /**
     * A getDevices error is not fatal; evaluation goes on with no device list. LOADING updates are
     * ignored.
     */
    private fun getDirectDevicesAndEvaluate() {
        val devicesLiveData = deviceRepository.getDevices()
        productConnectionLiveData.addSource(devicesLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(devicesLiveData)
                    directDevices = it.data
                    Timber.d("directDevices: $directDevices")
                    evaluateConfigurationFile(directDevices)
                }
                Resource.Status.ERROR -> {
                    productConnectionLiveData.removeSource(devicesLiveData)
                    evaluateConfigurationFile()
                }
                else -> {}
            }
        }
    }

    /**
     * asLiveData collects the flow only while the LiveData has an active observer, so collection
     * starts when it is added as a source after the 2000 ms delay.
     */
    private fun evaluateConfigurationFile(deviceList: List<Device>? = null) {
        viewModelScope.launch(Dispatchers.Main) {

            val configurationFileLiveData = getConfigurationFile()
            delay(2000)
            productConnectionLiveData.addSource(configurationFileLiveData) {
                when (it.status) {
                    Resource.Status.ERROR -> {
                        productConnectionLiveData.removeSource(configurationFileLiveData)
                        handleGetConfigurationFileError(it)
                    }
                    Resource.Status.SUCCESS -> {
                        productConnectionLiveData.removeSource(configurationFileLiveData)
                        val response = it.data
                        // A null response also enters this branch, because null differs from NONE.
                        if (response?.error != ConnectionError.NONE) {
                            handleGetConfigurationFileError(it)
                            return@addSource
                        } else {
                            if (response!!.result == Result.OK) {
                                // Needs a non-blank payload and a configuration file in the
                                // session; otherwise the file is treated as not valid and
                                // initialised.
                                if ((response.payload.isNullOrBlank()).not() && sessionManager.configurationFile != null) {
                                    // The cuid is stored before the filter check, so it is saved
                                    // on both paths that follow.
                                    sharedPreferencesRepo.saveProductCuid(response.cuid.orEmpty())
                                    Timber.d("cuid: " + sharedPreferencesRepo.getProductCuid())
                                    // A file with no filters skips the direct command and goes
                                    // straight to the nickname step.
                                    if (sessionManager.configurationFile?.filters.isNullOrEmpty()){
                                        mConfigurationFileStep.postValue(ConfigurationFileStep.CONFIGURATION_FILE_NOT_EXISTED)
                                        productConnectionLiveData.postValue(
                                            Resource.success(
                                                ProductConnectionStatus.WAIT_FOR_NICKNAME
                                            )
                                        )
                                        return@addSource

                                    }else{
                                        mConfigurationFileStep.postValue(ConfigurationFileStep.CONFIGURATION_FILE_VALID_AND_PRESENT)
                                    }
                                    // A listed device with the configuration file's id only needs
                                    // the command. Otherwise the device is registered first, and
                                    // updateDirectDevice sends the command on success.
                                    val irRemoteController = deviceList?.firstOrNull { device ->
                                        device.id == sessionManager.configurationFile?.id
                                    }
                                    if(irRemoteController != null)
                                       sendDirectCommand()
                                    else
                                        updateDirectDevice(sessionManager.configurationFile)
                                } else {
                                    mConfigurationFileStep.postValue(ConfigurationFileStep.CONFIGURATION_FILE_NOT_VALID)
                                    // After a successful init evaluateConfigurationFile runs again
                                    // with no device list, so a valid file then always goes
                                    // through updateDirectDevice.
                                    initConfigurationFile()
                                }
                            } else {
                                handleGetConfigurationFileError(it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private suspend fun getConfigurationFile(): LiveData<Resource<DeviceDirectConfigurationResponse>> {
        val flow = directConnectionRepository.getConfigurationFile(context)
        return flow.asLiveData()
    }

    /**
     * A MEMORY_ERROR from the product leads to initialisation and another evaluation. Anything
     * else posts the error body, or a generic one when it is missing.
     */
    private fun handleGetConfigurationFileError(
        datasource: Resource<DeviceDirectConfigurationResponse>
    ) {
        when (datasource.data?.error) {
            ConnectionError.MEMORY_ERROR -> {
                initConfigurationFile()
            }
            else -> {
                productConnectionLiveData.setValue(
                    Resource.error(
                        datasource.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                    )
                )
            }
        }
    }

    /**
     * Launched on Main because addSource and setValue must run on the main thread.
     */
    private fun initConfigurationFile() {
        viewModelScope.launch(Dispatchers.Main) {
            val initLiveData = directConnectionRepository.initConfigurationFile(context)
            productConnectionLiveData.addSource(initLiveData) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        productConnectionLiveData.removeSource(initLiveData)
                        evaluateConfigurationFile()
                    }
                    Resource.Status.ERROR -> {
                        productConnectionLiveData.removeSource(initLiveData)
                        productConnectionLiveData.setValue(
                            Resource.error(
                                    it.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A blank or missing family code is sent as -1; a non-numeric code makes toInt throw
     * NumberFormatException. A missing file id is sent as "0".
     */
    private fun updateDirectDevice(configFile: DeviceDirectConfiguration?) {
        val code = selectedProductFamily?.code

        val familyCode = if (code.isNullOrBlank()) {
            -1
        } else {
            code.toInt()
        }

        val id = configFile?.id ?: "0"

        val registrationLiveData = deviceRepository.updateDevice(
            id,
            mDeviceInfo?.code12nc,
            mDeviceInfo?.cuid,
            mDeviceInfo?.prf,
            mDeviceInfo?.serialNumber,
            getProductType(selectedProductType?.description?.name ?: ""),
            TimeZone.getDefault().id,
            configFile?.deviceName,
            familyCode,
            rev
        )
        productConnectionLiveData.addSource(registrationLiveData) {
            when(it.status){
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(registrationLiveData)
                    Timber.d("wifi direct device: " + it.data)
                    sendDirectCommand()
                }
                // The source stays attached after an error, so later values from it keep reaching
                // this observer.
                Resource.Status.ERROR -> {
                    productConnectionLiveData.setValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                }
                else -> {}
            }
        }
    }

    /**
     * The last Wi-Fi direct step: success completes provisioning without the nickname or filter
     * steps.
     */
    private fun sendDirectCommand() {
        viewModelScope.launch(Dispatchers.Main) {
            val commandLiveData = directConnectionRepository.sendDirectCommand(context)
            productConnectionLiveData.addSource(commandLiveData){
                when(it.status){
                    Resource.Status.SUCCESS -> {
                        productConnectionLiveData.removeSource(commandLiveData)
                        productConnectionLiveData.postValue(
                            Resource.success(
                                ProductConnectionStatus.PROVISIONING_COMPLETED
                            )
                        )
                    }

                    Resource.Status.ERROR -> {
                        productConnectionLiveData.removeSource(commandLiveData)
                        productConnectionLiveData.setValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                    }

                    else -> {}
                }
            }
        }
    }



    private fun getStatusBasedOnConnectionError(error: ConnectionError): Resource<ProductConnectionStatus> {
        // Setting the stop flag here means any mapped product error also ends the polling loop.
        forcePollingStop = true
        return when (error) {
            // Wrong password, SSID not found and general Wi-Fi errors all become
            // WIFI_CONNECTION_ERROR; unlisted errors become UNKNOWN_ERROR.
            ConnectionError.SSID_NOT_FOUND, ConnectionError.WIFI_CONNECTION_ERROR, ConnectionError.WIFI_WRONG_PASSWORD -> {
                Resource.success(ProductConnectionStatus.WIFI_CONNECTION_ERROR)
            }
            ConnectionError.CLOUD_CONNECTION_ERROR -> {
                Resource.success(ProductConnectionStatus.CLOUD_CONNECTION_ERROR)
            }
            else -> Resource.success(ProductConnectionStatus.UNKNOWN_ERROR)
        }
    }

    /**
     * Picks the error from the step in progress. Example: an unknown status while at
     * WAIT_FOR_CLOUD_CONNECTION gives CLOUD_CONNECTION_ERROR.
     */
    private fun getErrorStatusBasedOnCurrentStatus(): Resource<ProductConnectionStatus> {
        return when (productConnectionLiveData.value?.data) {
            ProductConnectionStatus.PRODUCT_CONNECTED, ProductConnectionStatus.WAIT_FOR_WIFI_CONNECTION -> Resource.success(
                ProductConnectionStatus.WIFI_CONNECTION_ERROR
            )
            ProductConnectionStatus.WIFI_CONNECTED, ProductConnectionStatus.WAIT_FOR_CLOUD_CONNECTION -> Resource.success(
                ProductConnectionStatus.CLOUD_CONNECTION_ERROR
            )
            ProductConnectionStatus.SEARCH_APS, ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION, ProductConnectionStatus.READY_TO_START_PROVISIONING->
                Resource.success(ProductConnectionStatus.PRODUCT_CONNECTION_FAILED)

            else -> Resource.success(ProductConnectionStatus.UNKNOWN_ERROR)
        }
    }

    /**
     * The device type name is sent as mapped by getProductType, which is empty when no type is
     * selected.
     */
    private fun presentDeviceToCloud(cuid: String) {
        Timber.d("Presentig device[cuid: $cuid] to Cloud")

        val presentationLiveData = deviceRepository.presentDevice(cuid,
            getProductType(selectedProductType?.description?.name ?: ""))
        productConnectionLiveData.addSource(presentationLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(presentationLiveData)
                    // Set device ID and continue with flow
                    mDeviceId = ((it.data as? RemoteSuccessResponse<*>)?.body as Device?)?.id
                    productConnectionLiveData.postValue(
                        Resource.success(
                            ProductConnectionStatus.READY_TO_START_PROVISIONING
                        )
                    )
                }
                Resource.Status.ERROR -> {
                    // The source stays attached after an error, and LOADING updates below show
                    // progress.
                    productConnectionLiveData.setValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                }
                else -> {
                    productConnectionLiveData.setValue(Resource.loading())
                }
            }
        }
    }

    /**
     * Registration is followed by reading the filters for the same device id and prf.
     */
    private fun completeDeviceRegistrationOnCloud(
        deviceId: String,
        code12nc: String?,
        cuid: String?,
        prf: String?,
        serialNumber: String?,
        nickname: String?
    ) {
        Timber.d("Registering device[12nc: $code12nc, cuid: $cuid, prf: $prf, serialNumber: $serialNumber, nickname: $nickname]")

        val code = selectedProductFamily?.code

        val familyCode = if (code.isNullOrBlank()) {
            -1
        } else {
            code.toInt()
        }

        // Pads with leading zeros up to Constants.SERIAL_NUMBER_LENGTH; a longer number is kept as
        // is, because padStart never cuts.
        val paddedSerialNumber = serialNumber?.padStart(Constants.SERIAL_NUMBER_LENGTH, '0')

        val registrationLiveData = deviceRepository.updateDevice(
            deviceId,
            code12nc,
            cuid,
            prf,
            paddedSerialNumber,
            getProductType(selectedProductType?.description?.name ?: ""),
            TimeZone.getDefault().id,
            nickname,
            familyCode,
            rev
        )
        productConnectionLiveData.addSource(registrationLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(registrationLiveData)
                    // Get filter installed
                    getFilterInfo(deviceId, prf)
                }
                Resource.Status.ERROR -> {
                    productConnectionLiveData.setValue(Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                 }
                else -> {
                    productConnectionLiveData.setValue(Resource.loading())
                  }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getAvailableFilters(): ArrayList<PurchasableFilter> {
        return mInstallableFilters
    }

    private fun getFilterInfo(deviceId: String,
                              prf: String?) {
        val filtersLiveData = filtersRepository.getFiltersInfo(deviceId, prf)
        productConnectionLiveData.addSource(filtersLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(filtersLiveData)
                    // The filter list is replaced only when the response has installable filters;
                    // otherwise the earlier contents stay.
                    val response: FiltersService.FiltersInfoResponsePayload? =
                        (it.data as? RemoteSuccessResponse<*>)?.body as FiltersService.FiltersInfoResponsePayload?
                    response?.installableFilters?.let { filters ->
                        mInstallableFilters.clear()
                        mInstallableFilters.addAll(filters)
                    }

                    // Pre-check installation type
                    val typesCount: Int? = response?.installationTypes?.size
                    // Zero or one installation type skips the user's choice; zero uses EXTRACTOR.
                    // A null response leaves typesCount null and so asks the user.
                    if (typesCount == 0 || typesCount == 1) {
                        // Step 9 with default installation type
                        onInstallationTypeInserted(response?.installationTypes?.firstOrNull() ?: InstallationType.EXTRACTOR)
                    } else {
                        // Step 9
                        productConnectionLiveData.postValue(Resource.success(
                            ProductConnectionStatus.WAIT_FOR_INSTALLATION_TYPE
                        ))
                    }
                }
                Resource.Status.ERROR -> {
                    productConnectionLiveData.setValue(
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                    )
                }
                else -> {
                    productConnectionLiveData.setValue(Resource.loading())
                }
            }
        }
    }

    /**
     * The final cloud step in cloud mode; success posts PROVISIONING_COMPLETED.
     */
    private fun updateFilterInfo(
        deviceId: String,
        installationType: InstallationType,
        installedFilter: PurchasableFilter?,
        installationDate: Long,
        notificationsEnabled: Boolean,
        notificationThreshold: Int?
    ) {
        Timber.d("Updating filter info [installationType: " + installationType + ", filter: " + installedFilter?.name + ", installationDate: " + installationDate + ", notificationEnabled: " + notificationsEnabled + ", notificationThreshold: " + notificationThreshold + "]")

        val registrationLiveData = filtersRepository.updateFilterInfo(
            deviceId,
            installationType,
            installedFilter,
            installationDate,
            notificationsEnabled,
            notificationThreshold
        )
        productConnectionLiveData.addSource(registrationLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    productConnectionLiveData.removeSource(registrationLiveData)

                    productConnectionLiveData.postValue(Resource.success(
                        ProductConnectionStatus.PROVISIONING_COMPLETED
                    ))
                }
                Resource.Status.ERROR -> {
                    productConnectionLiveData.setValue(
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                    )
                }
                else -> {
                    productConnectionLiveData.setValue(Resource.loading())
                }
            }
        }
    }

    /**
     * Matches case-sensitively; any other name, including an empty one, maps to an empty string.
     */
    private fun getProductType(productType: String) : String{
        return when (productType) {
            "SNAP"-> "Snap"
            "CONNECTED_HOOD" -> "Hood"
            else -> ""
        }
    }




    // ================================ HELPERS ===================================

    private fun buildErrorBody(errorType: ErrorType): RemoteErrorBody = RemoteErrorBody(
        null, errorType.toString(), null, null
    )

    // ================================ WIFI CONNECTION ===================================
    private fun connectToAppliance(ssid: String, password: String) {
        // API 29 and above uses a network request; older versions work with saved Wi-Fi profiles.
        if (Build.VERSION.SDK_INT >= 29) {
            connectToApplianceAndroidQ(ssid, password)
        } else {
            connectToApplianceLegacy(ssid, password)
        }
    }

    private fun connectToApplianceLegacy(ssid: String, password: String) {
        Timber.d("connectToApplianceLegacy")
        // If the phone is already on the product network, it goes straight to reading device info.
        if (IoTUtils.isCurrentlyConnectedTo(wifiManager, ssid)) {
            Timber.d("connectToApplianceLegacy:: already connected")
            onProductConnected()
        } else {
            // The result reports whether a new profile was made and which profile id applies.
            val result = productConnectionRepository.createApplianceProfile(ssid, password)
            // Appliance profile creation - Legacy way
            if (result.isNewProfile) {
                // A new profile with id 0 or below is taken as a failure to create it.
                if (result.profileId > 0) {

                    productConnectionLiveData.postValue(Resource.success(
                        ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION
                    ))

                    // Connecting is confirmed later by the WAIT_FOR_PRODUCT_CONNECTION branch of
                    // onNetworkScanComplete.
                    wifiManager.enableNetwork(result.profileId, true)
                } else {
                    Timber.d("connectToAppliance:: newProfile with id " + result.profileId)
                    productConnectionLiveData.postValue(Resource.success(
                        ProductConnectionStatus.PRODUCT_CONNECTION_FAILED
                    ))
                }
            } else {
                var networkId: Int = result.profileId

                // No valid profile id: look up the already configured network
                if (networkId < 0) {
                    // Saved SSIDs may be quoted, so either name containing the other counts as a
                    // match, ignoring case; with no match the id stays negative.
                    networkId = wifiManager.configuredNetworks?.firstOrNull {
                        it.SSID.contains(
                            ssid, true
                        ) || ssid.contains(it.SSID, true)
                    }?.networkId ?: networkId
                }

                // A negative id is treated as no usable profile, and in that case nothing is
                // posted.
                if (networkId >= 0 ) {

                    productConnectionLiveData.postValue(Resource.success(
                        ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION
                    ))

                    // Drops the current connection, then enables the product profile and
                    // reconnects, before the scan callback checks whether it joined.
                    wifiManager.disableNetwork(networkId)
                    wifiManager.disconnect()
                    wifiManager.enableNetwork(networkId, true)
                    wifiManager.reconnect()
                    wifiManager.enableNetwork(networkId, true)
                }
            }
        }
    }

    private fun connectToApplianceAndroidQ(ssid: String, password: String) {
        Timber.d("connectToApplianceAndroidQ")
        // Runs on the IO dispatcher, so status updates must use postValue here.
        viewModelScope.launch(Dispatchers.IO) {
            // Resets the HTTPS client before the product network is requested.
            HttpClientHandler.resetHttpsClient()
            productConnectionLiveData.postValue(Resource.success(
                ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION
            ))
            // Launch connection request
            val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build()

            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build()
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


            // A Wi-Fi direct session already joined to the product, whose active network uses
            // Wi-Fi, skips the request; every other case asks the system for the network.
            if (sessionManager.isWifiDirectMode && IoTUtils.isCurrentlyConnectedTo(wifiManager, ssid)) {
                if(isWifiNetworkEnabled) {
                    onProductConnected()
                }else{
                    requestProductNetwork(networkRequest)
                }
            }else{
                requestProductNetwork(networkRequest)
            }
        }
    }

    /**
     * Releases any earlier request made with networkCallback before requesting the product
     * network again, since the same callback cannot be registered twice.
     */
    private fun requestProductNetwork(networkRequest: NetworkRequest) {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (ex: IllegalArgumentException) {
            // Not registered
        }
        // 120000 fits in an Int. If nothing is found in time, onUnavailable is called.
        connectivityManager.requestNetwork(
            networkRequest, networkCallback, APS_SEARCH_TIMEOUT_TIME.toInt()
        )
    }

    /**
     * One callback instance is shared by every request and is unregistered in the provisioning-end
     * methods.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.d("connectToApplianceAndroidQ: onAvailable")
            super.onAvailable(network)
            // Clears any earlier binding, so the new bind below decides where the process's
            // traffic goes until bindProcessToNetwork(null) is called.
            connectivityManager.bindProcessToNetwork(null)
            // If binding fails nothing is posted, and the status stays
            // WAIT_FOR_PRODUCT_CONNECTION.
            if (connectivityManager.bindProcessToNetwork(network)) {
                Timber.d("connectToApplianceAndroidQ: bindProcessToNetwork (true)")
                onProductConnected()
            } else {
                Timber.d("connectToApplianceAndroidQ: bindProcessToNetwork (false)")
            }
        }

        override fun onUnavailable() {
            Timber.d("connectToApplianceAndroidQ: onUnavailable")
            // In the reconnect flow an unavailable product sends the user back to the start
            // instead of showing an error.
            if (isFromReconnectFlow) {
                productConnectionLiveData.postValue(Resource.success(ProductConnectionStatus.READY_TO_START_PROVISIONING))
            } else {
                productConnectionLiveData.postValue(Resource.error(buildErrorBody(ErrorType.GENERIC_CONNECTION_ERROR)))
            }
        }

        // Only logs; losing or losing-soon the product network does not change the status.
        override fun onLosing(network: Network, maxMsToLive: Int) {
            Timber.d("connectToApplianceAndroidQ: onLosing")
            super.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            Timber.d("connectToApplianceAndroidQ: onLost")
            super.onLost(network)
        }
    }

    // ============================= DISCONNECTION FROM APPLIANCE =============================

    fun onProvisioningEnds(): LiveData<Resource<Void>> {
        // Wait for disconnection from product access point - Postboot
        Timber.d("onProvisioningEnds")
        // From here, scan callbacks only watch for the phone to leave the product access point.
        waitingForDisconnectionFromProductSSID = true

        forcePollingStop = true
        // setValue requires the main thread; the callers shown all run on the main dispatcher.
        reconnectionLiveData.setValue(Resource.loading())

        // If the phone is not yet on another network, the product link is released so the previous
        // network can come back.
        if (!IoTUtils.isCurrentlyConnectedToAnother(wifiManager, productAccessPointSSID)) {
            // connectivityManager is lateinit and set only by connectToApplianceAndroidQ, so this
            // branch needs that call to have run.
            if (Build.VERSION.SDK_INT >= 29) {
                // Close connection and re-enable previous network
                connectivityManager.bindProcessToNetwork(null)
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } else {
                // originalNetwork may be null if the user's network was missing from the scan that
                // found the product.
                productConnectionRepository.reconnectToOriginalNetwork(originalNetwork)
            }
        } else {
            // Already on another network: reconnection is reported at once and the scan wait ends.
            waitingForDisconnectionFromProductSSID = false
            reconnectionLiveData.setValue(Resource.success(null))

        }
        // The same instance each call, so every caller sees later updates.
        return reconnectionLiveData
    }

    /**
     * Unlike onProvisioningEnds, this leaves the polling flag and reconnectionLiveData alone. On
     * API 29 and above it releases the product network only when the active network does not use
     * Wi-Fi.
     */
    fun onWifiDirectProvisioningEnds() {
        if (!IoTUtils.isCurrentlyConnectedToAnother(wifiManager, productAccessPointSSID)) {
            if (Build.VERSION.SDK_INT >= 29 && !isWifiNetworkEnabled) {
                // Close connection and re-enable previous network
                connectivityManager.bindProcessToNetwork(null)
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }
    }
}
