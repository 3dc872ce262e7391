/*
 * Jackson-deserialized reply to a device command, with its id, name, status, timestamp,
 * acknowledged, running and timed-out flags, and the target device.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.Device

/**
 * Unknown JSON fields are skipped, so extra server fields do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class CommandsResponsePayload {
    /**
     * Setters are private, so outside code can only read; fields missing from the JSON keep these
     * defaults (false, 0 or null).
     */
    @JsonProperty("acknowledged") var acknowledged: Boolean = false
        private set
    @JsonProperty("device") var device: Device? = null
        private set
    @JsonProperty("id") var id: Long = 0
        private set
    @JsonProperty("name") var name: String? = null
        private set
    @JsonProperty("running") var running: Boolean = false
        private set
    @JsonProperty("status") var status: String? = null
        private set
    @JsonProperty("timedout") var timedout: Boolean = false
        private set
    @JsonProperty("ts") var ts: Long = 0
        private set
}
