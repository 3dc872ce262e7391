/*
 * Settings an appliance client reads; here serverPort is a string, unlike in the legacy interface.
 */
package com.privevo.elica.network

interface IotServerConfiguration {

    val applianceBaseUrl: String
    val elicaLevelPassword: String
    val serverIP: String
    val serverPort: String
    val serverURL: String
    val userLevelPassword: String
}
