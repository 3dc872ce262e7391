/*
 * Connection settings a legacy appliance client reads: appliance address, MQTT server and timeout.
 */
package com.privevo.elica.network

interface IotLegacyServerConfiguration {

    val applianceIP: String
    val appliancePort: Int
    val serverIP: String
    val serverPort: Int
    val serverURL: String
    val timeout: Int
}
