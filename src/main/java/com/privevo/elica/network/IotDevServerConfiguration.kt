/*
 * Development settings for appliance access and the MQTT server; only applianceBaseUrl varies,
 * choosing its scheme and port from the session's HTTPS flag each time it is read.
 */
package com.privevo.elica.network

import com.privevo.elica.SessionManager

class IotDevServerConfiguration(
    val sessionManager: SessionManager
) : IotServerConfiguration {

    /**
     * HTTPS pairs with port 443, HTTP with port 80.
     */
    override val applianceBaseUrl: String
        get() = if (sessionManager.useHttpsProtocol) "https://192.168.1.1:443" else "http://192.168.1.1:80"

    override val elicaLevelPassword: String
        get() = "<ADMIN_LEVEL_PASSWORD>"

    override val serverIP: String
        get() = "0.0.0.0"

    override val serverPort: String
        get() = "1883"

    override val serverURL: String
        get() = "mqtt-dev.hoodcloud.example"

    override val userLevelPassword: String
        get() = "<USER_LEVEL_PASSWORD>"
}
