/*
 * Lists the filter kinds, each bound to the same lowercase string in JSON and value.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class FilterType(val value: String) {
    @JsonProperty("charcoal")
    CHARCOAL("charcoal"),

    @JsonProperty("grease")
    GREASE("grease")
}
