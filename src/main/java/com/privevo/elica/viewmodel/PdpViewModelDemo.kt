/*
 * Simulates the product detail view model in demo mode, with no network. The device comes from a
 * bundled asset JSON, and sendCommand applies each command straight to the local status through
 * updateStatus. The two boost fan modes start a CountDownTimer that counts an attribute down once
 * a second and then zeroes it and the fan speed. Snap operating-mode and LED commands raise
 * follow-up commands by calling sendCommand recursively.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import android.os.CountDownTimer
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.ui.pdp.hood.util.FanMode1
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.hood.util.getBoost1Speed
import com.privevo.elica.ui.pdp.hood.util.getBoost2Speed
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PdpViewModelDemo @Inject constructor(@ApplicationContext private val context: Context): PdpViewModel(context) {

    /**
     * Holds only the most recent countdown; starting a new one overwrites the reference, so only
     * that one can be cancelled through this field.
     */
    var timer: CountDownTimer? = null
    companion object {
        /**
         * Default countdown length in milliseconds, so a boost lasts ten seconds, with a tick
         * every VIRTUAL_TIMER_DELAY_UPDATE milliseconds.
         */
        private const val MAX_VIRTUAL_TIMER_VALUE = 10000L
        private const val VIRTUAL_TIMER_DELAY_UPDATE = 1000L
        private const val DEFAULT_VIRTUAL_TIMER_VALUE = 0
    }

    override fun setDeviceId(deviceId: String) {
        // The matching device is picked from the bundled list. If no id matches, mDevice stays
        // null, the status is updated with an empty map, and success is still published with null
        // data.
        val data = AndroidUtil.getAssetsFile(context,"demomode/devices_demo.json")
        mDevice = JacksonJsonConverter()
            .fromJsonList<Device>(data,Device::class.java)
            .firstOrNull { it.id == deviceId }

        parsingDataModel(mDevice?.dataModelIdx)
        val dataModel = mDevice?.dataModel?: hashMapOf()
        updateStatus(dataModel)

        mLoadDeviceLiveData.value = Resource.success(mDevice)
    }

    override fun sendCommand(commands: HashMap<String, Int>) {
        mCommandsLiveData.value = Resource.success()
        // Loops over a snapshot of the entries, so the boost branches can add a fan speed to
        // commands mid-loop; the final updateStatus then applies that added entry.
        for (command in commands.entries.toList()) {
            if (command.key == HoodAttributes.FAN_MODE1.intValue().toString()) {
                when (command.value) {
                    FanMode1.BOOST1.mode -> {
                        commands[HoodAttributes.FAN_SPEED.intValue().toString()] = mDevicePicture.getBoost1Speed()?: 0
                        // A running countdown is zeroed and cancelled before a fresh ten-second
                        // one starts, so switching between boosts restarts the count.
                        if(timer != null ){
                            endLocalTimer(HoodAttributes.FAN_TIMEOUT2.intValue())
                        }
                        startLocalTimer(HoodAttributes.FAN_TIMEOUT2.intValue())
                    }

                    FanMode1.BOOST2.mode -> {
                        commands[HoodAttributes.FAN_SPEED.intValue().toString()] =
                            mDevicePicture.getBoost2Speed()?: 0
                        if(timer != null ){
                            endLocalTimer(HoodAttributes.FAN_TIMEOUT2.intValue())
                        }
                        startLocalTimer(HoodAttributes.FAN_TIMEOUT2.intValue())
                    }

                    else -> {
                        // Any other fan mode stops the countdown and zeroes both the boost timeout
                        // and the virtual timer attributes.
                        if(timer != null){
                            endLocalTimer(HoodAttributes.FAN_TIMEOUT2.intValue())
                            endLocalTimer(HoodAttributes.VIRTUAL_TIMER.intValue())
                        }
                    }
                }
            } else if (command.key == SnapAttributes.OPERATING_MODE.intValue().toString()) {
                // Operating modes become a follow-up fan speed command: standby gives 0, manual
                // min gives 1, manual max gives 3, and other modes give the top of their speed
                // range.
                sendCommand(when (command.value) {
                        OperatingMode.STANDBY.mode -> linkedMapOf(
                            SnapAttributes.FAN_SPEED.intValue().toString() to 0
                        )
                        OperatingMode.MANUAL_MIN.mode -> linkedMapOf(
                            SnapAttributes.FAN_SPEED.intValue().toString() to 1
                        )
                        OperatingMode.MANUAL_MAX.mode -> linkedMapOf(
                            SnapAttributes.FAN_SPEED.intValue().toString() to 3
                        )
                        else -> linkedMapOf(
                            SnapAttributes.FAN_SPEED.intValue().toString() to SnapUtil.getRangeSpeedDependingOnMode(command.value).maxValue
                        )
                    }
                )

            } else if (command.key == SnapAttributes.LED_ON.intValue().toString()) {
                // Any LED_ON value resets LED_MODE to 0 through a recursive command.
                sendCommand(
                    linkedMapOf(
                        SnapAttributes.LED_MODE.intValue().toString() to 0
                    )
                )
            } else if (command.key == SnapAttributes.LED_MODE.intValue().toString()) {
                // Any LED mode other than AUTO also switches the LED on.
                if (command.value != LedMode.AUTO.mode) {
                    sendCommand(
                        linkedMapOf(
                            SnapAttributes.LED_ON.intValue().toString() to 1
                        )
                    )
                }
            }
        }
        updateStatus(commands)
    }

    fun startLocalTimer(attributeToInit: Int, time: Long = MAX_VIRTUAL_TIMER_VALUE) {
        timer =  object : CountDownTimer(time, VIRTUAL_TIMER_DELAY_UPDATE) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division turns the remaining milliseconds into whole seconds, so 9980 ms
                // becomes 9.
                val newTime = millisUntilFinished.toInt() / 1000
                val block = hashMapOf<String, Int>()
                block[attributeToInit.toString()] = newTime
                updateStatus(block)
            }

            // DEFAULT_VIRTUAL_TIMER_VALUE doubles as fan speed 0 here, so the fan stops when the
            // countdown ends.
            override fun onFinish() {
                updateStatus(
                    hashMapOf(attributeToInit.toString() to DEFAULT_VIRTUAL_TIMER_VALUE))
                updateStatus(
                    hashMapOf(HoodAttributes.FAN_SPEED.intValue().toString() to DEFAULT_VIRTUAL_TIMER_VALUE))
            }
        }
        timer?.start()
    }

    /**
     * Cancels whichever timer the field holds, whatever attribute that timer was counting.
     */
    fun endLocalTimer(attributeToInit: Int) {
        updateStatus(
            hashMapOf(attributeToInit.toString() to DEFAULT_VIRTUAL_TIMER_VALUE)
        )
        timer?.cancel()
    }

    override fun updateDataModel() {
        // Demo devices are loaded from local assets, nothing to refresh
    }

}
