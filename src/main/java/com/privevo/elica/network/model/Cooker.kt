/*
 * Jackson-mapped record of five optional JSON values; a missing key leaves its field null, and
 * power is kept as a String.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Cooker(

    @JsonProperty("position") val position: Int? = null,
    @JsonProperty("power") val power: String? = null,
    @JsonProperty("potDetected") val potDetected: Int? = null,
    @JsonProperty("residualHeat") val residualHeat: Int? = null,
    @JsonProperty("warmingFunction") val warmingFunction: Boolean? = null

)
