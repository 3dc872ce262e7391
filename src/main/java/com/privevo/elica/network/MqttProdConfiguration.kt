/*
 * Gives the MQTT client the LocalHosts MQTT override as a tcp URL when one exists, else the fixed
 * production broker.
 */
package com.privevo.elica.network

import com.privevo.mqtt.MqttEnvironmentConfiguration

class MqttProdConfiguration : MqttEnvironmentConfiguration {

    override val serverUrl: String
        get() = LocalHosts.url("tcp", LocalHosts.MQTT) ?: "tcp://mqtt-prod.hoodcloud.example:1883"

}
