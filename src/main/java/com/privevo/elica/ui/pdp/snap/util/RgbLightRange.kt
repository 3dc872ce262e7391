/*
 * Bounds 20 and 28 of the fixed colour LED mode codes, used by getRGBLight.
 */
package com.privevo.elica.ui.pdp.snap.util

enum class RgbLightRange(val value: Int) {
    MIN(20),
    MAX(28)
}
