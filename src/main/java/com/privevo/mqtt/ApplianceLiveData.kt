/*
 * Fans out each MQTT update: the injected handler gets it on a GlobalScope coroutine, while
 * observers get it as an MQTTMessage. Neither path waits for the other, so their order is not
 * fixed.
 */
package com.privevo.mqtt

import androidx.lifecycle.MediatorLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ApplianceLiveData @Inject constructor(
    private val deviceUpdatesHandler: DeviceUpdatesHandler
) : MediatorLiveData<MQTTMessage>() {

    interface DeviceUpdatesHandler {
        fun updateStatus(topic: String, connectionStatus: Boolean?, dataModel: HashMap<String, Int>)
    }

    companion object {
        const val TAG = "ApplianceStatusLiveData"
    }

    fun setStatus(topic: String, connectionStatus: Boolean?, dataModel: HashMap<String, Int>) {
        val mqttMessage = MQTTMessage(topic, connectionStatus, dataModel)

        // forward the update to the handler in the background
        GlobalScope.launch { deviceUpdatesHandler.updateStatus(topic, connectionStatus, dataModel) }

        // postValue may be called off the main thread; several posts made before the main thread
        // runs reach observers as only the last one.
        postValue(mqttMessage)
    }

    override fun onActive() {
        super.onActive()
        Timber.d("ApplianceStatusLiveData active!")
    }

    override fun onInactive() {
        super.onInactive()
        Timber.d("ApplianceStatusLiveData inactive!")
    }

}
