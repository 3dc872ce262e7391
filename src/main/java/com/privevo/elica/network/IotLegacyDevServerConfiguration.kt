/*
 * Fixed development settings for the legacy appliance and MQTT server connections; unlike the
 * production variant, no value depends on LocalHosts.
 */
package com.privevo.elica.network

class IotLegacyDevServerConfiguration : IotLegacyServerConfiguration {

    override val applianceIP: String
        get() = "192.168.1.1"

    override val appliancePort: Int
        get() = 5001

    override val serverIP: String
        get() = "0.0.0.0"

    override val serverPort: Int
        get() = 1883

    override val serverURL: String
        get() = "mqtt-dev.hoodcloud.example"

    override val timeout: Int
        get() = 5000
}
