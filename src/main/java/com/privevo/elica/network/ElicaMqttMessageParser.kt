/*
 * Turns MQTT payload strings into a connection flag or a map of data-model values; each method
 * first strips every square bracket, so a payload like [{...}] parses as one JSON object.
 */
package com.privevo.elica.network

import com.privevo.mqtt.MqttMessageParser
import com.privevo.network.JacksonJsonConverter
import org.json.JSONObject

class ElicaMqttMessageParser : MqttMessageParser {
    override fun parseConnectionStatusMessage(message: String): Boolean? {
        // Strip square brackets so the payload parses as a single JSON object
        val jsonMessage = message
            .replace("[", "")
            .replace("]", "")
        // Any failure gives null, including unparsable text, a missing "connected" key or a
        // non-Boolean value.
        return try {
            JSONObject(jsonMessage)["connected"] as Boolean
        } catch (ex: Exception) {
            null
        }
    }

    override fun parseDataModelMessage(message: String): HashMap<String, Int> {
        val jsonMessage = message
            .replace("[", "")
            .replace("]", "")

        // Any failure gives an empty map; the String/Int types in the cast are erased, so entries
        // are not checked when cast.
        return try {
            JacksonJsonConverter().fromJson(
                (JSONObject(jsonMessage)["dataModel"] as JSONObject).toString(),
                HashMap::class.java
            ) as HashMap<String, Int>
        } catch (ex: Exception) {
            return hashMapOf()
        }
    }
}
