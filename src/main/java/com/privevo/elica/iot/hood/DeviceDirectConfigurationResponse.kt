/*
 * Device reply to a direct configuration command. It carries CUID and PAYLOAD plus the status
 * fields shared through IoTResponse.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * result defaults to OK and error defaults to NONE. wifiStatus has no default and must always be
 * given. NON_NULL omits null cuid, payload and errorReason when writing JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class DeviceDirectConfigurationResponse(
    @JsonProperty("CUID")
    val cuid: String?,
    @JsonProperty("PAYLOAD")
    val payload: String?,
    @JsonProperty("RESULT")
    override val result: Result = Result.OK,
    @JsonProperty("WIFI_STATUS")
    override val wifiStatus: WifiStatus,
    @JsonProperty("ERROR")
    override val error: ConnectionError = ConnectionError.NONE,
    @JsonProperty("ERROR_REASON")
    override val errorReason: ConnectionError? = null,
) : IoTResponse(result, wifiStatus, error, errorReason)
