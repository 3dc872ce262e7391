package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.Configuration

/**
 * Data class used to hold the settings of a SNAP.
 *
 * @property timeZone - the time zone of the SNAP.
 * @property type - the type of the SNAP.
 * @property name - the name of the SNAP.
 * @property configuration - the configuration of the SNAP.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateSNAPRequestPayload(
    @JsonProperty("timeZone")
    val timeZone: String? = null,
    @JsonProperty("type")
    val type: String? = null,
    @JsonProperty("name")
    val name: String? = null,
    @JsonProperty("configuration")
    val configuration: Configuration? = null
)
