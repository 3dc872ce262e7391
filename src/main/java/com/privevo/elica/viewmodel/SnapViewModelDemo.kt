/*
 * Simulates device responses locally instead of waiting for real replies, using the shared device
 * state held by pdpViewModel. Preset commands play a button animation, pause, report success and
 * then pass the commands to pdpViewModel as a status update. A timer change is stored on
 * pdpViewModel.mDevice at once, and then a coroutine, after a fixed wait, may send operating-mode
 * commands as if the timer had fired. The settings list, guide flag and guide-save methods return
 * fixed values or do nothing.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.SnapTimer
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.elica.ui.widget.PresetButton
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SnapViewModelDemo @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val pdpViewModel: PdpViewModelDemo,
) : SnapViewModel(
    context, pdpViewModel
) {

    companion object {
        /**
         * Wait in milliseconds before a simulated mode switch; where start and end both change,
         * two waits run, so standby returns 20 s after the change.
         */
        private const val MAX_VIRTUAL_TIMER_VALUE = 10000L
        /**
         * Pause in milliseconds between starting the button animation and reporting success.
         */
        private const val DALEY_FOR_ANIMATION = 1000L
    }

    override fun sendCommandsWithAnimation(
        commands: HashMap<String, Int>, button: PresetButton
    ) {
        button.startBtnAnimation()

        // Runs in viewModelScope, so if the ViewModel is cleared during the delay, none of the
        // later steps run; success is posted before the animation ends and before the status
        // update.
        viewModelScope.launch {
            delay(DALEY_FOR_ANIMATION)
            mCommandsWithAnimationLiveData.value = Resource.success()
            button.finalizeBtnAnimation(true)
            pdpViewModel.updateStatus(commands)
        }
    }

    /**
     * Does nothing, so whether the guide was read is never stored.
     */
    override fun saveReadSnapModeGuide(snapMode: Int) {}

    override fun setSnapTimeInterval(startTime: String?, endTime: String?) {
        // Captured before the overwrite below so the branches compare against the previous times;
        // with no device or no timer, both fields are null and any non-empty new value counts as
        // changed.
        val curr = pdpViewModel.mDevice?.snapTimer ?: SnapTimer(null, null)

        SnapTimer(startTime, endTime).let {
            pdpViewModel.mDevice?.snapTimer =
                SnapTimer(it.start, it.end)

            mSnapTimeIntervalLiveData.value = Resource.success(it)
            // Simulates the device switching operating mode once the changed timer elapses
            viewModelScope.launch {
                // Only the start is given, for example start "08:00" with end null or "". After
                // the wait, the mode goes to auto only if the device is then in standby.
                if (!startTime.isNullOrEmpty() && endTime.isNullOrEmpty()) {
                    // only start time
                    if (startTime != curr.start) {
                        delay(MAX_VIRTUAL_TIMER_VALUE)
                        if (gerCurrentOperatingMode() == OperatingMode.STANDBY.mode) {
                            pdpViewModel.sendCommand(
                                hashMapOf(
                                    Pair(
                                        SnapAttributes.OPERATING_MODE.intValue().toString(),
                                        OperatingMode.AUTO.mode
                                    )
                                )
                            )
                        }
                    }

                } else if (!endTime.isNullOrBlank() && !startTime.isNullOrBlank()) {
                    // Both times changed: after 10 s, if in standby, switch to auto, then after
                    // another 10 s switch back to standby; if not in standby at the first check,
                    // nothing is sent.
                    if (startTime != curr.start && endTime != curr.end) {
                        delay(MAX_VIRTUAL_TIMER_VALUE)
                        if (gerCurrentOperatingMode() == OperatingMode.STANDBY.mode) {
                            pdpViewModel.sendCommand(
                                hashMapOf(
                                    Pair(
                                        SnapAttributes.OPERATING_MODE.intValue().toString(),
                                        OperatingMode.AUTO.mode
                                    )
                                )
                            )
                            delay(MAX_VIRTUAL_TIMER_VALUE)
                            pdpViewModel.sendCommand(
                                hashMapOf(
                                    Pair(
                                        SnapAttributes.OPERATING_MODE.intValue().toString(),
                                        OperatingMode.STANDBY.mode
                                    )
                                )
                            )
                        }
                    } else if (endTime != curr.end && startTime == curr.start) {
                        // Only the end changed: after the wait, standby is sent whatever the
                        // current mode.
                        delay(MAX_VIRTUAL_TIMER_VALUE)
                        pdpViewModel.sendCommand(
                            hashMapOf(
                                Pair(
                                    SnapAttributes.OPERATING_MODE.intValue().toString(),
                                    OperatingMode.STANDBY.mode
                                )
                            )
                        )
                    } else if (startTime != curr.start && endTime == curr.end) {
                        // Only the start changed: same effect as the start-only case above.
                        delay(MAX_VIRTUAL_TIMER_VALUE)
                        if (gerCurrentOperatingMode() == OperatingMode.STANDBY.mode) {
                            pdpViewModel.sendCommand(
                                hashMapOf(
                                    Pair(
                                        SnapAttributes.OPERATING_MODE.intValue().toString(),
                                        OperatingMode.AUTO.mode
                                    )
                                )
                            )
                        }
                    }
                } else if (!endTime.isNullOrBlank() && startTime.isNullOrBlank()) {
                    //only end time
                    if (endTime != curr.end) {
                        // Only the end is given and it differs from the previous one, so standby
                        // is sent after the wait without checking the mode.
                        delay(MAX_VIRTUAL_TIMER_VALUE)
                        pdpViewModel.sendCommand(
                            hashMapOf(
                                Pair(
                                    SnapAttributes.OPERATING_MODE.intValue().toString(),
                                    OperatingMode.STANDBY.mode
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    override fun getProductSettingsList(): ArrayList<Selector> = arrayListOf()

    /**
     * Returns what setSnapTimeInterval last stored on the shared device, or null when there is no
     * device.
     */
    override fun getSnapTimeInterval(): SnapTimer? = pdpViewModel.mDevice?.snapTimer

    /**
     * Always 1 for any mode.
     */
    override fun getShowOperatingModeGuide(snapMode: Int) = 1

    /**
     * Converts the picture data entries to pairs and picks the one whose key equals the lowercased
     * operating-mode key; returns null when there is no data or no such entry, and null never
     * equals STANDBY, so no auto switch happens then.
     */
    internal fun gerCurrentOperatingMode() =
        getDevicePictureLD().value?.data?.toList()
            ?.firstOrNull { it.first == SnapAttributes.OPERATING_MODE.key.lowercase() }?.second?.currentValue
}
