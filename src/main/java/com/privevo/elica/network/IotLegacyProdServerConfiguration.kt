/*
 * Production legacy settings whose appliance host and port switch to the LocalHosts SNAP override
 * when one is set, and otherwise use fixed defaults.
 */
package com.privevo.elica.network

class IotLegacyProdServerConfiguration : IotLegacyServerConfiguration {

    /**
     * Each getter calls LocalHosts.port on its own.
     */
    override val applianceIP: String
        get() = if (LocalHosts.port(LocalHosts.SNAP) != null) LocalHosts.HOST else "192.168.1.1"

    override val appliancePort: Int
        get() = LocalHosts.port(LocalHosts.SNAP) ?: 5001

    override val serverIP: String
        get() = "0.0.0.0"

    override val serverPort: Int
        get() = 1883

    override val serverURL: String
        get() = "mqtt-prod.hoodcloud.example"

    override val timeout: Int
        get() = 5000
}
