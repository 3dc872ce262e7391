/*
 * Turns a DeviceDirectConfiguration's direct preset and filter lists into Preset and Filter lists.
 * The JvmName annotation fixes the name of the Java class that holds these functions.
 */
@file:JvmName("DeviceDirectConfigurationKt")

package com.privevo.elica.iot.hood

import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.Preset

fun DeviceDirectConfiguration.toPresetList(): List<Preset> {
    // A null preset list yields an empty list, never null. Each PresetDirect is copied field by
    // field, in order.
    return presets?.map { Preset(it.id, it.device, it.name, it.custom, it.dataModel) } ?: listOf()
}

fun DeviceDirectConfiguration.toFilterList(): List<Filter> {
    // A null saturationAlertsEnabled becomes false and a null installationDate becomes "". The
    // other filter fields pass through unchanged.
    return filters?.map {
        Filter(
            it.filterId,
            it.type,
            it.saturationAlertsEnabled ?: false,
            it.installationDate ?: "",
            it.saturationAlertsThreshold,
            it.model,
            lastReset = it.lastReset,
        )
    } ?: listOf()
}
