/*
 * Maps the JSON status strings good, to_be_cleaned, to_be_replaced and unknown to constants.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class FilterStatus {
    @JsonProperty("good")
    WORK_PERFECTLY,

    @JsonProperty("to_be_cleaned")
    NEEDS_CLEAN,

    @JsonProperty("to_be_replaced")
    MAX_SERVICE_LIFE,

    @JsonProperty("unknown")
    UNKNOWN
}
