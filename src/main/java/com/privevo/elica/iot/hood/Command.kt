/*
 * Command names, each serialized by Jackson as the same uppercase string also kept in value.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

enum class Command(val value: String) {
    @JsonProperty("RESET")
    RESET("RESET"),

    @JsonProperty("RTF")
    RTF("RTF"),

    @JsonProperty("FACTORY_MODE")
    FACTORY_MODE("FACTORY_MODE"),

    @JsonProperty("TEST")
    TEST("TEST"),
}
