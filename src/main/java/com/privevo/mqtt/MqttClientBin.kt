package com.privevo.mqtt

import info.mqtt.android.service.MqttAndroidClient

/**
 * Storage for already initiated mqtt client.
 */
class MqttClientBin {

    /**
     * Holds at most one client. clear() makes initClient create a new one on its next call.
     */
    private var _clientInstance: MqttAndroidClient? = null
    val clientInstance get() = _clientInstance

    fun fill(client: MqttAndroidClient) {
        _clientInstance = client
    }

    fun clear() {
        _clientInstance = null
    }

}
