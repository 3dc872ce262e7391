/*
 * Lists the known device families; each constant carries a spaced, capitalized display label in
 * family.
 */
package com.privevo.elica.model

enum class DeviceFamily(val family: String) {
    SUPER_PLAT("Super Plat"),
    LULLABY("Lullaby"),
    HIDDEN("Hidden"),
    OPEN_SUITE("Open Suite"),
    OPEN_SUITE_SUPERIOR("Open Suite Superior"),
    GETUP("Getup"),
    SKYDOME("Skydome"),
    ILLUSION("Illusion"),
    SNAP("Snap")
}
