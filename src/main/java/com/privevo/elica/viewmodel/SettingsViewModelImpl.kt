/*
 * Bridges repository LiveData streams into the mediator LiveData fields inherited from
 * SettingsViewModel for the device list, a single device, the user and support requests. Each call
 * asks a repository for a source, attaches it to the matching mediator and turns every emitted
 * status into a fresh Resource for observers. getDeviceById also caches the loaded device in
 * mDevice, which subclasses read afterwards. So it must have succeeded before any code touches
 * mDevice.
 */
package com.privevo.elica.viewmodel

import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import java.io.File
import javax.inject.Inject

open class SettingsViewModelImpl @Inject constructor(
    private val deviceRepository: DevicesRepoInterface,
    private val userRepository: UserRepoInterface,
    private val supportRepository: SupportRepoInterface,
    private val countriesRepository: CountryRepo
) : SettingsViewModel(supportRepository, countriesRepository) {

    /**
     * Set only when a device load succeeds, here or in a subclass; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDevice: Device

    override fun getAllDevices(shouldUpdate: Boolean?) {
        val devices = deviceRepository.getDevices(shouldUpdate)
        // The source is detached only on SUCCESS, so after an ERROR it stays attached and later
        // emissions keep reaching observers; each new call attaches another source.
        mAllDevicesLiveData.addSource(devices) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> mAllDevicesLiveData.value = Resource.loading()
                Resource.Status.SUCCESS -> {
                    // Removing the source before publishing means one success ends the
                    // subscription, and later repository emissions are ignored.
                    mAllDevicesLiveData.removeSource(devices)
                    mAllDevicesLiveData.value = Resource.success(resource.data)
                }
                Resource.Status.ERROR -> mAllDevicesLiveData.value = Resource.error(resource.errorBody)
                else -> Unit
            }
        }
    }

    override fun getDeviceById(deviceId: String, shouldUpdate: Boolean?) {
        val device = deviceRepository.getDevice(deviceId, shouldUpdate)
        mDeviceLiveData.addSource(device) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> mDeviceLiveData.value = Resource.loading()
                Resource.Status.SUCCESS -> {
                    // The non-null assertion throws NullPointerException if a SUCCESS carries no
                    // data.
                    mDevice = resource.data!!
                    mDeviceLiveData.removeSource(device)
                    mDeviceLiveData.value = Resource.success(resource.data)
                }
                Resource.Status.ERROR -> mDeviceLiveData.value = Resource.error(resource.errorBody)
                else -> Unit
            }
        }
    }

    override fun getUser() {
        val data = userRepository.getUserInfo()
        mUserLiveData.addSource(data) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> mUserLiveData.value = Resource.loading()
                Resource.Status.SUCCESS -> {
                    mUserLiveData.removeSource(data)
                    // A SUCCESS without data is reported to observers as an error, carrying the
                    // repository's errorBody.
                    if (resource.data != null)
                        mUserLiveData.value = Resource.success(resource.data)
                    else
                        mUserLiveData.value = Resource.error(resource.errorBody)
                }
                // Unlike the device loaders, the user source is also detached on ERROR, so one
                // failure ends this request.
                Resource.Status.ERROR -> {
                    mUserLiveData.removeSource(data)
                    mUserLiveData.value = Resource.error(resource.errorBody)
                }
                else -> Unit
            }
        }
    }

    override fun requestSupport(
        contactReason: String, customerEmail: String, customerName: String,
        customerSurname: String, customerCountry: String, customerPhone: String,
        requestNumber: String?, productCode: String?, message: String,
        acceptedMarketing: Boolean, acceptedPrivacyPolicy: Boolean,
        acceptedNewsletter: Boolean, attachment: File?
    ) {
        // Every emission, loading states included, is forwarded unchanged, and the source is never
        // removed, so repeated calls stack sources on the same mediator.
        mRequestSupportLiveData.addSource(
            supportRepository.requestSupport(
                contactReason, customerEmail, customerName, customerSurname, customerCountry,
                customerPhone, requestNumber, productCode, message,
                acceptedMarketing, acceptedPrivacyPolicy, acceptedNewsletter, attachment
            )
        ) { resource ->
            mRequestSupportLiveData.value = resource
        }
    }
}
