/*
 * Demo settings view model that serves the user and devices from JSON files bundled in the app
 * assets. Each load parses its file synchronously with a new converter and posts a SUCCESS
 * resource at once, so these LiveData fields never show a loading state. The context is used only
 * to read those assets.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

class SettingsViewModelDemo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val supportRepository: SupportRepoInterface,
    private val countriesRepository: CountryRepo
) : SettingsViewModel(supportRepository, countriesRepository) {


    override fun getAllDevices(shouldUpdate: Boolean?) {
        // The whole parsed list is posted and shouldUpdate is ignored. setValue must be called on
        // the main thread.
        mAllDevicesLiveData.setValue(
            Resource.success(
                JacksonJsonConverter().fromJsonList(
                    AndroidUtil.getAssetsFile(
                        context,
                        "demomode/devices_demo.json"
                    ), Device::class.java
                )
            )
        )
    }

    /**
     * Reparses the full device file on each call and keeps the first device whose id matches. If
     * nothing matches, a SUCCESS with null data is posted.
     */
    override fun getDeviceById(deviceId: String, shouldUpdate: Boolean?) {
        mDeviceLiveData.setValue(
            Resource.success(
                JacksonJsonConverter().fromJsonList(
                    AndroidUtil.getAssetsFile(
                        context,
                        "demomode/devices_demo.json"
                    ), Device::class.java
                ).find { it.id == deviceId }
            )
        )
    }


    /**
     * Parses one User from its own asset file and posts it as SUCCESS, like the device loads.
     */
    override fun getUser() {
        mUserLiveData.setValue(
            Resource.success(
                JacksonJsonConverter().fromJson(
                    AndroidUtil.getAssetsFile(
                        context,
                        "demomode/user_demo.json"
                    ), User::class.java
                )
            )
        )
    }

    /**
     * The body is empty, so mRequestSupportLiveData never receives a value in demo mode.
     */
    override fun requestSupport(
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
    ) {
    }

}
