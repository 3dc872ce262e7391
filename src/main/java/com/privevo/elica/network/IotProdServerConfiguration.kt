/*
 * Production appliance and MQTT server settings; only applianceBaseUrl is computed, on each read.
 * It takes its scheme from the session's HTTPS flag and its host and port from the LocalHosts HOOD
 * override when one is set, else a fixed host with 443 or 80. An override port is kept with either
 * scheme, so HTTP with an override of 8080 uses port 8080 on the LocalHosts HOST.
 */
package com.privevo.elica.network

import com.privevo.elica.SessionManager

class IotProdServerConfiguration(
    val sessionManager: SessionManager
) : IotServerConfiguration {

    /**
     * https uses 443, http uses 80.
     */
    override val applianceBaseUrl: String
        get() = (if (sessionManager.useHttpsProtocol) "https" else "http") +
            (LocalHosts.port(LocalHosts.HOOD)?.let { "://${LocalHosts.HOST}:$it" } ?: "://192.168.1.1:${if (sessionManager.useHttpsProtocol) 443 else 80}")

    override val elicaLevelPassword: String
        get() = "<ADMIN_LEVEL_PASSWORD>"

    override val serverIP: String
        get() = "0.0.0.0"

    override val serverPort: String
        get() = "1883"

    override val serverURL: String
        get() = "mqtt-prod.hoodcloud.example"

    override val userLevelPassword: String
        get() = "<USER_LEVEL_PASSWORD>"
}
