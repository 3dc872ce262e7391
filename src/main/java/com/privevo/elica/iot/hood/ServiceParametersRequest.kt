/*
 * Jackson request body pairing a Command under key CMD with an AUTH_PWD string.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class ServiceParametersRequest(
    @JsonProperty("CMD") val cmd: Command,
    @JsonProperty("AUTH_PWD") val authPassword: String
)
