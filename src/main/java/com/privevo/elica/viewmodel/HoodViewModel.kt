/*
 * Serves as the shared base for hood product-page view models. Subclasses supply presets, the fan
 * timer, the auto-light sleep interval and the settings list. Device loading, the attribute
 * snapshot and command sending are forwarded to the injected PdpViewModel. The two setup methods
 * bind views so that a tap or a switch change reads the current snapshot from devicePictureLD and
 * becomes a sendCommand call keyed by the attribute's numeric id.
 */
package com.privevo.elica.viewmodel

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.AutoLightPauseInterval
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.hood.util.LightMode
import com.privevo.elica.ui.pdp.hood.util.LightType
import com.privevo.elica.ui.pdp.hood.util.getLightIntensity
import com.privevo.elica.ui.pdp.hood.util.getLightMode
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse

abstract class HoodViewModel(private val pdpViewModel: PdpViewModel) : ViewModel() {

  var presetLiveData = MediatorLiveData<Resource<ArrayList<Preset?>>>()
  val presets: LiveData<Resource<ArrayList<Preset?>>>
    get() = presetLiveData

  protected var mStartPresetLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()

  /**
   * Clears the stored value before returning the LiveData, so a new observer is not handed the
   * result of an earlier preset start. Calling this after startPreset also wipes a result that has
   * already arrived.
   */
  fun getStartPreset(): MediatorLiveData<Resource<RemoteResponse<Void>>> {
    mStartPresetLiveData.value = null
    return mStartPresetLiveData
  }

  abstract fun getPresetList()

  abstract fun startPreset(preset: Preset)

  abstract fun addPreset(name: String)

  abstract fun deletePreset(preset: Preset)

  protected val mFanVirtualTimerLiveData = MediatorLiveData<Resource<Void>>()
  val fanVirtualTimerLiveData: LiveData<Resource<Void>>
    get() = mFanVirtualTimerLiveData

  abstract fun sendFanVirtualTimer(timeout: Long)

  protected val mAutoLightSleepIntervalLiveData = MediatorLiveData<Resource<Void>>()
  val autoLightSleepIntervalLiveData: LiveData<Resource<Void>>
    get() = mAutoLightSleepIntervalLiveData

  abstract fun getProductSettingsList(): ArrayList<Selector>

  abstract val isPresetSectionVisible: Boolean

  abstract val autoLightSleepInterval: AutoLightPauseInterval?

  abstract fun setAutoLightSleepInterval(startTime: String, endTime: String)

  fun setupLightControl(lightSection: View, lightType: LightType) {
    // A tap toggles the chosen light between its bounds: an activated view sends the attribute's
    // minValue, and any other view sends its maxValue. Nothing is sent before a snapshot exists or
    // when the snapshot has no intensity for this light type.
    lightSection.setOnClickListener { v: View ->
      val devicePicture = devicePictureLD.value?.data ?: return@setOnClickListener
      val lightIntensity = devicePicture.getLightIntensity(lightType)
      lightIntensity?.let {
        val newValue = if (v.isActivated) it.minValue else it.maxValue

        // Both range checks fail only when minValue exceeds maxValue. For example, with min 5 and
        // max 2 the tap is dropped in either state.
        if (newValue > it.maxValue) return@setOnClickListener

        val minValue: Int = it.minValue

        if (minValue > newValue) return@setOnClickListener

        // Only cooktop and ambient lights map to an intensity attribute, so other light types send
        // nothing.
        when (lightType) {
          LightType.COOKTOP -> sendCommand(hashMapOf(HoodAttributes.COOKTOP_LIGHT_INTENSITY.intValue().toString() to newValue))
          LightType.AMBIENT -> sendCommand(hashMapOf(HoodAttributes.AMBIENT_LIGHT_INTENSITY.intValue().toString() to newValue))
          else -> {}
        }

      }
    }
  }


  fun setupLightAutoModeControl(lightAutoView: SwitchCompat, lightSection: View) {
    lightAutoView.setOnCheckedChangeListener { _, isChecked ->
      val devicePicture = devicePictureLD.value?.data ?: return@setOnCheckedChangeListener
      val lightMode = devicePicture.getLightMode() ?: return@setOnCheckedChangeListener

      // Does nothing when the switch already matches the device, as when a status turns it.
      val currentValue = devicePicture[HoodAttributes.LIGHT_MODE.key]?.currentValue
      // Any mode other than MANUAL counts as auto here. If the device reports a non-manual mode
      // and the switch turns on, the test is true == true and nothing is sent.
      if (currentValue != null && (currentValue != LightMode.MANUAL.mode) == isChecked) return@setOnCheckedChangeListener

      val newValue = if (isChecked) LightMode.AUTO else LightMode.MANUAL

      // The command goes out only if the device's light-mode attribute lists the target mode among
      // its allowed values.
      if (!lightMode.values.contains(newValue.mode)) return@setOnCheckedChangeListener
      sendCommand(hashMapOf(HoodAttributes.LIGHT_MODE.intValue().toString() to newValue.mode))
    }
  }


  /**
   * возвращает - true, если новое значение не равно текущему
   */
  fun notEqualToCurrentValue(attribute: HoodAttributes, value: Int): Boolean? {
    // Looks the attribute up by key in the latest snapshot. The result is true when the current
    // value differs, and null in every other case: no snapshot, a missing attribute, or an equal
    // value. It is never false. For example, with a current value of 3, a value of 4 gives true
    // and a value of 3 gives null.
    return devicePictureLD.value
        ?.data
        ?.toList()
        ?.find { it.first == attribute.key }
        ?.let {
          if (it.second.currentValue != value) true else null
        }
  }

  /**
   * Device selection, loading, commands and the attribute snapshot all live in the shared
   * PdpViewModel, and these members forward to it, so every hood screen reads and writes the same
   * state.
   */
  fun setDeviceId(deviceId: String) = pdpViewModel.setDeviceId(deviceId)

  val loadDeviceLD: LiveData<Resource<Device>>
    get() = pdpViewModel.loadDeviceLD

  val commandsLD: MediatorLiveData<Resource<CommandsResponsePayload>>
    get() = pdpViewModel.commandsLD

  val devicePictureLD: MediatorLiveData<Resource<HashMap<String, Attribute>>>
    get() = pdpViewModel.devicePictureLiveData

  fun updateCommandsLD() = pdpViewModel.updateCommandsLD()

  /**
   * Keys are attribute ids written as decimal strings, and values are the integers to set, as the
   * light setup methods above build them.
   */
  fun sendCommand(commands: HashMap<String, Int>) = pdpViewModel.sendCommand(commands)

  fun updateDataModel() = pdpViewModel.updateDataModel()

  fun buildErrorBody(errorType: PdpViewModel.ErrorType): RemoteErrorBody = pdpViewModel.buildErrorBody(errorType)

}
