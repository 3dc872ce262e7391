/*
 * Manages a hood's presets and device commands through LiveData that other parts of the UI
 * observe, and builds the product settings menu. Each operation takes a repository LiveData
 * request and attaches it as a source to a MediatorLiveData (presetLiveData, mStartPresetLiveData,
 * mFanVirtualTimerLiveData, mAutoLightSleepIntervalLiveData), mapping its SUCCESS, ERROR and
 * loading statuses into Resource values. The current device, the device attribute snapshot and the
 * command gate all come from the shared pdpViewModel. When pdpViewModel.areCommandsEnabled() is
 * false, start-preset, fan-timer and auto-light requests are not sent; an ACTUATOR_NOT_OPEN error
 * is set on pdpViewModel.mCommandsLiveData instead. Adding or deleting a preset reloads the list
 * by calling getPresetList once the request succeeds.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.privevo.elica.MathUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.AutoLightPauseInterval
import com.privevo.elica.network.model.Preset
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.PresetRepository
import com.privevo.network.RemoteErrorBody
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class HoodViewModelImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val devicesRepo: DevicesRepoInterface,
    private val presetRepository: PresetRepository,
    private val pdpViewModel: PdpViewModelImpl,
    private val sessionManager: SessionManager,
) : HoodViewModel(pdpViewModel) {

    override fun getPresetList() {
        val request = presetRepository.getAllPreset(true)
        presetLiveData.addSource(request) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    presetLiveData.removeSource(request)
                    val presets = arrayListOf<Preset?>()
                    // Only presets whose device matches the current device id, ignoring case, are
                    // kept.
                    it.data?.filter { preset ->
                        preset.device.equals(pdpViewModel.mDevice?.id, ignoreCase = true)
                    }?.toMutableList()?.let { presetList -> presets.addAll(presetList) }
                    // sortBy on a Boolean puts false before true and is stable, so non-custom
                    // presets come first and custom ones last in their original order. For
                    // example, [custom A, default B, custom C] becomes [B, A, C].
                    if (presets.size > 1) presets.sortBy { preset -> preset?.isCustom == true }
                    //add empty presets
                    while (presets.size < 4) {
                        presets.add(null)
                    }
                    presetLiveData.postValue(Resource.success(presets))
                }

                Resource.Status.ERROR -> {
                    presetLiveData.removeSource(request)
                    presetLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                else -> presetLiveData.value = Resource.loading()
            }
        }
    }

    /**
     * Snapshots the device's current settings into a new custom preset, then saves it with the
     * repository.
     */
    override fun addPreset(name: String) {
        // prepare list of attributes
        val attrList = listOf(
            "110",
            "64",
            "96",
            "97",
            "100",
            "101",
        )
        val attrMap = HashMap<String, Int>()
        for (id in attrList) {
            // Each listed id is looked up in the device attribute map under the key that
            // MathUtils.intToHex returns for it.
            val attribute = pdpViewModel.devicePictureLiveData.value?.data?.get(MathUtils.intToHex(id))
            // Falls back from the current value to the default value, and to 0 when the attribute
            // is missing.
            attrMap[id] = attribute?.currentValue ?: attribute?.defaultValue ?: 0
        }
        // Timestamp in whole seconds since the epoch, passed as the first Preset argument.
        val timestamp = System.currentTimeMillis() / 1000
        val preset = Preset(timestamp, pdpViewModel.mDevice?.id ?: "", name, true, attrMap)
        val request = presetRepository.addPreset(preset)
        presetLiveData.addSource(request) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    presetLiveData.removeSource(request)
                    // On success the list is reloaded, so presetLiveData next carries the
                    // refreshed list.
                    getPresetList()
                    Resource.success(true)
                }

                Resource.Status.ERROR -> {
                    presetLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                else -> presetLiveData.value = Resource.loading()
            }
        }
    }

    override fun deletePreset(preset: Preset) {
        // The outcome is reported through presetLiveData, and a successful delete reloads the
        // list.
        val request = presetRepository.deletePreset(preset.id)
        presetLiveData.addSource(request) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    presetLiveData.removeSource(request)
                    getPresetList()
                }

                Resource.Status.ERROR -> {
                    presetLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }

                Resource.Status.LOADING -> presetLiveData.value = Resource.loading()
            }
        }
    }

    override fun startPreset(preset: Preset) {
        // Resets the previous start result before a new attempt.
        mStartPresetLiveData.postValue(null)
        // Commands go out only when pdpViewModel allows them; otherwise the error is reported on
        // the shared commands LiveData.
        if (pdpViewModel.areCommandsEnabled()) {
            val request = presetRepository.startPreset(preset.id)
            mStartPresetLiveData.addSource(request) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        mStartPresetLiveData.postValue(Resource.success(null))
                    }

                    Resource.Status.ERROR -> {
                        mStartPresetLiveData.value = Resource.error(it.errorBody)
                    }

                    Resource.Status.LOADING -> {
                        mStartPresetLiveData.value = Resource.loading()
                    }
                }
                // The source stays attached while loading and is detached once a final SUCCESS or
                // ERROR arrives.
                if (it.status != Resource.Status.LOADING)
                    mStartPresetLiveData.removeSource(request)
            }
        } else
            pdpViewModel.mCommandsLiveData.value =
                Resource.error(buildErrorBody(PdpViewModel.ErrorType.ACTUATOR_NOT_OPEN))
    }

    override fun sendFanVirtualTimer(timeout: Long) {
        if (pdpViewModel.areCommandsEnabled()) {
            // Nothing is sent when no device is selected, and no error is reported in that case.
            pdpViewModel.mDevice?.let { device ->
                viewModelScope.launch {
                    // The request runs in viewModelScope, so it is cancelled when this ViewModel
                    // is cleared.
                    devicesRepo.sendFanVirtualTimer(device.id, timeout)
                        .also { source ->
                            mFanVirtualTimerLiveData.addSource(source) {
                                when (it.status) {
                                    Resource.Status.SUCCESS -> {
                                        mFanVirtualTimerLiveData.removeSource(source)
                                        mFanVirtualTimerLiveData.value = Resource.success()
                                    }

                                    Resource.Status.ERROR -> {
                                        mFanVirtualTimerLiveData.value =
                                            Resource.error(it.errorBody)
                                    }

                                    else -> {
                                        mFanVirtualTimerLiveData.value = Resource.loading()
                                    }
                                }
                            }
                        }
                }
            }
        } else {
            pdpViewModel.mCommandsLiveData.value =
                Resource.error(buildErrorBody(PdpViewModel.ErrorType.ACTUATOR_NOT_OPEN))
        }
    }

    override fun setAutoLightSleepInterval(startTime: String, endTime: String) {
        if (pdpViewModel.areCommandsEnabled()) {
            pdpViewModel.mDevice?.let { device ->
                viewModelScope.launch {
                    // Start and end times are forwarded as the given strings, without parsing.
                    devicesRepo.setAutoLightPauseInterval(device.id, startTime, endTime)
                        .also { source ->
                            mAutoLightSleepIntervalLiveData.addSource(source) {
                                Timber.d("Send auto light pause interval whit status [${it.status}]")
                                when (it.status) {
                                    Resource.Status.SUCCESS -> {
                                        // Both the success and the error branch detach the source,
                                        // so one request gives at most one final result.
                                        mAutoLightSleepIntervalLiveData.removeSource(source)
                                        mAutoLightSleepIntervalLiveData.value = Resource.success()
                                    }

                                    Resource.Status.ERROR -> {
                                        mAutoLightSleepIntervalLiveData.removeSource(source)
                                        mAutoLightSleepIntervalLiveData.value =
                                            Resource.error(it.errorBody)
                                    }

                                    else -> {
                                        mAutoLightSleepIntervalLiveData.value = Resource.loading()
                                    }
                                }
                            }
                        }
                }
            }
        } else {
            pdpViewModel.mCommandsLiveData.value =
                Resource.error(buildErrorBody(PdpViewModel.ErrorType.ACTUATOR_NOT_OPEN))
        }
    }

    /**
     * Reads the interval from the current device each time, and is null when no device is set.
     */
    override val autoLightSleepInterval: AutoLightPauseInterval? get() {
        return pdpViewModel.mDevice?.autoLightPauseInterval
    }

    override fun getProductSettingsList(): ArrayList<Selector> {
        // In Wi-Fi direct mode the product-manual entry is left out, so the list has five entries
        // instead of six, with the manual first when present.
        val list = if (sessionManager.isWifiDirectMode) ArrayList() else
            arrayListOf(
                Selector(context.getString(R.string.product_manual), null, "DownloadPdfFragment")
            )
        // Each Selector pairs a string-resource label with a fragment name string, and passes null
        // as its second argument.
        list.addAll(
            arrayListOf(
                Selector(context.getString(R.string.rename_product), null, "RenameProductFragment"),
                Selector(context.getString(R.string.delete_product), null, "DeleteProductFragment"),
                Selector(context.getString(R.string.change_fan_wizard), null, "FanSetupFragment"),
                Selector(
                    context.getString(R.string.warranty_info),
                    null,
                    "ProductDetailsFragment"
                ),
                Selector(context.getString(R.string.support), null, "ContactUsFragment"),
            )
        )
        return list
    }

    /**
     * The preset section is shown unconditionally for this implementation.
     */
    override val isPresetSectionVisible: Boolean get() = true

}
