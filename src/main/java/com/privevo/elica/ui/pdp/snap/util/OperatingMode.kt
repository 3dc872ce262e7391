/*
 * Operating modes with integer codes 0 to 6, mapped to speed ranges by the settings extensions.
 */
package com.privevo.elica.ui.pdp.snap.util

enum class OperatingMode(val mode : Int) {
    STANDBY(0),
    AUTO(1),
    MANUAL_MIN(2),
    MANUAL_MAX(3),
    LINK(4),
    DETOX(5),
    DRY(6);
}
