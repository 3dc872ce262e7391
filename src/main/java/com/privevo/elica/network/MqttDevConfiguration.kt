/*
 * Gives the MQTT client a fixed development broker URL over TCP on port 1883.
 */
package com.privevo.elica.network

import com.privevo.mqtt.MqttEnvironmentConfiguration

class MqttDevConfiguration : MqttEnvironmentConfiguration {

    override val serverUrl: String
        get() = "tcp://mqtt-dev.hoodcloud.example:1883"

}
