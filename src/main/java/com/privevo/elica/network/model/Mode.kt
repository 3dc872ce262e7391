/*
 * Holds one hood mode snapshot read from JSON. Each field is matched by its @JsonProperty key and
 * is left null when that key is absent.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to null, so an empty Mode() is valid.
 */
data class Mode(

    @JsonProperty("ts") val ts: Long? = null,

    @JsonProperty("fanSpeed") val fanSpeed: Long? = null,

    @JsonProperty("senseModeOn") val senseModeOn: Boolean? = null,

    @JsonProperty("cooktopLight") val cooktopLight: Long? = null,

    @JsonProperty("ambientLight") val ambientLight: Long? = null,
    @JsonProperty("operatingMode") val operatingMode: Long? = null,
    @JsonProperty("ledMode") val ledMode: Long? = null,
    @JsonProperty("ledOn") val ledOn: Boolean? = null,
    @JsonProperty("buzzerOn") val buzzerOn: Boolean? = null,
    @JsonProperty("ledBrightness") val ledBrightness: Long? = null,
    @JsonProperty("silentModeOn") val silentModeOn: Boolean? = null,
)
