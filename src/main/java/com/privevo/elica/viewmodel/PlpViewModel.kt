/*
 * Turns a one-tap fan or light action on a listed device into an ordered map of attribute ids to
 * values, then hands that map to the subclass's sendCommand. sendFanCommand and sendLightCommand
 * branch on device.type. SNAP devices use snap attributes, and every other type uses hood
 * attributes. Each branch reads the attribute's range or values from the data model that IoTUtils
 * loads for device.dataModelIdx. It then compares that with the device's current value in
 * dataModel and either posts the device to customSpeedLiveData or builds a command. Commands are
 * linked maps, so receivers see keys in insertion order.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.IoTUtils
import com.privevo.elica.Resource
import com.privevo.elica.model.DeviceType
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.pdp.hood.util.FanMode1
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.hood.util.getBoost1Speed
import com.privevo.elica.ui.pdp.hood.util.getBoost2Speed
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.network.RemoteErrorBody
import dagger.hilt.android.qualifiers.ApplicationContext

abstract class PlpViewModel(@ApplicationContext private val context: Context) : ViewModel() {
    /**
     * Shared with subclasses, which set it after sending a command; commandsLD returns this same
     * instance.
     */
    protected val mCommandsLiveData = MediatorLiveData<Resource<Void?>>()
    /**
     * Receives, through postValue, a device whose fan or operating mode is already at its minimum
     * when no saved speed was given.
     */
    private val mCustomSpeedLiveData = MediatorLiveData<Device>()


    val commandsLD: MediatorLiveData<Resource<Void?>>
        get() = mCommandsLiveData

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun updateCommandsLD() {
        mCommandsLiveData.value = Resource.success()
    }

    val customSpeedLiveData: MediatorLiveData<Device>
        get() = mCustomSpeedLiveData

    /**
     * The error text is the enum constant's name, such as ACTUATOR_NOT_OPEN, and the first field
     * is left null.
     */
    fun buildErrorBody(errorType: ErrorType): RemoteErrorBody {
        return RemoteErrorBody(null, errorType.toString())
    }

    enum class ErrorType {
        ACTUATOR_NOT_OPEN
    }

    fun sendFanCommand(device: Device, savedSpeed: Int?) {
        when (device.type) {
            DeviceType.SNAP.type -> {
                sendSnapOperatingModeCommand(device, savedSpeed)
            }
            else -> {
                sendHoodFanCommand(device, savedSpeed)
            }
        }
    }

    /**
     * Works as a toggle: a running fan goes to the range minimum, and a fan at the minimum goes to
     * savedSpeed. If dataModel has no FAN_SPEED entry, nothing is sent or posted.
     */
    private fun sendHoodFanCommand(device: Device, savedSpeed: Int?) {
        val fan = device.dataModelIdx.let { IoTUtils.readDeviceDataModel(context, it) }
            ?.let {
                it.attributes?.find { attr ->
                    attr.id == HoodAttributes.FAN_SPEED.key
                }?.range
            }
        // Loads the same data model a second time, flattened to a map, so the two boost speeds can
        // be looked up.
        val fansModes = device.dataModelIdx.let { IoTUtils.readDeviceDataModel(context, it) }
            ?.let { with(IoTUtils) { it.toHashMap() } }

        // dataModel keys are numeric strings, matched here against the attribute's integer id.
        val deviceFan = device.dataModel?.toList()
            ?.find { it.first.toInt() == HoodAttributes.FAN_SPEED.intValue() }

        deviceFan?.let {
            // A fan that is not at its minimum goes back to the minimum, otherwise it goes to the saved speed
            var speedToSave =with (savedSpeed) {
                if (this == null)
                    null
                else if (deviceFan.second != fan?.minValue)
                    fan?.minValue ?: 0
                else this
            }

            // With no saved speed, a fan at the minimum is posted for the UI instead of commanded,
            // and a faster fan is switched to MANUAL at the minimum.
            if (speedToSave == null) {
                if (deviceFan.second == fan?.minValue)
                    mCustomSpeedLiveData.postValue(device)
                else {
                    val fansAttrs = linkedMapOf<String, Int?>(
                        HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.MANUAL.mode,
                        HoodAttributes.FAN_SPEED.intValue()
                            .toString() to fan?.minValue
                    )
                    sendCommand(device, fansAttrs);
                }
                return
            } else if (speedToSave == (fansModes?.getBoost1Speed() ?: -1)) {
                val fansAttrs = linkedMapOf<String, Int?>(
                    HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.BOOST1.mode,
                )
                sendCommand(device, fansAttrs);
                return
            } else if (speedToSave == (fansModes?.getBoost2Speed() ?: -1)) {
                val fansAttrs = linkedMapOf<String, Int?>(
                    HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.BOOST2.mode,
                )
                sendCommand(device, fansAttrs);
                return
            }
            else {
                // Any other target, including the minimum, is sent as MANUAL mode followed by the
                // speed.
                val fansAttrs = linkedMapOf<String, Int?>(
                    HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.MANUAL.mode,
                    HoodAttributes.FAN_SPEED.intValue().toString() to speedToSave,
                )
                sendCommand(device, fansAttrs);
                return
            }
        }
    }

    /**
     * Mirrors the hood toggle on OPERATING_MODE. A null savedSpeed posts the device when it is at
     * the minimum, or drops it to the minimum otherwise. A non-null savedSpeed drops a running
     * device to the minimum with silent mode off, or restores savedSpeed when the device is at the
     * minimum.
     */
    private fun sendSnapOperatingModeCommand(device: Device, savedSpeed: Int?) {
        val modes = device.dataModelIdx.let { IoTUtils.readDeviceDataModel(context, it) }
            ?.let {
                it.attributes?.find { attr ->
                    attr.id == SnapAttributes.OPERATING_MODE.key
                }?.range
            }

        val deviceModeData = device.dataModel?.toList()
            ?.find { it.first.toInt() == SnapAttributes.OPERATING_MODE.intValue() }

        deviceModeData?.let { deviceMode ->
            if (savedSpeed == null) {
                if (deviceMode.second == modes?.minValue)
                    mCustomSpeedLiveData.postValue(device)
                else {
                    val fansAttrs = linkedMapOf<String, Int?>(
                        SnapAttributes.OPERATING_MODE.intValue().toString() to (modes?.minValue)
                    )
                    sendCommand(device, fansAttrs)
                }
                return
            } else {
                if (deviceMode.second != modes?.minValue) {
                    val fansAttrs = linkedMapOf<String, Int?>(
                        SnapAttributes.OPERATING_MODE.intValue().toString() to modes?.minValue,
                        SnapAttributes.SILENT_MODE_ON.intValue().toString() to 0,
                    )
                    sendCommand(device, fansAttrs)
                } else {
                    // Restoring also turns the LED on at brightness 15 in AUTO mode and clears
                    // silent mode.
                    val fansAttrs = linkedMapOf<String, Int?>(
                        SnapAttributes.OPERATING_MODE.intValue().toString() to savedSpeed,
                        SnapAttributes.LED_ON.intValue().toString() to 1,
                        SnapAttributes.LED_BRIGHTNESS.intValue().toString() to 15,
                        SnapAttributes.LED_MODE.intValue()
                            .toString() to LedMode.AUTO.mode,
                        SnapAttributes.SILENT_MODE_ON.intValue().toString() to 0,

                        )
                    sendCommand(device, fansAttrs)
                }
            }
        }
    }

    fun sendLightCommand(device: Device) {
        when (device.type) {
            DeviceType.SNAP.type -> {
                sendSnapLightCommand(device)
            }
            else -> {
                sendHoodLightCommand(device)
            }
        }
    }

    /**
     * Toggles the cooktop light: a current value above the range minimum (nulls count as 0) goes
     * to the minimum, and otherwise the light goes to the maximum. For range 0..100, current 40
     * gives 0 and current 0 gives 100. Nothing is sent if the attribute or its range is missing.
     */
    private fun sendHoodLightCommand(device: Device) {
        val light = device.dataModelIdx.let { IoTUtils.readDeviceDataModel(context, it) }
            ?.let {
                it.attributes?.find { attr ->
                    attr.id == HoodAttributes.COOKTOP_LIGHT_INTENSITY.key
                }?.range
            }

        device.dataModel?.toList()?.find { it.first.toInt() == HoodAttributes.COOKTOP_LIGHT_INTENSITY.intValue() }
            ?.let { deviceLight ->
                light?.let { modes ->
                    val newValue =  if (deviceLight.second ?: 0 > (modes.minValue ?: 0)) modes.minValue else modes.maxValue
                    val lightAttrs = linkedMapOf<String, Int?>(
                        HoodAttributes.COOKTOP_LIGHT_INTENSITY.intValue().toString() to newValue,
                    )
                    sendCommand(device, lightAttrs)
                }
            }
    }

    /**
     * Switches LED_MODE between AUTO and WHITE. A current mode numerically above AUTO (null counts
     * as 0) becomes AUTO, and anything else becomes WHITE, each with the LED on at brightness 15.
     * The attribute's value list must exist, though its contents are never read.
     */
    private fun sendSnapLightCommand(device: Device) {
        val light = device.dataModelIdx.let { IoTUtils.readDeviceDataModel(context, it) }
            ?.let {
                it.attributes?.find { attr ->
                    attr.id == SnapAttributes.LED_MODE.key
                }?.values
            }

        device.dataModel?.toList()?.find { it.first.toInt() == SnapAttributes.LED_MODE.intValue() }
            ?.let { deviceLight ->
                light?.values?.let { modes ->
                    val lightAttrs = if (deviceLight.second ?: 0 > LedMode.AUTO.mode)
                        linkedMapOf<String, Int?>(
                            SnapAttributes.LED_ON.intValue().toString() to 1,
                            SnapAttributes.LED_BRIGHTNESS.intValue().toString() to 15,
                            SnapAttributes.LED_MODE.intValue().toString() to LedMode.AUTO.mode
                        )
                    else
                        linkedMapOf<String, Int?>(
                            SnapAttributes.LED_ON.intValue().toString() to 1,
                            SnapAttributes.LED_BRIGHTNESS.intValue().toString() to 15,
                            SnapAttributes.LED_MODE.intValue().toString() to LedMode.WHITE.mode
                        )

                    sendCommand(device, lightAttrs)
                }
            }
    }

    abstract val availableDeviceFile: String
    abstract val isAddAppliancePermitted: Boolean

    /**
     * Receives the ordered map built above, with attribute ids as string keys. Values may be null,
     * for example when a range has no minimum.
     */
    abstract fun sendCommand(device: Device, commands: HashMap<String, Int?>)
}
