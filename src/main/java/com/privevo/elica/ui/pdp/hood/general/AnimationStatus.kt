/*
 * Mutable flag for a running animation plus its result, null by default.
 */
package com.privevo.elica.ui.pdp.hood.general

data class AnimationStatus(
    var isAnimationRunning: Boolean,
    var animationResult: Boolean? = null
)
