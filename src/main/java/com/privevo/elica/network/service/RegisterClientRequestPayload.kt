/*
 * Request body that pairs a device token with locale, platform, time zone and version strings
 * under the same-named JSON keys.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All five fields are non-null, so NON_NULL drops none of them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RegisterClientRequestPayload(
        @JsonProperty("deviceToken")
        val deviceToken: String,
        @JsonProperty("locale")
        val locale: String,
        @JsonProperty("platform")
        val platform: String,
        @JsonProperty("timeZone")
        val timeZone: String,
        @JsonProperty("version")
        val version: String
)
