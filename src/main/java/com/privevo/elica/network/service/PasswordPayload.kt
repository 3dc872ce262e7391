/*
 * Wraps a single password as a JSON request body; NON_NULL makes Jackson omit any null properties.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class PasswordPayload(
        @JsonProperty("password")
        val password: String
)
