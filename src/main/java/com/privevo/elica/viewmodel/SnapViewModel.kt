/*
 * Abstract ViewModel that turns hood controls (operating mode, LED light, relax or silent mode)
 * into attribute-command maps and passes them, along with device data, through a shared
 * PdpViewModel. Most command methods first read the device picture for the attribute's allowed
 * range or values and return without sending when that attribute is missing. They then build an
 * ordered map whose keys are the attribute's integer id as a string and hand it to sendCommand, or
 * to the subclass's sendCommandsWithAnimation when a PresetButton is given. Guide, timer and
 * settings behaviour is abstract, and the two protected MediatorLiveData fields are exposed
 * through getters for subclasses to feed.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.model.SnapGuideInfo
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.SnapTimer
import com.privevo.elica.network.model.TemperatureUnit
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.MoodLightRange
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.elica.ui.pdp.snap.util.getLedBrightness
import com.privevo.elica.ui.pdp.snap.util.getLedMode
import com.privevo.elica.ui.pdp.snap.util.getLedOn
import com.privevo.elica.ui.pdp.snap.util.getOperatingMode
import com.privevo.elica.ui.pdp.snap.util.getSilentModeOn
import com.privevo.elica.ui.widget.PresetButton
import com.privevo.network.RemoteErrorBody
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale

/**
 * The context is only used to resolve strings in getSnapOperatingModeInfo. The device, its live
 * data and command sending all come from pdpViewModel, so this class holds no device state of its
 * own.
 */
abstract class SnapViewModel constructor(@ApplicationContext private val context: Context, private val pdpViewModel: PdpViewModel) : ViewModel() {

    /**
     * Nothing in this class posts to this field or mSnapTimeIntervalLiveData. They are protected
     * so subclasses can fill them, and are handed out unchanged by the two LD getters.
     */
    protected val mCommandsWithAnimationLiveData = MediatorLiveData<Resource<CommandsResponsePayload>>()
    protected val mSnapTimeIntervalLiveData = MediatorLiveData<Resource<SnapTimer>>()

    abstract fun getSnapTimeInterval(): SnapTimer?

    abstract fun setSnapTimeInterval(startTime: String?, endTime: String?)

    /**
     * showRapidGuide reads a result of -1 as "no guide to show" and null as "fall through to
     * standby", so implementations must keep those meanings.
     */
    abstract fun getShowOperatingModeGuide(snapMode: Int): Int?

    abstract fun saveReadSnapModeGuide(snapMode: Int)

    /**
     * Receives the same command map that sendCommand would get, plus the button that started the
     * request.
     */
    abstract fun sendCommandsWithAnimation(commands: HashMap<String, Int>, button: PresetButton)

    abstract fun getProductSettingsList(): ArrayList<Selector>

    /**
     * Only DRY, DETOX and AUTO count as relax-active; every other mode code, LINK included, gives
     * false.
     */
    fun isRelaxModeActive(operatingMode: Int): Boolean {
        return (operatingMode == OperatingMode.DRY.mode || operatingMode == OperatingMode.DETOX.mode || operatingMode == OperatingMode.AUTO.mode)
    }

    // Selecting the mode that is already active (or one with no guide info) switches the hood to standby
    fun showRapidGuide(snapMode: Int): Boolean? {
        // Asks for a guide only when the mode differs from the current one. A guide result of -1
        // returns false, and any other non-null result returns true. If the mode is already
        // active, the attribute is absent, or no guide result comes back, control reaches the
        // standby step.
        notEqualToCurrentValue(SnapAttributes.OPERATING_MODE, snapMode)?.let {
            getShowOperatingModeGuide(snapMode)?.let { return it != -1 }
        }
        // Example: the current operating mode is 3 and the user taps mode 3 again.
        // notEqualToCurrentValue returns null, so the hood is sent to STANDBY and the caller
        // receives null.
        turnOffOperatingMode()
        return null
    }

