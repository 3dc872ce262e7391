/*
 * Status query envelope with the same three keys as DeviceDirectConfigurationRequest.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * There is no JsonInclude here, so by default a null payload is written as PAYLOAD: null.
 */
data class DeviceDirectGetStatusCommandRequest (
    @JsonProperty("CMD")
    val cmd: String,
    @JsonProperty("PAYLOAD")
    val payload: String?,
    @JsonProperty("AUTH_PWD")
    val authPassword: String
)
