package com.privevo.elica.network.model

/**
 * Arguments are positional and must match PresetDirect's id, device, name, custom, dataModel
 * order.
 */
fun Preset.toPresetDirect() = PresetDirect(id, device, name, isCustom, dataModel)
