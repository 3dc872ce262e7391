/*
 * Holds one filter's JSON data: whether it can be replaced or reset, its lifetime, the reset limit
 * and where it is supported.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InstallableFilter (
    @JsonProperty("id") val id: String,
    @JsonProperty("isReplaceable") val isReplaceable: Boolean,
    @JsonProperty("isResettable") val isResettable: Boolean,
    @JsonProperty("lifetime") val lifetime: Int,
    @JsonProperty("maxReset") val maxReset: Int,
    @JsonProperty("supportedIn") val supportedIn: List<String>

)
