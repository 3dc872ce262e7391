/*
 * Base for the More-screen view models. Most calls delegate directly to a SettingsViewModel, and
 * its LiveData objects are returned as they are. Subclasses decide whether feedback is permitted
 * and how advertising and notification preferences are updated. Subclasses hold update results in
 * mUpdateUserLiveData, which is exposed read-only through updateUserLiveData.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.model.Country
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.network.RemoteResponse
import java.io.File

abstract class MoreViewModel constructor(
    private val settingsViewModel: SettingsViewModel
) : ViewModel() {

    /**
     * Declared var so resetUpdateUserLivedata can swap in a fresh instance.
     */
    protected var mUpdateUserLiveData: MediatorLiveData<Resource<RemoteResponse<User>>> = MediatorLiveData()

    /**
     * The getter reads the field on every access. After a reset, observers still attached to the
     * old instance get nothing new, so callers must read updateUserLiveData again.
     */
    val updateUserLiveData: LiveData<Resource<RemoteResponse<User>>>
        get() = mUpdateUserLiveData

    fun resetUpdateUserLivedata() {
        mUpdateUserLiveData = MediatorLiveData()
    }

    fun getAllDeviceAndUserInfo() {
        settingsViewModel.getAllDeviceAndUserInfo()
    }

    fun getAllDevicesLiveData(): LiveData<Resource<List<Device>>> {
        return settingsViewModel.getAllDevicesLiveData()
    }

    fun getUserInfoLiveData(): MediatorLiveData<Resource<User>> {
        return settingsViewModel.getUserInfoLiveData()
    }
    fun getRequestSupportLiveData(): MediatorLiveData<Resource<RemoteResponse<Void>>> {
        return settingsViewModel.getRequestSupportLiveData()
    }

    fun getAllDirectDevices() {
        settingsViewModel.getAllDirectDevices()
    }

    abstract fun isLeaveAFeedBackPermitted(): Boolean

    /**
     * Every flag defaults to null; the demo subclass ignores them all.
     */
    abstract fun updateAdvertise(filterEfficiencyNotificationsEnabled: Boolean? = null,
                                  airQualityNotificationsEnabled: Boolean? = null,
                                  pushReceptionEnabled: Boolean? = null,
                                  emailReceptionEnabled: Boolean? = null
    ): LiveData<Resource<RemoteResponse<User>>>

    /**
     * Forwards every argument unchanged and in the same order, including the nullable
     * requestNumber, productCode and attachment. It returns nothing here.
     */
    fun requestSupport(contactReason: String, customerEmail: String, customerName: String,
                        customerSurname: String , customerCountry: String,
                        customerPhone: String, requestNumber: String?, productCode: String?,
                        message: String, acceptedMarketing: Boolean,
                        acceptedPrivacyPolicy: Boolean, acceptedNewsletter: Boolean,
                        attachment: File? ) {
        settingsViewModel.requestSupport(contactReason, customerEmail, customerName,
            customerSurname , customerCountry, customerPhone, requestNumber, productCode, message,
            acceptedMarketing,
            acceptedPrivacyPolicy, acceptedNewsletter, attachment)
    }

    /**
     * Returns SettingsViewModel's lookup by name unchanged, null included.
     */
    fun getCountryInfo(name: String): Country? {
        return settingsViewModel.getCountryInfoByName(name)
    }

    fun getAllCountries(): List<Country>? {
        return settingsViewModel.getAllCountries()
    }

}
