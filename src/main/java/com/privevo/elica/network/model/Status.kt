/*
 * Holds one status reading deserialized by Jackson, with each JSON field bound through its
 * @JsonProperty name. Every property is nullable and defaults to null, so a payload that lacks any
 * field still binds, and an absent value reads as null.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Status(
        @JsonProperty("ts") val ts: Long? = null,
        @JsonProperty("temperature") val temperature: Int? = null,
        @JsonProperty("humidity") val humidity: Int? = null,
        @JsonProperty("airQuality") val airQuality: Int? = null,
        @JsonProperty("voc") val voc: Int? = null,
        @JsonProperty("co2") val co2: Int? = null,
        @JsonProperty("wattPower") val wattPower: Int? = null,
        @JsonProperty("showCookers") val showCookers: Boolean? = null,
        @JsonProperty("cookers") val cookers: List<Cooker>? = null,
        @JsonProperty("iaq") val iaq: Int? = null,
        @JsonProperty("errorTemperature") val errorTemperature: Boolean? = null,
        @JsonProperty("errorHumidity") val errorHumidity: Boolean? = null,
        @JsonProperty("errorAirQuality") val errorAirQuality: Boolean? = null,
        @JsonProperty("errorCom") val errorCom: Boolean? = null,
        @JsonProperty("errorLink") val errorLink: Boolean? = null,
        @JsonProperty("linkEnabled") val linkEnabled: Boolean? = null,
        @JsonProperty("learningModeOn") val learningModeOn: Boolean? = null
)
