/*
 * Supplies the broker URL that initClient uses to create the client.
 */
package com.privevo.mqtt

interface MqttEnvironmentConfiguration {
    val serverUrl: String
}
