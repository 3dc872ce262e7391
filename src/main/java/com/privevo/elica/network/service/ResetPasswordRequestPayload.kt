/*
 * Request body for the password reset call: the newPassword property is sent under the JSON key
 * password, next to pin.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ResetPasswordRequestPayload(
        @JsonProperty("pin")
        val pin: String,
        @JsonProperty("password")
        val newPassword: String
)
