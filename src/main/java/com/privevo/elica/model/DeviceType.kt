/*
 * Lists the device types, each with a label in type.
 */
package com.privevo.elica.model

enum class DeviceType(val type: String) {
    TRADITIONAL_HOOD("??"),
    CONNECTED_HOOD("Hood"),
    SNAP("Snap")
}
