/*
 * Maps light modes to integer codes: 0 for manual, 1 for automatic.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class LightMode(val mode: Int) {
    MANUAL(0), AUTO(1)
}
