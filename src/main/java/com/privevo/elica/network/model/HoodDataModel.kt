/*
 * Maps a hood JSON description: "index" becomes id, "description" becomes name and "fields" the
 * attributes; unknown keys are ignored.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HoodDataModel(
    @JsonProperty("index") val id: Long,
    @JsonProperty("description") val name: String,
    @JsonProperty("version") val version: Long,
    @JsonProperty("fields") var attributes: List<Attribute>
)
