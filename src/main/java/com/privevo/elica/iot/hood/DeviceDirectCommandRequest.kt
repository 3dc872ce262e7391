/*
 * Request body for a direct device command, using the JSON keys CMD, PAYLOAD and AUTH_PWD; payload
 * may be null.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceDirectCommandRequest(
    @JsonProperty("CMD")
    val cmd: String,
    @JsonProperty("PAYLOAD")
    val payload: List<DirectPayload>?,
    @JsonProperty("AUTH_PWD")
    val authPassword: String
)
