/*
 * Gives the hood screen an implementation that needs no device. Preset, settings and
 * sleep-interval members do nothing or return fixed empty values, and the fan virtual timer is
 * simulated with PdpViewModelDemo's local timer.
 */
package com.privevo.elica.viewmodel

import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.AutoLightPauseInterval
import com.privevo.elica.network.model.Preset
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import javax.inject.Inject

class HoodViewModelDemo @Inject constructor(private val pdpViewModel: PdpViewModelDemo) : HoodViewModel(pdpViewModel) {

    override fun getPresetList() {

    }

    override fun startPreset(preset: Preset) {

    }

    override fun addPreset(name: String) {

    }

    override fun deletePreset(preset: Preset) {

    }

    /**
     * Reports success at once, cancels any running local timer, then starts a new one only for a
     * positive timeout. The timeout value itself is not passed on. Because of toInt truncation,
     * 4294967296 becomes 0 and starts no timer.
     */
    override fun sendFanVirtualTimer(timeout: Long) {
        mFanVirtualTimerLiveData.value = Resource.success()
        if (pdpViewModel.timer != null) {
            pdpViewModel.endLocalTimer(HoodAttributes.VIRTUAL_TIMER.intValue())
        }

        if (timeout.toInt() > 0) {
            pdpViewModel.startLocalTimer(HoodAttributes.VIRTUAL_TIMER.intValue())
        }
    }

    override val autoLightSleepInterval: AutoLightPauseInterval
        get() = AutoLightPauseInterval("0", "0")

    override fun getProductSettingsList(): ArrayList<Selector> = arrayListOf()

    override val isPresetSectionVisible: Boolean
        get() = false

    override fun setAutoLightSleepInterval(startTime: String, endTime: String) {
    }
}
