/*
 * Holds a hood's direct configuration as read from JSON with short keys (id, n, p, f, fit, fea,
 * aqa). Every field is nullable, so a missing key leaves its property null.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.elica.network.model.FilterDirect
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.model.PresetDirect

/**
 * The presets and filters are mutable lists held by val references. The extension functions in
 * DeviceDirectConfigurationKt map them to the network Preset and Filter types.
 */
data class DeviceDirectConfiguration(
    @JsonProperty("id")
    var id: String?,
    @JsonProperty("n")
    var deviceName: String?,
    @JsonProperty("p")
    val presets: MutableList<PresetDirect>?,
    @JsonProperty("f")
    val filters: MutableList<FilterDirect>?,
    @JsonProperty("fit")
    var filterInstallationType: InstallationType?,
    @JsonProperty("fea")
    var filterEfficiencyAlert: Boolean?,
    @JsonProperty("aqa")
    var airQualityAlert: Boolean?,
)
