/*
 * Request body for the pin call, carrying an email, a locale and an optional type.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * type defaults to null, and in that case NON_NULL leaves it out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SendPinRequestPayload(
        @JsonProperty("email")
        val email: String,
        @JsonProperty("locale")
        val locale: String,
        @JsonProperty("type")
        val type: String? = null
)
