/*
 * Handles taps on notification actions by matching the intent action against ActionType values and
 * running one repository request per action on the receiver's own coroutine scope. The two fan
 * actions send a command map through devicesRepo, and the three filter actions reset or replace a
 * filter through filtersRepo. Each request's flow is collected to completion, and then a finally
 * block ends the async broadcast and cancels a notification by a fixed id.
 */
package com.privevo.elica.pushnotification

import android.content.Context
import android.content.Intent
import com.privevo.elica.network.model.ActionType
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.elica.ui.pdp.hood.util.FanMode1
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@AndroidEntryPoint
class LocalPushNotificationReceiver : Hilt_LocalPushNotificationReceiver() {

    /**
     * SupervisorJob means one failing request does not cancel this scope or any other request
     * launched from it.
     */
    private val scope = CoroutineScope(SupervisorJob())

    @Inject
    lateinit var notificationService: LocalPushNotificationService

    @Inject
    lateinit var devicesRepo: DevicesRepoInterface

    @Inject
    lateinit var filtersRepo: FiltersRepoInterface

    override fun onReceive(context: Context?, intent: Intent?) {
        // This call has to come first, because Hilt's generated base class fills the @Inject
        // fields inside onReceive.
        super.onReceive(context, intent)
        // Keeps the receiver alive until the launched request finishes
        val pendingResult = goAsync()

        intent?.also { intentObj ->
            if (intentObj.action == ActionType.AUTO_FAN_AIR_QUALITY.value) {
                // If extras are null, deviceId is null and becomes "" through orEmpty() when the
                // command is sent.
                val deviceId = intentObj.extras?.getString("com.privevo.elica.pushnotification.device_id", "")
                // Keys are the attribute's integer code written as a string, and linkedMapOf keeps
                // insertion order, so the mode entry comes before the speed entry. Switching to
                // AUTO also sends a fan speed of 0.
                val commands = linkedMapOf<String, Int>().apply {
                    put(HoodAttributes.FAN_MODE1.intValue().toString(), FanMode1.AUTO.mode)
                    put(HoodAttributes.FAN_SPEED.intValue().toString(), 0)
                }
                scope.launch(Dispatchers.IO) {
                    try {
                        // collect() with no collector only drains the flow so the request runs to
                        // completion. Any exception passes through the finally block to the scope.
                        devicesRepo.sendCommand(deviceId.orEmpty(), DEVICE_TYPE, commands).collect()
                    } finally {
                        // Running in finally means the broadcast is finished and the notification
                        // dismissed whether the request succeeds or throws.
                        pendingResult.finish()
                        notificationService.cancelNotification(1)
                    }
                }
            } else if (intentObj.action == ActionType.FAN_LVL_AIR_QUALITY.value) {
                val deviceId = intentObj.extras?.getString("com.privevo.elica.pushnotification.device_id", "")
                val commands = linkedMapOf<String, Int>().apply {
                    // Only the mode key is sent here, so no speed value goes with BOOST1.
                    put(HoodAttributes.FAN_MODE1.intValue().toString(), FanMode1.BOOST1.mode)
                }

                scope.launch(Dispatchers.Default) {
                    try {
                        devicesRepo.sendCommand(deviceId.orEmpty(), DEVICE_TYPE, commands).collect()
                    } finally {
                        pendingResult.finish()
                        notificationService.cancelNotification(1)
                    }
                }
            } else if (intentObj.action == ActionType.TO_BE_CLEAN.value) {
                val deviceId = intentObj.extras?.getString("com.privevo.elica.pushnotification.device_id", "")
                // A missing key yields "0", which becomes 0L. Null extras yield null, which ?: 0
                // also turns into 0.
                val filterId = intentObj.extras?.getString("com.privevo.elica.pushnotification.filter_id", "0")
                scope.launch(Dispatchers.IO) {
                    try {
                        filtersRepo.resetFilter(deviceId.orEmpty(), filterId?.toLong() ?: 0)
                            .collect()
                    } finally {
                        pendingResult.finish()
                        // Notification ids are fixed per action: 1 for the fan actions, 2 for
                        // clean, and 3 for reset.
                        notificationService.cancelNotification(2)
                    }
                }
            } else if (intentObj.action == ActionType.TO_BE_RESET.value) {
                val deviceId = intentObj.extras?.getString("com.privevo.elica.pushnotification.device_id", "")
                val filterId = intentObj.extras?.getString("com.privevo.elica.pushnotification.filter_id", "0")
                scope.launch(Dispatchers.IO) {
                    try {
                        filtersRepo.resetFilter(deviceId.orEmpty(), filterId?.toLong() ?: 0)
                            .collect()
                    } finally {
                        pendingResult.finish()
                        notificationService.cancelNotification(3)
                    }
                }
            } else if (intentObj.action == ActionType.TO_BE_REPLACE.value) {
                val deviceId = intentObj.extras?.getString("com.privevo.elica.pushnotification.device_id", "")
                val filterId = intentObj.extras?.getString("com.privevo.elica.pushnotification.filter_id", "0")
                // The replace time is read here, before launching, as epoch milliseconds from Joda
                // DateTime.
                val lastFilterReplaceDate = DateTime.now().millis
                scope.launch(Dispatchers.IO) {
                    try {
                        filtersRepo.replaceFilter(
                            deviceId.orEmpty(),
                            filterId?.toLong() ?: 0,
                            "",
                            lastFilterReplaceDate
                        )
                            .collect()
                    } finally {
                        pendingResult.finish()
                        // Replace cancels the same id 3 as reset, so either action dismisses that
                        // notification.
                        notificationService.cancelNotification(3)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This device type string is passed with every sendCommand call from this receiver.
         */
        const val DEVICE_TYPE = "Hood"
    }
}
