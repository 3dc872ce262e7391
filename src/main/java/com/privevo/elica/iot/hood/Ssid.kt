/*
 * One network entry whose name, auth and RSSI are all Strings, read from JSON by SSID_ keys and
 * made Parcelable by @Parcelize.
 */
package com.privevo.elica.iot.hood

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Ssid(
    @JsonProperty("SSID_NAME") val name: String,
    @JsonProperty("SSID_AUTH") val auth: String,
    @JsonProperty("SSID_RSSI") val rssi: String
) : Parcelable
