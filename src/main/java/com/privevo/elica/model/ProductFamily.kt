/*
 * Describes a product family by its code, its DeviceFamily, whether it has direct Wi-Fi, and the
 * variants it contains.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProductFamily(
    @JsonProperty("code") var code: String,
    @JsonProperty("description") var description: DeviceFamily,
    @JsonProperty("hasDirectWifiFeature") var hasDirectWifiFeature: Boolean = false,
    @JsonProperty("variants") var variants: ArrayList<ProductVariant>
)
