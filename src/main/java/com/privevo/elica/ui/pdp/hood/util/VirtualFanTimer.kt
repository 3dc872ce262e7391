/*
 * Bounds of the virtual fan timer in minutes: 0 up to 720, which is twelve hours.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class VirtualFanTimer(val minutes: Int) {
    MIN(0), MAX(720)
}
