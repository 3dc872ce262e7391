/*
 * Holds a key and an untyped value, so Jackson keeps whatever JSON type arrives; value defaults to
 * false.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Setting(
    @JsonProperty("key") val key: String? = null,
    @JsonProperty("value") val value: Any? = false
)
