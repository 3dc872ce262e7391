/*
 * Air quality levels as integer codes, from 0 for no value to 5.
 */
package com.privevo.elica.ui.pdp.snap.util

enum class AirQualityStatus(val status: Int) {
    NO_VALUE(0),
    GREAT(1),
    VERY_GOOD(2),
    GOOD(3),
    BAD(4),
    VERY_BAD(5),
}
