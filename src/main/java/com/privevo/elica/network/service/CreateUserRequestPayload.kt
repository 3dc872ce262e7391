/*
 * JSON body for user registration, holding credentials, an optional name and country, the locale
 * and the consent flags.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL leaves firstName, lastName and country out of the JSON when they are null; every other
 * field is non-nullable and always sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CreateUserRequestPayload(
    @JsonProperty("email") val email: String,
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("country") val country: String?,
    @JsonProperty("locale") val locale: String,
    @JsonProperty("password") val password: String,
    @JsonProperty("acceptedAdvertising") val acceptedAdvertising: Boolean,
    @JsonProperty("acceptedTerms") val acceptedTerms: Boolean,
    @JsonProperty("acceptedTermsClauses") val acceptedTermsClauses: Boolean
)