    /**
     * Any mode other than DETOX, DRY, LINK or AUTO, STANDBY for instance, falls to the else branch
     * and gets the manual title, icons and description.
     */
    fun getSnapOperatingModeInfo(operatingMode: OperatingMode): SnapGuideInfo {
        return when (operatingMode) {
            OperatingMode.DETOX -> {
                SnapGuideInfo(operatingMode = operatingMode,
                        title = context.getString(R.string.type_mode_detox),
                        icon = R.drawable.ic_snap_detox,
                        image = R.drawable.ic_snap_detox_ring,
                        description = context.getString(R.string.snap_detox_mode_description)
                )
            }
            OperatingMode.DRY -> {
                SnapGuideInfo(operatingMode = operatingMode,
                        title = context.getString(R.string.type_mode_dry),
                        icon = R.drawable.ic_snap_dry,
                        image = R.drawable.ic_snap_dry_ring,
                        description = context.getString(R.string.snap_dry_mode_description)
                )
            }
            OperatingMode.LINK -> {
                SnapGuideInfo(operatingMode = operatingMode,
                        title = context.getString(R.string.type_mode_link),
                        icon = R.drawable.ic_snap_link,
                        image = R.drawable.ic_snap_link_ring,
                        description = context.getString(R.string.snap_link_mode_description))
            }
            OperatingMode.AUTO -> {
                SnapGuideInfo(operatingMode = operatingMode,
                        title = context.getString(R.string.type_mode_auto),
                        icon = R.drawable.ic_snap_auto,
                        image = R.drawable.ic_snap_auto_ring,
                        description = context.getString(R.string.snap_auto_mode_description)
                )
            }
            else -> {
                SnapGuideInfo(operatingMode = operatingMode,
                        title = context.getString(R.string.type_mode_manual),
                        icon = R.drawable.ic_snap_manual_max,
                        image = R.drawable.ic_snap_manual_ring,
                        description = context.getString(R.string.snap_manual_mode_description)
                )
            }
        }
    }

    // Returns true when the attribute differs from the given value, null otherwise
    fun notEqualToCurrentValue(attribute: SnapAttributes, value: Int): Boolean? {
        // Keys are matched in lower case using Locale.ROOT so the device locale cannot change
        // letter mapping. Null is also returned when the picture is not loaded or lacks the
        // attribute, so callers cannot tell "equal" apart from "unknown".
        return getDevicePictureLD().value?.data?.toList()
            ?.firstOrNull { it.first == attribute.key.lowercase(Locale.ROOT) }
            ?.let { pair ->
                if (pair.second.currentValue != value) true else null
            }
    }

    fun getCommandsWithAnimationCommandsLD(): MediatorLiveData<Resource<CommandsResponsePayload>> {
        return mCommandsWithAnimationLiveData
    }

    /**
     * Returns the first group's name, or null when there is no device, groups is null, or the list
     * is empty.
     */
    fun getSnapGroupName(): String? {
        return pdpViewModel.mDevice?.let {
            it.groups?.let { groups ->
                if (groups.isNotEmpty()) {
                    groups.first().name
                } else {
                    null
                }
            }
        }
    }

    fun getSnapTemperatureUnit(): TemperatureUnit? {
        return pdpViewModel.mDevice?.let {
            it.temperatureUnit
        }
    }

    fun getSnapTimeIntervalLiveDataLD(): MediatorLiveData<Resource<SnapTimer>> {
        return mSnapTimeIntervalLiveData
    }

    /**
     * A fixed order of eight colour buttons. Device support is not checked here; setRGBColorLight
     * skips any colour missing from the device's LED mode values.
     */
    fun getRgbButtonColorList(): List<LedMode> {
        return listOf(LedMode.AZURE, LedMode.BLUE, LedMode.YELLOW,
                LedMode.ORANGE, LedMode.RED, LedMode.PINK,
                LedMode.VIOLET, LedMode.GREEN)
    }

    /**
     * The following one-liners delegate directly to the shared PdpViewModel, so every snap screen
     * sees the same device, commands and picture state.
     */
    fun setDeviceId(deviceId: String) = pdpViewModel.setDeviceId(deviceId)

    fun getLoadDeviceLD(): LiveData<Resource<Device>> = pdpViewModel.loadDeviceLD

    fun getCommandsLD(): MediatorLiveData<Resource<CommandsResponsePayload>> = pdpViewModel.commandsLD

