/*
 * Names device attributes by a hex string key. The settings extensions lowercase that key to look
 * up attributes in a map, and intValue turns it into an Int through MathUtils.
 */
package com.privevo.elica.ui.pdp.snap.util

import com.privevo.elica.MathUtils

enum class SnapAttributes(val key: String) {
    OPERATING_MODE("0xA0"),
    FAN_SPEED("0xA1"),
    TEMPERATURE("0xA2"),
    HUMIDITY("0xA3"),
    AIR_QUALITY("0xA4"),
    ERR_CODE("0xA5"),
    LINK_ENABLED("0xA6"),
    IAQ("0xA8"),
    LED_MODE("0xA9"),
    LED_BRIGHTNESS("0xAA"),
    LED_ON("0xAB"),
    SILENT_MODE_ON("0xAC");

    fun intValue(): Int {
        return MathUtils.hexToInt(key)
    }
}
