/*
 * Base response mapped to four JSON keys. The defaults give OK, NONE and null, so only wifiStatus
 * must be supplied.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

open class IoTResponse(@JsonProperty("RESULT")  open val result: Result = Result.OK,
                       @JsonProperty("WIFI_STATUS") open val wifiStatus: WifiStatus,
                       @JsonProperty("ERROR")   open val error: ConnectionError = ConnectionError.NONE,
                       @JsonProperty("ERROR_REASON")  open val errorReason: ConnectionError? = null) {
        /**
         * Reads the open properties, so a subclass's overridden values appear in the text.
         */
        override fun toString() =   "{ " +
                "RESULT: $result, " +
                "WIFI STATUS: $wifiStatus, " +
                "ERROR: $error, " +
                "ERROR_REASON: $errorReason" +
        "}"
}
