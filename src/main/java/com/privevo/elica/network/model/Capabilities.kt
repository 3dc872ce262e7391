/*
 * Jackson-mapped holder whose JSON keys are numeric strings, each read into a nullable Long that
 * stays null when its key is absent. A Kotlin identifier cannot start with a digit, so each
 * property has an underscore prefix while @JsonProperty keeps the numeric key.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Capabilities(

    @JsonProperty("64") val _64: Long? = null,
    @JsonProperty("96") val _96: Long? = null,
    @JsonProperty("128") val _128: Long? = null,
    @JsonProperty("97") val _97: Long? = null,
    @JsonProperty("129") val _129: Long? = null,
    @JsonProperty("131") val _131: Long? = null,
    @JsonProperty("68") val _68: Long? = null,
    @JsonProperty("100") val _100: Long? = null,
    @JsonProperty("5") val _5: Long? = null,
    @JsonProperty("69") val _69: Long? = null,
    @JsonProperty("101") val _101: Long? = null,
    @JsonProperty("71") val _71: Long? = null,
    @JsonProperty("72") val _72: Long? = null,
    @JsonProperty("110") val _110: Long? = null

)
