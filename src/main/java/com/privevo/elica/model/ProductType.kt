/*
 * Groups product families under a type code and a DeviceType; ProductsList holds these.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProductType(
    @JsonProperty("code") var code: String,
    @JsonProperty("description") var description: DeviceType,
    @JsonProperty("families") var families: ArrayList<ProductFamily>
)
