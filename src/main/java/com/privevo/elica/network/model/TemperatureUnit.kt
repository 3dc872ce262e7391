/*
 * Three temperature units; each @JsonProperty makes Jackson read and write the lowercase name.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class TemperatureUnit(val value: String) {
    @JsonProperty("fahrenheit")
    FAHRENHEIT("fahrenheit"),
    @JsonProperty("celsius")
    CELSIUS("celsius"),
    @JsonProperty("kelvin")
    KELVIN("kelvin")
}
