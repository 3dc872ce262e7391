/*
 * Posts the current Wi-Fi SSID as LiveData when it matches the device in the session's
 * configuration file, and null when it does not. A caller passes a device list to
 * checkDirectDeviceCurrentlyConnected, which finds the configured device by id. On Android Q and
 * later, a one-shot network callback reads the SSID. On older versions, WifiManager gives it
 * directly. Each result is also copied into wifiName.
 */
package com.privevo.elica

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import com.privevo.elica.network.model.Device
import javax.inject.Inject
import timber.log.Timber

class CurrentlyConnectedWifiSsidLiveData @Inject constructor(
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val sessionManager: SessionManager
) : LiveData<String?>() {

    /**
     * Set at once, unlike the LiveData value, which changes only after postValue reaches the main
     * thread; it holds the matched SSID, or an empty string after a failed check.
     */
    var wifiName: String = ""

    /**
     * Callback from the latest Q+ call that has not fired yet; a newer call unregisters it before
     * registering its own.
     */
    private var pendingNetworkCallback: ConnectivityManager.NetworkCallback? = null

    @SuppressLint("NewApi")
    fun checkDirectDeviceCurrentlyConnected(devices: List<Device>?) {
        // A null list, a null configuration file or no matching id leaves connectedDevice null, so
        // every check below fails and posts null.
        val connectedDevice = devices?.firstOrNull { it.id == sessionManager.configurationFile?.id }
        Timber.d("connectedDevice: $connectedDevice")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()

            val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback(
                ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO
            ) {

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    val wifiInfo = networkCapabilities.transportInfo as WifiInfo
                    val ssid = AndroidUtil.removeSsidQuotes(wifiInfo.ssid)
                    Timber.d("ssid: $ssid")
                    // The device id must contain the last "_"-separated part of the SSID
                    val isConnectedWifiDeviceValid =
                        connectedDevice?.id?.contains(other = ssid.split("_").last(), ignoreCase = true) == true
                    // Example: SSID "abc_12F4" gives suffix "12F4", and a device id "DEV12f4"
                    // contains it ignoring case, so the SSID is posted; an SSID without "_" is
                    // matched as a whole.
                    if (isConnectedWifiDeviceValid) {
                        Timber.d("CONNECTED to the correct wifi")
                        postValue(ssid)
                        wifiName = ssid
                    } else {
                        Timber.d("NOT_CONNECTED to the correct wifi")
                        postValue(null)
                        wifiName = ""
                    }
                    try {
                        // Unregistering after the first capabilities update makes the callback
                        // one-shot; the identity check keeps a newer pending callback from being
                        // forgotten.
                        if (pendingNetworkCallback === this) pendingNetworkCallback = null
                        connectivityManager.unregisterNetworkCallback(this)
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
            }
            // Keeps at most one callback registered, so an older result cannot overwrite a newer
            // one.
            pendingNetworkCallback?.let {
                try {
                    connectivityManager.unregisterNetworkCallback(it)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
            pendingNetworkCallback = networkCallback
            try {
                connectivityManager.registerNetworkCallback(request, networkCallback)
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else {
            //Deprecated getConnectionInfo()
            val ssid = AndroidUtil.removeSsidQuotes(wifiManager.connectionInfo.ssid)
            // Same suffix rule as the callback path, applied at once without waiting for a network
            // update.
            val isConnectedWifiDeviceValid =
                connectedDevice?.id?.contains(other = ssid.split("_").last(), ignoreCase = true) == true
            if (isConnectedWifiDeviceValid) {
                Timber.d("CONNECTED to the correct wifi")
                postValue(ssid)
                wifiName = ssid
            } else {
                Timber.d("NOT_CONNECTED to the correct wifi")
                postValue(null)
                wifiName = ""
            }
        }
    }

}
