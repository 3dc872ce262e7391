/*
 * Holds a version number and a list of Country entries for Jackson; unknown JSON keys are skipped
 * on read and null fields are omitted on write.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CountrySettings(
    @JsonProperty("version") var version: Int,
    @JsonProperty("countries") var countries: ArrayList<Country>
)
