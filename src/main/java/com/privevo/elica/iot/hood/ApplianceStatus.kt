/*
 * Appliance states INIT and IDLE, each read and written by Jackson under its exact name.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

enum class ApplianceStatus(val value: String) {
    @JsonProperty("INIT")
    INIT("INIT"),

    @JsonProperty("IDLE")
    IDLE("IDLE"),
}
