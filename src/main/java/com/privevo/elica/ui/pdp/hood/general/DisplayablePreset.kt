/*
 * Pairs an optional preset with mutable animation state that starts null.
 */
package com.privevo.elica.ui.pdp.hood.general

import com.privevo.elica.network.model.Preset

data class DisplayablePreset(
    val preset: Preset?,
    var animationStatus: AnimationStatus? = null
)
