/*
 * Wraps the SSID_LIST JSON array as a mutable ArrayList of Ssid entries.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class SsidList(
    @JsonProperty("SSID_LIST") val ssidList: ArrayList<Ssid>
)
