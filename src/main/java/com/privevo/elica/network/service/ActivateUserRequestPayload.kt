/*
 * JSON body for the activation call, which Jackson writes as a single pin field.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ActivateUserRequestPayload(
    @JsonProperty("pin") val pin : String
)
