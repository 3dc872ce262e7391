/*
 * Connection error codes read from and written to JSON by Jackson, most under space-separated
 * names that match value.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

enum class ConnectionError(val value: String) {
    @JsonProperty("NONE")
    NONE("NONE"),

    @JsonAlias("NOT_AUTHORIZED", "NOT AUTHORIZED")
    NOT_AUTHORIZED("NOT AUTHORIZED"),

    @JsonProperty("INIT ERROR")
    INIT_ERROR("INIT ERROR"),

    @JsonProperty("BUS FAILURE")
    BUS_FAILURE("BUS FAILURE"),

    @JsonProperty("WIFI CONNECTION ERROR")
    WIFI_CONNECTION_ERROR("WIFI CONNECTION ERROR"),

    @JsonProperty("CLOUD CONNECTION ERROR")
    CLOUD_CONNECTION_ERROR("CLOUD CONNECTION ERROR"),

    @JsonProperty("SSID NOT FOUND")
    SSID_NOT_FOUND("SSID NOT FOUND"),

    @JsonProperty("WIFI WRONG PASSWORD")
    WIFI_WRONG_PASSWORD("WIFI WRONG PASSWORD"),

    @JsonProperty("MEMORY ERROR")
    MEMORY_ERROR("MEMORY ERROR"),

    @JsonProperty("ALLOCATION ERROR")
    ALLOCATION_ERROR("ALLOCATION ERROR"),

    @JsonProperty("INTERNAL ERROR")
    INTERNAL_ERROR("INTERNAL ERROR"),
}
