/*
 * Describes one variant of a product family, with optional installation types.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.InstallationType

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProductVariant(
    @JsonProperty("code") var prf: String,
    @JsonProperty("description") var description: String,
    @JsonProperty("installationTypes") var installationTypes: ArrayList<InstallationType>? = null
)
