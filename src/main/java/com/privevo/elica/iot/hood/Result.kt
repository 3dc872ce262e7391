/*
 * Two-value outcome whose JSON form and value string both equal the constant name.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

enum class Result(val value : String) {
    @JsonProperty("OK") OK("OK"),
    @JsonProperty("KO") KO("KO")
}
