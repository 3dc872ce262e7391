/*
 * Fan modes, each tied to the integer code it carries.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class FanMode1(val mode: Int) {
    MANUAL(0x01),
    BOOST1(0x04),
    BOOST2(0x08),
    AUTO(0x10),
    AUTO_BOOST1(0x14),
    AUTO_BOOST2(0x18),
    DELAY_OFF_MANUAL(0x81)
}
