/*
 * Jackson maps the JSON body of a login response onto these properties and renames snake_case keys
 * to camelCase fields. For example, access_token becomes token and expires_in becomes timeToLive.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys without a matching property are skipped rather than failing deserialization. Only
 * refreshToken is declared nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginResponsePayload(
        @JsonProperty("access_token")
        val token: String,
        @JsonProperty("token_type")
        val tokenType: String,
        @JsonProperty("refresh_token")
        val refreshToken: String?,
        @JsonProperty("expires_in")
        val timeToLive: Long,
        @JsonProperty("scope")
        val scope: String,
        @JsonProperty("mqtt_psw")
        val mqttPassword: String,
        @JsonProperty("mqtt_usr")
        val mqttUsername: String,
        @JsonProperty("jti")
        val jti: String
)
