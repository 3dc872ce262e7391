/*
 * Kinds of action that Jackson reads and writes by their @JsonProperty names; value is a separate
 * string that each constant carries, and Jackson does not use it for the name.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class ActionType(val value: String) {
    /**
     * The annotation, not the constant's Kotlin name, fixes the JSON text, so renaming a constant
     * keeps the wire format.
     */
    @JsonProperty("POSTPONE")
    POSTPONE("POSTPONE"),

    @JsonProperty("HOW_TO_CLEAN")
    HOW_TO_CLEAN("HOW_TO_CLEAN"),

    @JsonProperty("BUY_A_FILTER")
    BUY_A_FILTER("BUY_A_FILTER"),

    @JsonProperty("GO_TO_FILTER")
    GO_TO_FILTER("GO_TO_FILTER"),

    @JsonProperty("TO_BE_CLEAN")
    TO_BE_CLEAN("TO_BE_CLEANED"),

    @JsonProperty("TO_BE_RESET")
    TO_BE_RESET("TO_BE_RESET"),

    @JsonProperty("TO_BE_REPLACE")
    TO_BE_REPLACE("TO_BE_REPLACE"),

    @JsonProperty("AUTO_FAN_AIR_QUALITY")
    AUTO_FAN_AIR_QUALITY("AUTO_FAN_AIR_QUALITY"),

    @JsonProperty("FAN_LVL_AIR_QUALITY")
    FAN_LVL_AIR_QUALITY("FAN_LVL_AIR_QUALITY")
}
