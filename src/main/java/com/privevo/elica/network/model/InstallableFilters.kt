/*
 * Wraps the JSON object whose "installableFilters" array lists InstallableFilter entries.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InstallableFilters(
    @JsonProperty("installableFilters") val installableFilters: List<InstallableFilter>
)
