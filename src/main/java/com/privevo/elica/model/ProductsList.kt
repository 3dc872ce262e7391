/*
 * Root of the versioned product list: a list of ProductType, each holding families and their
 * variants.
 */
package com.privevo.elica.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProductsList(
    @JsonProperty("version") var version: Int,
    @JsonProperty("categories") var categories: ArrayList<ProductType>
)
