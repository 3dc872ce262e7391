/*
 * Carries network settings for Jackson, binding each property to the JSON key named in its
 * annotation.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field, server port included, is a non-null String.
 */
data class NetworkParametersRequest(
        @JsonProperty("SSID") val ssid: String,
        @JsonProperty("AUTH") val auth: String,
        @JsonProperty("PWD") val pwd: String,
        @JsonProperty("ServerIP") val serverIP: String,
        @JsonProperty("ServerURL") val serverURL: String,
        @JsonProperty("ServerPort") val serverPort: String,
        @JsonProperty("AUTH_PWD") val authPassword: String)
