/*
 * Holds the shared state for settings screens: the user, the device list, a single device and
 * support-request results, plus country lookups passed to the country repository. Subclasses
 * decide how the user and devices are loaded and how support is requested. They publish into the
 * protected MediatorLiveData fields that the public getters expose. The combined loads run getUser
 * inside a viewModelScope coroutine and start the device load from that job's completion handler.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privevo.elica.Resource
import com.privevo.elica.model.Country
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.network.RemoteResponse
import java.io.File
import kotlinx.coroutines.launch

abstract class SettingsViewModel constructor(
    private val supportRepository: SupportRepoInterface,
    private val countriesRepository: CountryRepo
) : ViewModel() {

    private var mUser: User? = null
    protected val mUserLiveData = MediatorLiveData<Resource<User>>()

    private var mAllDevices: List<Device>? = null
    protected val mAllDevicesLiveData = MediatorLiveData<Resource<List<Device>>>()

    private var mDevice: Device? = null
    protected val mDeviceLiveData = MediatorLiveData<Resource<Device>>()

    /**
     * Public methods
     */

    fun getAllDeviceAndUserInfo(shouldUpdate: Boolean? = null) {
        // The coroutine body only calls the non-suspend getUser, so the job completes once getUser
        // returns. invokeOnCompletion then runs the device load even if the job failed or was
        // cancelled, and any async work inside getUser may still be pending.
        viewModelScope.launch {
            getUser()
        }.invokeOnCompletion {
            getAllDevices(shouldUpdate)
        }
    }

    /**
     * Loads devices without the user step, with shouldUpdate left null.
     */
    fun getAllDirectDevices() {
        getAllDevices()

    }

    fun getDeviceAndUserInfo(deviceId: String) {
        viewModelScope.launch {
            getUser()
        }.invokeOnCompletion {
            getDeviceById(deviceId)
        }
    }

    fun getAllDevicesLiveData(): LiveData<Resource<List<Device>>> {
        return this.mAllDevicesLiveData
    }

    fun getDeviceLiveData(): LiveData<Resource<Device>> {
        return this.mDeviceLiveData
    }

    fun getUserInfoLiveData(): MediatorLiveData<Resource<User>> {
        return this.mUserLiveData
    }

    /**
     * Subclasses post requestSupport results here, and getRequestSupportLiveData exposes the field
     * as its mutable type.
     */
    protected val mRequestSupportLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()

    abstract fun getUser()

    /**
     * shouldUpdate defaults to null, and overrides inherit that default because Kotlin overrides
     * cannot declare their own.
     */
    abstract fun getAllDevices(shouldUpdate: Boolean? = null)

    abstract fun getDeviceById(deviceId: String, shouldUpdate: Boolean? = null)

    fun getRequestSupportLiveData(): MediatorLiveData<Resource<RemoteResponse<Void>>> {
        return mRequestSupportLiveData
    }

    abstract fun requestSupport(
        contactReason: String,
        customerEmail: String,
        customerName: String,
        customerSurname: String,
        customerCountry: String,
        customerPhone: String,
        requestNumber: String?,
        productCode: String?,
        message: String,
        acceptedMarketing: Boolean,
        acceptedPrivacyPolicy: Boolean,
        acceptedNewsletter: Boolean,
        attachment: File?
    )

    fun getCountryInfoByName(name: String): Country? {
        return countriesRepository.getCountryInfoByName(name)
    }

    fun getCountryInfoByCode(countryCode: String): Country? {
        return countriesRepository.getCountryInfoByCode(countryCode)
    }

    fun getAllCountries(): List<Country>? {
        return countriesRepository.getCountries()
    }

}
