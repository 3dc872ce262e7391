/*
 * Actuator states, each tied to the integer code it carries.
 */
package com.privevo.elica.ui.pdp.hood.util

enum class ActuatorStatus(val state: Int) {
    CLOSE(0x00),
    OPEN(0x01),
    STOP(0x02),
    RUN_OPENING(0x03),
    RUN_CLOSING(0x04)
}
