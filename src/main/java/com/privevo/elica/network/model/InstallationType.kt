/*
 * Maps the JSON strings "extractor" and "filtering" to constants; value keeps the same string.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class InstallationType(val value: String) {
    @JsonProperty("extractor")
    EXTRACTOR("extractor"),
    @JsonProperty("filtering")
    FILTERING("filtering");
}
