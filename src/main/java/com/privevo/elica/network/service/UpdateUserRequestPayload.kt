/*
 * Carries a user's profile fields and consent and notification flags as a JSON request body, with
 * Jackson mapping each property to its named key.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null properties are left out of the JSON, so an unset city is omitted, while unset Boolean flags
 * default to false and are sent as false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateUserRequestPayload(
        @JsonProperty("firstName")
        val firstName: String?,
        @JsonProperty("lastName")
        val lastName: String?,
        @JsonProperty("country")
        val country: String?,
        @JsonProperty("city")
        val city: String? = null,
        @JsonProperty("acceptedAdvertising")
        val acceptedAdvertising: Boolean? = false,
        @JsonProperty("acceptedTermsClauses")
        val acceptedTermsClauses: Boolean? = false,
        @JsonProperty("emailReceptionEnabled")
        val emailReceptionEnabled: Boolean? = false,
        @JsonProperty("pushReceptionEnabled")
        val pushReceptionEnabled: Boolean? = false,
        @JsonProperty("filterEfficiency")
        var filterEfficiency: Boolean? = false,
        @JsonProperty("airQuality")
        var airQuality: Boolean? = false
)
