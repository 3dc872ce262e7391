package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class to hold a device update
 *
 * @property code12nc - 12NC code of the product.
 * @property name - A string representing the name of the device.
 * @property prf - A string representing the PRF of the device.
 * @property serialNumber - A string representing the serial number of the device.
 * @property timeZone - A string representing the timezone of the device.
 * @property type - A string to define the type of device.
 * @property installationType - A string to define the installation of device.
 * @property usageFrequency - A string to define the usage frequency of device.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateDeviceRequestPayload(
    @JsonProperty("code12nc")
    val code12nc: String? = null,
    @JsonProperty("name")
    val name: String? = null,
    @JsonProperty("prf")
    val prf: String? = null,
    @JsonProperty("serialNumber")
    val serialNumber: String? = null,
    @JsonProperty("timeZone")
    val timeZone: String? = null,
    @JsonProperty("type")
    val type: String? = null,
    @JsonProperty("installationType")
    val installationType: String? = null,
    @JsonProperty("usageFrequency")
    val usageFrequency: String? = null
)
