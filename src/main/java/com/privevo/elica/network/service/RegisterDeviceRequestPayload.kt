/*
 * Request body that describes a device to register, with its configuration, iotId, purchaseDate
 * and type.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.Configuration

/**
 * Every field defaults to null and NON_NULL omits null fields. A payload built with only iotId
 * therefore serializes as an object with only the iotId key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RegisterDeviceRequestPayload(
        @JsonProperty("configuration")
        val configuration: Configuration? = null,
        @JsonProperty("iotId")
        val iotId: String? = null,
        @JsonProperty("purchaseDate")
        val purchaseDate: Long? = null,
        @JsonProperty("type")
        val type: String? = null
)
