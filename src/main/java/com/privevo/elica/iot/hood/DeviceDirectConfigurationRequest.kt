/*
 * Command envelope sent to a device, made of a command name, an optional payload and an auth
 * password.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL leaves PAYLOAD out of the JSON when it is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class DeviceDirectConfigurationRequest (
    @JsonProperty("CMD")
    val cmd: String,
    @JsonProperty("PAYLOAD")
    val payload: String?,
    @JsonProperty("AUTH_PWD")
    val authPassword: String,
)
