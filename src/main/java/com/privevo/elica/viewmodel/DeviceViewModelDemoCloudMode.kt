/*
 * Serves devices from the bundled asset demomode/devices_demo.json instead of a server. The list
 * and single-device calls parse that file and post the result as SUCCESS. Rename, delete, manual,
 * direct-mode and Wi-Fi operations do nothing, and the remaining queries return fixed values. Auto
 * speed is read from the list already posted by getAllDevices, so that call has to come first.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.net.wifi.WifiNetworkSuggestion
import androidx.lifecycle.LiveData
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.model.DeviceType
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeviceViewModelDemoCloudMode @Inject constructor(
    @ApplicationContext private val context: Context
) : DeviceViewModel() {

    override fun connectWithWifiSuggestion(callback: (Boolean?) -> Unit) {}

    override fun getWifiNetworkSuggestion(): ArrayList<WifiNetworkSuggestion> {
        TODO("Not yet implemented")
    }

    /**
     * Parses the asset anew on every call and sets the value synchronously, so it must run on the
     * main thread. The returned object is the shared holder itself.
     */
    override fun getAllDevices(shouldUpdate: Boolean?): LiveData<Resource<List<Device>>> {
        mAllDevicesLiveData.value = Resource.success(
            JacksonJsonConverter().fromJsonList(
                AndroidUtil.getAssetsFile(context,"demomode/devices_demo.json"),
                Device::class.java
            )
        )
        return mAllDevicesLiveData
    }

    /**
     * Unknown ids still post SUCCESS, with null data, because find returns null.
     */
    override fun getDevice(id: String) {
        mDeviceLiveData.value = Resource.success(
            JacksonJsonConverter().fromJsonList(
                AndroidUtil.getAssetsFile(context,"demomode/devices_demo.json"),
                Device::class.java
            ).find { it.id == id }
        )
    }

    override fun getDeviceManualUrl() {
    }

    override fun updateDeviceName(device: Device, name: String) {

    }

    override fun deleteDevice(deviceId: String, password: String) {

    }

    override fun checkDirectDevicesAndGetConfigurationFile() {

    }

    override fun setDirectDevicesToOffline() {

    }

    override fun startWifiDirectWorkManager() {
    }

    override fun cancelWifiDirectWorkManager() {
    }

    override fun deleteDeviceAndRemoveConfigurationFile(deviceId: String) {
    }

    override fun getSavedDirectCuid(): String? = null

    /**
     * Callers get the fixed value -1 for every device.
     */
    override fun getMaxSpeedValue(device: Device): Int {
        return -1
    }

    override fun saveDeviceAutoSpeed(deviceId : String, speed : Int) {
    }

    override fun getDeviceAutoSpeed(deviceId: String) : Int? {
        // SNAP devices default to the detox mode, every other device to speed 1
        val autoSpeed : Int? = getDeviceType(deviceId)?.let {
            // Example: a device whose type equals DeviceType.SNAP.type yields
            // OperatingMode.DETOX.mode, and any other type yields 1. An id missing from the posted
            // list, or a list not yet loaded, yields null.
            if (it.type == DeviceType.SNAP.type) OperatingMode.DETOX.mode
            else 1
        }

        return autoSpeed
    }

    private fun getDeviceType(deviceId : String?) = getAllDevicesLiveData().value?.data?.firstOrNull{it.id == deviceId}
}
