/*
 * Turns one decoded payload into a connection status and data model.
 */
package com.privevo.mqtt

import java.util.HashMap

interface MqttMessageParser {
    fun parseConnectionStatusMessage(message: String) : Boolean?
    fun parseDataModelMessage(message: String): HashMap<String, Int>
}
