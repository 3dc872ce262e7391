/*
 * Reply to a direct command, mapped from its JSON keys. cuid and payload may be null, and ERROR
 * and ERROR_REASON hold ConnectionError values with defaults NONE and null.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceDirectCommandResponse (
    @JsonProperty("CUID")
    val cuid: String?,
    @JsonProperty("RESULT")
    val result: String,
    @JsonProperty("ERROR")
    val error: ConnectionError = ConnectionError.NONE,
    @JsonProperty("WIFI_STATUS")
    val wifiStatus: String,
    @JsonProperty("PAYLOAD")
    val payload: List<DirectPayload>?,
    @JsonProperty("ERROR_REASON")
    val errorReason: ConnectionError? = null
)
