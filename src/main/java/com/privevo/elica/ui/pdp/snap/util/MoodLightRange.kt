/*
 * Bounds 0 and 6 of the mood LED mode codes, used to build moodLight.
 */
package com.privevo.elica.ui.pdp.snap.util

enum class MoodLightRange(val value: Int) {
    MIN(0),
    MAX(6)
}
