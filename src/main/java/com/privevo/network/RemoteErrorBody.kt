/*
 * Error payload whose fields map to the server's JSON keys. Only code is required, and a companion
 * builds a generic body with status 500.
 */
package com.privevo.network

import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteErrorBody(
    @JsonProperty("status") val status: Int? = null,
    @JsonProperty("code") val code: String,
    @JsonProperty("message") val message: String? = null,
    @JsonProperty("details") val details: ArrayList<String>? = null
) {
    companion object {
        fun getGenericErrorBody(customErrorMessage: String? = null): RemoteErrorBody {
            // Null and empty input both fall back to code GENERIC_ERROR. Any other text becomes
            // the code, while the message stays the fixed Italian text.
            val errMsg = if (customErrorMessage.isNullOrEmpty()) {
                "GENERIC_ERROR"
            } else {
                customErrorMessage
            }

            return RemoteErrorBody(
                500,
                errMsg,
                "Si è verificato un errore inatteso",
                null
            )
        }
    }
}
