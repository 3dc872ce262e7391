/*
 * Names hood attributes by their hexadecimal key strings, and intValue converts a key to an
 * integer through MathUtils.hexToInt.
 */
package com.privevo.elica.ui.pdp.hood.util

import com.privevo.elica.MathUtils

enum class HoodAttributes(val key: String) {
    FAULT_WARNINGS_MAIN("0x05"),
    FAULT_WARNINGS_UI("0x06"),
    COOKTOP_TYPE("0x0B"),
    SENSOR_CALIBRATION("0x2d"),
    MOTOR_PROFILE_LEVEL("0x30"),
    ATTUATOR_COMMAND_STATUS("0x35"),
    FAN_MODE1("0x40"),
    FAN_TIMEOUT1("0x44"),
    FAN_TIMEOUT2("0x45"),
    LIGHT_MODE("0x46"),
    REMOTE_CMD("0x47"),
    REMOTE_ENABLED("0x48"),

    UI_CUSTOMIZATION("0x50"),

    COOKTOP_LIGHT_INTENSITY("0x60"),
    COOKTOP_LIGHT_COLOR_TEMP("0x61"),
    AMBIENT_LIGHT_INTENSITY("0x64"),
    AMBIENT_LIGHT_COLOR_TEMP("0x65"),
    FAN_SPEED("0x6e"),
    GREASE_FILTER_LEV("0x80"),
    CHARCOAL_FILTER_LEV("0x81"),
    AUX_FILTER_LEV("0x82"),
    FILTER_ENABLER("0x83"),
    AIR_QUALITY_MEASURE("0x0100"),
    LIGHT_INTENSITY_MEASURE("0x0108"),
    MOTION_DETECTION("0x0109"),


    IAQ("0x70"),

    VIRTUAL_TIMER("0x1b0");

    /**
     * Keys mix letter case and digit count, for example 0x2d and 0x0100, so hexToInt has to handle
     * both. The value is computed on every call and not cached.
     */
    fun intValue() = MathUtils.hexToInt(key)
}
