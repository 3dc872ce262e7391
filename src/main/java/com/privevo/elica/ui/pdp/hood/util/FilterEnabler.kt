/*
 * Filter kinds, each tied to the integer type code it carries.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class FilterEnabler(val type: Int) {
    GREASE(0x01),
    CHARCOAL(0x03),
    AUX(0x05)
}
