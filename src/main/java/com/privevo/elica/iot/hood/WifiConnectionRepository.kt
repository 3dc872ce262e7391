/*
 * Manages the phone's Wi-Fi profile for a hood appliance's access point and exchanges JSON with
 * the appliance while connected to it. Profile work goes through WifiManager: a WPA-PSK profile is
 * added or updated for the appliance SSID, later disabled, removed and saved, and the phone is
 * then steered back to a known network. The suspend request methods run on Dispatchers.IO. Each
 * builds an endpoint from iotServerConfiguration.applianceBaseUrl, takes the protocol from
 * sessionManager.useHttpsProtocol, and hands the prepared call to makeRequest from
 * BaseDirectWifiRepository. Any thrown exception becomes Result.Error.
 */
package com.privevo.elica.iot.hood

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.privevo.elica.AndroidUtil
import com.privevo.elica.SessionManager
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.repository.BaseDirectWifiRepository
import com.privevo.network.JacksonJsonConverter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class WifiConnectionRepository @Inject constructor(
    private val mWifiManager: WifiManager,
    private val iotServerConfiguration: IotServerConfiguration,
    private val sessionManager: SessionManager
) : BaseDirectWifiRepository() {

    /**
     * profileId is the raw id returned by addNetwork or updateNetwork. isNewProfile is true only
     * when no matching profile existed beforehand.
     */
    data class CreateProfileResult(
        val profileId: Int,
        val profileConfiguration: WifiConfiguration,
        val isNewProfile: Boolean
    )

    fun createApplianceProfile(ssid: String, pw: String): CreateProfileResult {

        val newProfile: Boolean
        /**
         * Lookup strips quotes and ignores case, so an existing profile for the same SSID is
         * updated instead of a duplicate being added.
         */
        var config = getProfileToRemove(ssid)
        val configuredNetworks = mWifiManager.configuredNetworks

        if (config == null) {
            config = WifiConfiguration()
            // WifiConfiguration wants a plain-text SSID wrapped in double quotes, so Hood becomes
            // "Hood".
            config.SSID = "\"" + ssid + "\""
            config.status = WifiConfiguration.Status.ENABLED
            // This places the new profile one above the highest existing priority: if the highest
            // is 12 it gets 13. With no configured networks maxByOrNull yields null and the
            // priority falls back to 40.
            config.priority = configuredNetworks.maxByOrNull { it.priority }?.priority?.plus(1) ?: 40
            // Both RSN and WPA are allowed, each with CCMP and TKIP ciphers, so the profile
            // accepts an appliance hotspot using either WPA2 or WPA.
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            newProfile = true
        } else {
            newProfile = false
        }

        /**
         * The password is set on both branches, so a reused profile always takes the passphrase
         * passed in. The quotes mark it as an ASCII passphrase.
         */
        config.preSharedKey = "\"" + pw + "\""
        /**
         * The Android API returns -1 here on failure. That value is passed through in profileId
         * without being checked.
         */
        val wifiId = if (newProfile) {
            mWifiManager.addNetwork(config)
        } else {
            mWifiManager.updateNetwork(config)
        }

        return CreateProfileResult(
            profileId = wifiId,
            profileConfiguration = config,
            isNewProfile = newProfile
        )
    }

    /**
     * If several profiles match after quote stripping, the first one in configuredNetworks order
     * wins.
     */
    private fun getProfileToRemove(ssid: String): WifiConfiguration? {
        return mWifiManager.configuredNetworks.firstOrNull {
            AndroidUtil.removeSsidQuotes(it.SSID).equals(ssid, ignoreCase = true)
        }
    }

    /**
     * Returns the configuration that was removed, or null when no profile matched and nothing
     * changed.
     */
    fun removeApplianceWifiNetwork(ssid: String): WifiConfiguration? {
        // Remove appliance Wifi
        val applianceInfo = getProfileToRemove(ssid)
        Timber.d("Removing appliance Wifi (${applianceInfo?.SSID}))")
        applianceInfo?.let {
            val wifiId = it.networkId
            Timber.d("Removing appliance Wifi ($wifiId))")

            // Prevent further automatic reconnection to the network
            mWifiManager.disableNetwork(wifiId)

            mWifiManager.removeNetwork(wifiId)
            // The removal is persisted so the profile does not come back on its own.
            mWifiManager.saveConfiguration()
        }
        return applianceInfo
    }

    /**
     * When originalWifiNetwork is null the method only disconnects and leaves the phone without an
     * active network.
     */
    fun reconnectToOriginalNetwork(originalWifiNetwork: ScanResult?) {
        Timber.d("Reconnecting to original Wifi (${originalWifiNetwork?.SSID}))")

        mWifiManager.disconnect()

        if (originalWifiNetwork != null) {
            val ssid: String = originalWifiNetwork.SSID
            // Known profiles are matched case-insensitively
            val profileToReconnect = getProfileToConnectFromAlreadyKnownList(ssid)
            profileToReconnect?.let { config ->
                mWifiManager.disconnect()
                // With attemptConnect set to true, the Android API also disables the other
                // networks, steering the connection to this profile. After reconnect it is enabled
                // again.
                mWifiManager.enableNetwork(config.networkId, true)
                mWifiManager.reconnect()
                mWifiManager.enableNetwork(config.networkId, true)
            }
        }
    }

    private fun getProfileToConnectFromAlreadyKnownList(ssid: String) : WifiConfiguration? {
        return mWifiManager.configuredNetworks?.firstOrNull {
            // Unlike getProfileToRemove, this uses contains: a scan SSID of Home also matches a
            // stored profile named MyHome, and the first hit is taken.
            AndroidUtil.removeSsidQuotes(it.SSID).contains(ssid, ignoreCase = true)
        }
    }

    suspend fun performGetDeviceInfoRequest(context: Context): Result<DeviceInfo> =
        withContext(Dispatchers.IO) {
            try {
                val endpoint = iotServerConfiguration.applianceBaseUrl + "/device_info"
                val useHttpsProtocol: Boolean = sessionManager.useHttpsProtocol

                // The call is built up front and makeRequest receives a lambda that returns it,
                // together with the class to parse the response into.
                val getCall = makeGetRequest(endpoint, useHttpsProtocol, context)

                val result = makeRequest({ getCall }, DeviceInfo::class.java)
                Timber.d("performGetDeviceInfoRequest --> $result")
                result
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    suspend fun performGetNetworksListRequest(context: Context): Result<SsidList> =
        withContext(Dispatchers.IO) {

            try {
                val endpoint = iotServerConfiguration.applianceBaseUrl + "/ssid_list"
                val useHttpsProtocol: Boolean = sessionManager.useHttpsProtocol

                val getCall = makeGetRequest(endpoint, useHttpsProtocol, context)

                val result = makeRequest({ getCall }, SsidList::class.java)
                Timber.d("performGetSsidListRequest --> $result")
                result
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun performSetNetworkParameters(ssid: String, auth: String, password: String, context: Context): Result<IoTResponse> =
        withContext(Dispatchers.IO) {
            try {
                val jsonConverter = JacksonJsonConverter()
                val requestJson = jsonConverter.toJson(
                    NetworkParametersRequest(
                        ssid,
                        auth,
                        password,
                        iotServerConfiguration.serverIP,
                        iotServerConfiguration.serverURL,
                        iotServerConfiguration.serverPort,
                        iotServerConfiguration.userLevelPassword
                    )
                )
                Timber.d("performSetNetworkParameters --> ssid=$ssid")

                val endpoint = iotServerConfiguration.applianceBaseUrl + "/ntwk_parameters"
                val useHttpsProtocol: Boolean = sessionManager.useHttpsProtocol

                val postCall = makePostRequest(endpoint, requestJson, useHttpsProtocol, context)

                val result = makeRequest({ postCall }, IoTResponse::class.java)
                Timber.d("performSetNetworkParameters --> $result")
                result
            } catch (e: Exception) {
                // Unlike the GET methods, this catch does not print the stack trace.
                Result.Error(e)
            }
        }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun performServiceParametersRequest(command: Command, context: Context): Result<IoTResponse> =
        withContext(Dispatchers.IO) {

            try {
                val jsonConverter = JacksonJsonConverter()
                // Service commands are paired with elicaLevelPassword rather than the user-level
                // password sent with network parameters.
                val request: Any = ServiceParametersRequest(command, iotServerConfiguration.elicaLevelPassword)
                val payload = jsonConverter.toJson(request)
                Timber.d("performServiceParametersRequest --> sending request")

                val endpoint = iotServerConfiguration.applianceBaseUrl + "/service_parameters"
                val useHttpsProtocol: Boolean = sessionManager.useHttpsProtocol

                val postCall = makePostRequest(endpoint, payload, useHttpsProtocol, context)

                val result = makeRequest({ postCall }, IoTResponse::class.java)
                Timber.d("performServiceParametersRequest --> $result")
                result
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

}