    fun getDevicePictureLD(): MediatorLiveData<Resource<HashMap<String, Attribute>>> = pdpViewModel.devicePictureLiveData

    fun updateCommandsLD() = pdpViewModel.updateCommandsLD()

    fun sendCommand(commands: HashMap<String, Int>) = pdpViewModel.sendCommand(commands)

    /**
     * These range helpers read LED_ON's max as "on" and min as "off", and do the same for silent
     * mode. Each returns 0 when the attribute is missing.
     */
    private fun getMaxBrightnessValue(): Int {
        return pdpViewModel.devicePicture.getLedBrightness()?.maxValue ?: 0
    }

    private fun getLedOnValue(): Int {
        return pdpViewModel.devicePicture.getLedOn()?.maxValue ?: 0
    }

    private fun getLedOffValue(): Int {
        return pdpViewModel.devicePicture.getLedOn()?.minValue ?: 0
    }

    private fun getRelaxOnValue(): Int {
        return pdpViewModel.devicePicture.getSilentModeOn()?.maxValue ?: 0
    }

    private fun getRelaxOffValue(): Int {
        return pdpViewModel.devicePicture.getSilentModeOn()?.minValue ?: 0
    }

    /**
     * Unlike the other commands, this has no attribute guard. If silent mode is absent from the
     * picture, its value falls back to 0 through getRelaxOffValue.
     */
    fun turnOffOperatingMode() {
        val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.OPERATING_MODE.intValue().toString(), OperatingMode.STANDBY.mode),
            Pair(SnapAttributes.SILENT_MODE_ON.intValue().toString(), getRelaxOffValue()))
        return sendCommand(commands)
    }

    fun setOperatingMode(operatingMode: OperatingMode) {
        val operatingModeValue = pdpViewModel.devicePicture.getOperatingMode() ?: return
        // The mode must lie inside the device's reported range. For example, with a range of 0..5,
        // mode 6 sends nothing.
        if (operatingModeValue.minValue <= operatingMode.mode && operatingMode.mode <= operatingModeValue.maxValue) {
            // Changing mode also turns the LED on at maximum brightness in AUTO LED mode and
            // clears relax mode. linkedMapOf keeps this insertion order in the map that is sent.
            val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.OPERATING_MODE.intValue().toString(), operatingMode.mode),
                Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                Pair(SnapAttributes.LED_MODE.intValue().toString(),LedMode.AUTO.mode),
                Pair(SnapAttributes.SILENT_MODE_ON.intValue().toString(), getRelaxOffValue()))
            return sendCommand(commands)
        }
    }

    /**
     * Night mode means the LED is switched to LED_ON's minimum value. The guard stops the command
     * when the device reports no LED_ON attribute.
     */
    fun turnOnNightMode() {
        pdpViewModel.devicePicture.getLedOn() ?: return
        val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOffValue()))
        return sendCommand(commands)
    }

    /**
     * Leaving night mode restores LED on, maximum brightness and AUTO LED mode.
     */
    fun turnOffNightMode() {
        pdpViewModel.devicePicture.getLedOn() ?: return
        val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                Pair(SnapAttributes.LED_MODE.intValue().toString(),LedMode.AUTO.mode))
        return sendCommand(commands)
    }

    /**
     * Both relax toggles also send LED on, so the light ends up lit whichever way relax mode goes.
     */
    fun turnOnRelaxMode() {
        pdpViewModel.devicePicture.getSilentModeOn() ?: return
        val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.SILENT_MODE_ON.intValue().toString(), getRelaxOnValue()),
                Pair(SnapAttributes.LED_ON.intValue().toString(),getLedOnValue()))
        return sendCommand(commands)
    }

    fun turnOffRelaxMode() {
        pdpViewModel.devicePicture.getSilentModeOn() ?: return
        val commands: HashMap<String, Int> = linkedMapOf(Pair(SnapAttributes.SILENT_MODE_ON.intValue().toString(), getRelaxOffValue()),
                Pair(SnapAttributes.LED_ON.intValue().toString(),getLedOnValue()))
        return sendCommand(commands)
    }

    /**
     * Sends nothing if WHITE is not among the device's supported LED mode values. The matched
     * value is sent rather than the enum constant.
     */
    fun switchOnAtmosphereLight() {
        val ledModeValues = pdpViewModel.devicePicture.getLedMode() ?: return
        ledModeValues.values.firstOrNull {
            it == LedMode.WHITE.mode
        }?.toInt()?.let { led ->
            val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                    Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                    Pair(SnapAttributes.LED_MODE.intValue().toString(),led))
            return sendCommand(commands)
        }
    }

    /**
     * Same shape as switchOnAtmosphereLight but targets AUTO, which returns the light to automatic
     * colour.
     */
    fun switchOffAtmosphereLight() {
        val ledModeValues = pdpViewModel.devicePicture.getLedMode() ?: return
        ledModeValues.values.firstOrNull {
            it == LedMode.AUTO.mode
        }?.toInt()?.let { led ->
            val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                    Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                    Pair(SnapAttributes.LED_MODE.intValue().toString(),led))
            return sendCommand(commands)
        }
    }

    /**
     * Builds the same map as switchOnAtmosphereLight but routes it through the subclass's animated
     * path with the pressed button.
     */
    fun turnOnWhiteLight(button: PresetButton) {
        val ledModeValues = pdpViewModel.devicePicture.getLedMode() ?: return
        ledModeValues.values.firstOrNull {
            it == LedMode.WHITE.mode
        }?.toInt()?.let { led ->
            val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                    Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                    Pair(SnapAttributes.LED_MODE.intValue().toString(),led))
            return sendCommandsWithAnimation(commands, button)
        }
    }

    /**
     * A non-null button selects the animated path; a null button sends a plain command.
     * Unsupported colours send nothing either way.
     */
    fun setRGBColorLight(color: LedMode, button: PresetButton? = null) {
        val ledModeValues = pdpViewModel.devicePicture.getLedMode() ?: return
        ledModeValues.values.firstOrNull {
            it == color.mode
        }?.toInt()?.let { led ->
            val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                    Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                    Pair(SnapAttributes.LED_MODE.intValue().toString(),led))
            if (button != null) {
                return sendCommandsWithAnimation(commands, button)
            }
            else {
                return sendCommand(commands)
            }
        }
    }

    /**
     * Two checks must both pass: the device must list the mood, and the mood must fall within
     * MoodLightRange MIN..MAX. Failing either sends nothing.
     */
    fun setLightMood(mood: LedMode) {
        val ledModeValues = pdpViewModel.devicePicture.getLedMode() ?: return
        if (ledModeValues.values.contains(mood.mode)) {
            if ((MoodLightRange.MIN.value <= mood.mode) && mood.mode <= MoodLightRange.MAX.value) {
                val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                        Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                        Pair(SnapAttributes.LED_MODE.intValue().toString(),mood.mode))
                return sendCommand(commands)
            }
        }
    }

    /**
     * Sends the same map as turnOffNightMode, guarded on LED_ON being present.
     */
    fun turnOffLightMood() {
        pdpViewModel.devicePicture.getLedOn() ?: return
        val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), getLedOnValue()),
                Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),getMaxBrightnessValue()),
                Pair(SnapAttributes.LED_MODE.intValue().toString(),LedMode.AUTO.mode))
        return sendCommand(commands)
    }

    /**
     * The brightness must be within the device's range; for example, with 0..100, a value of 120
     * sends nothing. LED_ON is sent as the literal 1 here, not getLedOnValue.
     */
    fun setLightBrightness(brightness: Int) {
        val ledBrightnessValue = pdpViewModel.devicePicture.getLedBrightness() ?: return
        if (ledBrightnessValue.minValue <= brightness && brightness <= ledBrightnessValue.maxValue) {
            val commands: HashMap<String, Int>  = linkedMapOf(Pair(SnapAttributes.LED_ON.intValue().toString(), 1),
                    Pair(SnapAttributes.LED_BRIGHTNESS.intValue().toString(),brightness))
            return sendCommand(commands)
        }
    }

    /**
     * Both remaining methods delegate to PdpViewModel unchanged.
     */
    fun updateDataModel() = pdpViewModel.updateDataModel()

    fun buildErrorBody(errorType: PdpViewModel.ErrorType): RemoteErrorBody = pdpViewModel.buildErrorBody(errorType)
}
