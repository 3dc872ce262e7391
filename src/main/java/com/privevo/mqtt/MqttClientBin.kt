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

    /**
     * Every topic asked for with this client: one asked before the client connected fails, so each
     * connection asks again (the repositories sharing the client are not one instance).
     */
    var wantedTopics = emptySet<String>()

    fun fill(client: MqttAndroidClient) {
        _clientInstance = client
    }

    fun clear() {
        _clientInstance = null
        wantedTopics = emptySet()
    }

}
