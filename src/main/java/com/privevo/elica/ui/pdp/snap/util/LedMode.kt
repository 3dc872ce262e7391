/*
 * LED mode codes: AUTO and the six mood presets use 0 to 6 (the MoodLightRange span), and the
 * fixed colours use 20 to 28 (the RgbLightRange span).
 */
package com.privevo.elica.ui.pdp.snap.util

enum class LedMode(val mode : Int) {
    AUTO(0),
    FRISKY(1),
    RELAXING(2),
    CONTEMPLATIVE(3),
    ENERGETIC(4),
    EXCITING(5),
    CALM(6),
    WHITE(20),
    AZURE(21),
    BLUE(22),
    YELLOW(23),
    ORANGE(24),
    RED(25),
    PINK(26),
    VIOLET(27),
    GREEN(28);
}
