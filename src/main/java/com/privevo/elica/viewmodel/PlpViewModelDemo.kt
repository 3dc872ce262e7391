/*
 * Applies commands locally: sendCommand writes each commanded value straight into the device's own
 * dataModel and reports success, with no network call.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PlpViewModelDemo @Inject constructor(
    @ApplicationContext private val context: Context
) : PlpViewModel(context) {
    /**
     * Changes the passed device in place, then reports success through setValue.
     */
    override fun sendCommand(device: Device, commands: HashMap<String, Int?>) {
        updateDevicePicture(device, commands)
        mCommandsLiveData.value = Resource.success()
    }

    private fun updateDevicePicture(
        device: Device,
        commands: HashMap<String, Int?>
    ): Device {
        // Every value must be non-null; a null value throws part-way, leaving the earlier keys
        // already written.
        for ((attrId, attrValue) in commands) {
            val newValue: Int = attrValue!!
            device.dataModel?.set(attrId, newValue)
        }
        return device
    }

    override val availableDeviceFile: String
        get() = "productlist/products_list.json"

    override val isAddAppliancePermitted = false
}
