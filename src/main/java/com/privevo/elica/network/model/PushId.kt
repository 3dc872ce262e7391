/*
 * Lists the push notification kinds; each constant's JSON name and its value string are both the
 * constant's own name.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class PushId(val value: String) {
    @JsonProperty("CLEAN_GREASE_FILTER")
    CLEAN_GREASE_FILTER("CLEAN_GREASE_FILTER"),

    @JsonProperty("CLEAN_CHARCOAL_FILTER")
    CLEAN_CHARCOAL_FILTER("CLEAN_CHARCOAL_FILTER"),

    @JsonProperty("REPLACE_CHARCOAL_FILTER")
    REPLACE_CHARCOAL_FILTER("REPLACE_CHARCOAL_FILTER"),

    @JsonProperty("AIR_QUALITY")
    AIR_QUALITY("AIR_QUALITY");
}
