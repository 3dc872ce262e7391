/*
 * Holds settings logic for a single product. It builds the temperature unit labels from string
 * resources, reads the fan speed ceiling from the device's data model definition, and stores a
 * per-device automatic fan speed in shared preferences. The constructor passes its repositories
 * through to SettingsViewModelImpl.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.network.model.Device
import com.privevo.elica.repository.CountryRepo
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.elica.repository.SupportRepoInterface
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * ViewModel that handle the UI logic of the [(Product)SettingsActivity]
 *
 */
class ProductSettingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPreferences: SharedPreferencesRepoInterface,
    private val userRepository: UserRepoInterface,
    private val deviceRepository: DevicesRepoInterface,
    private val supportRepository: SupportRepoInterface,
    private val countriesRepository: CountryRepo
) : SettingsViewModelImpl(
    deviceRepository,
    userRepository,
    supportRepository,
    countriesRepository
) {

    /**
     * Labels are localized through the application context and always returned in the fixed order
     * Kelvin, Fahrenheit, Celsius.
     */
    fun getSettableTemperatureUnit(): ArrayList<String> {
        return arrayListOf(
            context.getString(R.string.kelvin_unit),
            context.getString(R.string.fahrenheit_unit),
            context.getString(R.string.celsius_unit)
        )
    }

    /**
     * Reads the data model definition selected by device.dataModelIdx, takes its FAN_SPEED
     * attribute and returns the maximum of that attribute's range. A result of -1 means the
     * definition, the attribute or its range was missing.
     */
    fun getMaxSpeedValue(device: Device): Int {
        return IoTUtils.readDeviceDataModel(
            context,
            device.dataModelIdx
        )?.attributes?.firstOrNull {
            it.id == HoodAttributes.FAN_SPEED.key
        }?.range?.maxValue ?: -1
    }

    /**
     * The speed is stored under deviceId, so each device keeps its own automatic speed.
     */
    fun saveDeviceAutoSpeed(deviceId: String, speed: Int) {
        sharedPreferences.saveAutoFan(speed, deviceId)
    }

    /**
     * Reads back the value stored by saveDeviceAutoSpeed for the same deviceId; the result is
     * nullable.
     */
    fun getDeviceAutoSpeed(deviceId: String): Int? {
        return sharedPreferences.getAutoFan(deviceId)
    }

    fun setTemperatureUnit() {
    }

}
