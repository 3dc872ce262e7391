/*
 * Enumerates Wi-Fi and cloud connection states, each constant's JSON form matching its value text.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

enum class WifiStatus(val value: String) {
    @JsonProperty("SOFTAP") SOFTAP("SOFTAP"),
    /**
     * Some wire strings contain spaces, so Jackson follows the JsonProperty text, not the
     * underscored constant name.
     */
    @JsonProperty("READY TO CONNECT") READY_TO_CONNECT("READY TO CONNECT"),
    @JsonProperty("CONNECTING") CONNECTING("CONNECTING"),
    @JsonProperty("CONNECTED") CONNECTED("CONNECTED"),
    @JsonProperty("CLOUD CONNECTING") CLOUD_CONNECTING("CLOUD CONNECTING"),
    @JsonProperty("CLOUD CONNECTED") CLOUD_CONNECTED("CLOUD CONNECTED"),
    @JsonProperty("DIRECT CONTROL CONNECTED") DIRECT_CONTROL_CONNECTED("DIRECT CONTROL CONNECTED")
}
