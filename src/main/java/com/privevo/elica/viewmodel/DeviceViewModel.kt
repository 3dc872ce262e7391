/*
 * Base for the device view models. It owns six MediatorLiveData holders that subclasses fill and
 * the UI observes through LiveData getters. It also declares the device operations every subclass
 * must supply: listing, fetching, renaming and deleting devices, Wi-Fi suggestions,
 * direct-connection setup and per-device auto speed. The getters hand out the holder objects
 * themselves, so observers see each value a subclass later posts to them.
 */
package com.privevo.elica.viewmodel

import android.net.wifi.WifiNetworkSuggestion
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.network.model.Device

abstract class DeviceViewModel : ViewModel() {

    protected val mAllDevicesLiveData: MediatorLiveData<Resource<List<Device>>> = MediatorLiveData()
    protected val mConfigurationFileLiveData = MediatorLiveData<Resource<DeviceDirectConfigurationResponse>>()
    protected val mDeviceLiveData: MediatorLiveData<Resource<Device>> = MediatorLiveData()
    protected val mUpdateDeviceNameLiveData: MediatorLiveData<Resource<Device>> = MediatorLiveData()
    /**
     * Declared var, so a subclass may replace the instance. The getters return whichever instance
     * is current, and observers of an earlier one receive nothing further.
     */
    protected var mDeviceManualLiveData: MediatorLiveData<Resource<String>> = MediatorLiveData()
    protected var mDeleteDeviceLiveData: MediatorLiveData<Resource<Void>> = MediatorLiveData()

    fun mGetConfigurationFileLiveData(): LiveData<Resource<DeviceDirectConfigurationResponse>> {
        return mConfigurationFileLiveData
    }

    fun getAllDevicesLiveData(): LiveData<Resource<List<Device>>> = mAllDevicesLiveData

    fun getDeviceLiveData(): LiveData<Resource<Device>> = mDeviceLiveData

    fun getUpdateDeviceNameLiveData(): LiveData<Resource<Device>> {
        return mUpdateDeviceNameLiveData
    }

    fun getDeviceManualLiveData(): LiveData<Resource<String>> {
        return mDeviceManualLiveData
    }

    /**
     * Unlike the other getters, this returns the MediatorLiveData type, so callers can also set
     * values or add sources.
     */
    fun getDeleteDeviceLiveData(): MediatorLiveData<Resource<Void>> {
        return mDeleteDeviceLiveData
    }

    abstract fun connectWithWifiSuggestion(callback: (Boolean?) -> Unit)
    /**
     * The null default applies to calls made through any subclass, since Kotlin overrides cannot
     * redeclare default values.
     */
    abstract fun getAllDevices(shouldUpdate: Boolean? = null): LiveData<Resource<List<Device>>>
    abstract fun getDevice(id: String)
    abstract fun updateDeviceName(
        device: Device,
        name: String
    )
    abstract fun getWifiNetworkSuggestion(): ArrayList<WifiNetworkSuggestion>

    abstract fun getDeviceManualUrl()

    abstract fun deleteDevice(deviceId: String, password: String)

    abstract fun checkDirectDevicesAndGetConfigurationFile()

    abstract fun setDirectDevicesToOffline()

    abstract fun startWifiDirectWorkManager()

    abstract fun cancelWifiDirectWorkManager()

    abstract fun deleteDeviceAndRemoveConfigurationFile(deviceId: String)

    abstract fun getSavedDirectCuid() : String?

    abstract fun getMaxSpeedValue(device : Device) : Int

    abstract fun saveDeviceAutoSpeed(deviceId : String, speed : Int)

    abstract fun getDeviceAutoSpeed(deviceId : String): Int?
}
