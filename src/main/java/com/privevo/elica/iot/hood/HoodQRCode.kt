/*
 * Maps the CUID, MAC and REV keys of a JSON object; only rev may be null.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class HoodQRCode(@JsonProperty("CUID")     val cuid: String,
                      @JsonProperty("MAC")      val macAddress: String,
                      @JsonProperty("REV")      val rev: String?)
