/*
 * Extends the settings view model with the snap product's settings screens and its
 * temperature-unit change. Both selector lists are built from string resources on the application
 * context. A unit change runs in two steps: updateSnapTemperature sends the new unit through the
 * device repository, and on success updateDeviceLocally forces a device re-fetch and refreshes
 * mDevice. Only then is success published on longOperationLiveData. Both steps depend on mDevice
 * having been loaded by getDeviceById first.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.TemperatureUnit
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class SnapOperationSettingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepoInterface,
    private val deviceRepository: DevicesRepoInterface,
    private val supportRepository: SupportRepoInterface,
    private val countriesRepository: CountryRepo,
) : SettingsViewModelImpl(
    deviceRepository,
    userRepository,
    supportRepository,
    countriesRepository
) {
    /**
     * Holds the combined result of both steps; only the read-only view below is exposed.
     */
    private val mLongOperationLiveData = MediatorLiveData<Resource<Void>>()

    val longOperationLiveData: LiveData<Resource<Void>>
        get() = mLongOperationLiveData

    /**
     * Each value is a screen class name stored as a plain string, so renaming those classes does
     * not update these entries.
     */
    fun getSnapOperatingSettingsList(): ArrayList<Selector> {
        return arrayListOf(
            Selector(context.getString(R.string.manage_group), value = "ManageGroupActivity"),
            Selector(context.getString(R.string.manage_environment), value = "EnvironmentFragment"),
            Selector(context.getString(R.string.change_air_balance_setup), value = "SnapModeSetupActivity"),
            Selector(context.getString(R.string.change_temp_unit), value = "ChangeLedFragment"),
            Selector(context.getString(R.string.rename_product), value = "RenameProductFragment"),
            Selector(context.getString(R.string.delete_product), value = "DeleteProductFragment")
        )
    }

    /**
     * The values come from TemperatureUnit, so they match what setTemperatureUnit expects.
     */
    fun getSettableTemperatureUnit(): ArrayList<Selector> {
        return arrayListOf(
            Selector(
                context.getString(R.string.kelvin_unit),
                value = TemperatureUnit.KELVIN.value
            ),
            Selector(
                context.getString(R.string.fahrenheit_unit),
                value = TemperatureUnit.FAHRENHEIT.value
            ),
            Selector(
                context.getString(R.string.celsius_unit),
                value = TemperatureUnit.CELSIUS.value
            )
        )
    }

    fun updateSnapTemperature(unit: Selector) {
        Timber.d("updateSnapTemperature")
        // A selector with a null value falls back to Celsius.
        val temperatureUnit = unit.value ?: TemperatureUnit.CELSIUS.value
        // Throws if mDevice was never set, because it is lateinit.
        val data = deviceRepository.setTemperatureUnit(mDevice.id, temperatureUnit)
        // The lambda destructures Resource and keeps only its first component, the status.
        mLongOperationLiveData.addSource(data) { (status) ->
            when (status) {
                Resource.Status.LOADING -> mLongOperationLiveData.value = Resource.loading()
                Resource.Status.SUCCESS -> {
                    mLongOperationLiveData.removeSource(data)
                    // No result is published yet; the outcome is delayed until the refreshed
                    // device arrives, so observers may stay on LOADING during the second step.
                    updateDeviceLocally()
                }
                Resource.Status.ERROR -> {
                    mLongOperationLiveData.removeSource(data)
                    mLongOperationLiveData.value = Resource.error()
                    // Resetting to null after the error means observers that attach later receive
                    // null instead of replaying the old failure.
                    mLongOperationLiveData.value = null
                }
                else -> Unit
            }
        }
    }

    private fun updateDeviceLocally() {
        Timber.d("updateDeviceLocally")
        // Passing true asks the repository to update the device rather than just reuse cached
        // data.
        val device = deviceRepository.getDevice(mDevice.id, true)
        mLongOperationLiveData.addSource(device) { (status, data) ->
            when (status) {
                Resource.Status.SUCCESS -> {
                    mLongOperationLiveData.removeSource(device)
                    // If the refreshed data is null, the previous mDevice is kept, but success is
                    // still reported.
                    data?.let { mDevice = it }
                    mLongOperationLiveData.value = Resource.success()
                    mLongOperationLiveData.value = null
                }
                // Errors in either step give the same bare error, so observers cannot tell which
                // step failed.
                Resource.Status.ERROR -> {
                    mLongOperationLiveData.removeSource(device)
                    mLongOperationLiveData.value = Resource.error()
                    mLongOperationLiveData.value = null
                }
                else -> Unit
            }
        }
    }
}
