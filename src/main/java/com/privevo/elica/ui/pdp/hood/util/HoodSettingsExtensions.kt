/*
 * Reads one hood attribute at a time from a device attribute map and returns either its numeric
 * Range or its enumerated Values, or null when the key is missing. Every lookup lowercases a
 * HoodAttributes key with Locale.ROOT, so the map must hold lowercased keys. The boost helpers
 * derive fan speeds from the fan speed range and the fan mode list. The light and filter helpers
 * route an enum to one getter. getVirtualFanTimerAttr builds a fresh timer attribute whose id is
 * the same lowercased key that getFanVirtualTimer reads.
 */
package com.privevo.elica.ui.pdp.hood.util

import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Range
import com.privevo.elica.network.model.Values

import java.util.HashMap
import java.util.Locale

fun HashMap<String, Attribute>.getFaultWarningsMain(): Range? = get(HoodAttributes.FAULT_WARNINGS_MAIN.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getFaultWarningsUI(): Range? = get(HoodAttributes.FAULT_WARNINGS_UI.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getCooktopType(): Values? = get(HoodAttributes.COOKTOP_TYPE.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getSensorCalibration(): Range? = get(HoodAttributes.SENSOR_CALIBRATION.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getMotorProfileLevel(): Values? = get(HoodAttributes.MOTOR_PROFILE_LEVEL.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getActuatorCommandStatus(): Values? = get(HoodAttributes.ATTUATOR_COMMAND_STATUS.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getFanMode1(): Values? = get(HoodAttributes.FAN_MODE1.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getFanTimeout1(): Range? = get(HoodAttributes.FAN_TIMEOUT1.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getFanTimeout2(): Range? = get(HoodAttributes.FAN_TIMEOUT2.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getLightMode(): Values? = get(HoodAttributes.LIGHT_MODE.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getRemoteCmd(): Values? = get(HoodAttributes.REMOTE_CMD.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getRemoteEnabled(): Values? = get(HoodAttributes.REMOTE_ENABLED.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getCooktopLightIntensity(): Range? = get(HoodAttributes.COOKTOP_LIGHT_INTENSITY.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getCooktopLightColorTemp(): Range? = get(HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getAmbientLightIntensity(): Range? = get(HoodAttributes.AMBIENT_LIGHT_INTENSITY.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getAmbientLightColorTemp(): Range? = get(HoodAttributes.AMBIENT_LIGHT_COLOR_TEMP.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getFanSpeed(): Range? = get(HoodAttributes.FAN_SPEED.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getGreaseFilterLev(): Range? = get(HoodAttributes.GREASE_FILTER_LEV.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getCharcoalFilterLev(): Range? = get(HoodAttributes.CHARCOAL_FILTER_LEV.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getAuxFilterLev(): Range? = get(HoodAttributes.AUX_FILTER_LEV.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getFilterEnabler(): Values? = get(HoodAttributes.FILTER_ENABLER.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getAirQualityMeasure(): Range? = get(HoodAttributes.AIR_QUALITY_MEASURE.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getAirQuality(): Range? = get(HoodAttributes.IAQ.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getLightIntensityMeasure(): Range? = get(HoodAttributes.LIGHT_INTENSITY_MEASURE.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getMotionDetection(): Values? = get(HoodAttributes.MOTION_DETECTION.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getFanVirtualTimer(): Range? = get(HoodAttributes.VIRTUAL_TIMER.key.lowercase(Locale.ROOT))?.range

// Boost levels sit at the top of the fan speed range, one step per supported boost mode
fun HashMap<String, Attribute>.getBoost1Speed(): Int? {
    // Without a fan speed range neither boost can be placed, so the result is null.
    val fanSpeed = getFanSpeed()
    if (fanSpeed != null) {
        // Counts the supported boost modes; each one reserves one step at the top of the range.
        var boostCount = 0
        if (getFanMode1()?.values?.contains(FanMode1.BOOST1.mode) == true) boostCount += 1
        if (getFanMode1()?.values?.contains(FanMode1.BOOST2.mode) == true) boostCount += 1
        // Boost1 sits boostCount - 1 steps below the maximum. A range of 1..10 with both boosts
        // gives 9, and with only BOOST1 it gives 10.
        val boost1Value = fanSpeed.maxValue - (boostCount - 1)
        val isBoost1Allowed = (getFanMode1()?.values?.contains(FanMode1.BOOST1.mode) == true)
        // Boost1 must be listed in the fan modes and must land inside the range. A range of 5..5
        // with both boosts yields 4, which is rejected, so null is returned.
        if (isBoost1Allowed && boost1Value in fanSpeed.minValue..fanSpeed.maxValue) return boost1Value
    }
    return null
}

fun HashMap<String, Attribute>.getBoost2Speed(): Int? {
    val fanSpeed = getFanSpeed()
    if (fanSpeed != null) {
        // Boost2 always takes the top step, whether or not boost1 is supported.
        val boost2Value = fanSpeed.maxValue
        val isBoost2Allowed = getFanMode1()?.values?.contains(FanMode1.BOOST2.mode) == true
        // The range check fails only when minValue exceeds maxValue.
        if (isBoost2Allowed && boost2Value in fanSpeed.minValue..fanSpeed.maxValue) return boost2Value
    }
    return null
}

fun HashMap<String, Attribute>.getLightIntensity(lightType: LightType): Range? {
    // The when is an expression over an enum, so it must be exhaustive: a new LightType constant
    // will not compile until it gets a branch here and in getLightColorTemp.
    return when(lightType) {
        LightType.COOKTOP -> getCooktopLightIntensity()
        LightType.AMBIENT -> getAmbientLightIntensity()
    }
}

fun HashMap<String, Attribute>.getLightColorTemp(lightType: LightType): Range? {
    return when(lightType) {
        LightType.COOKTOP -> getCooktopLightColorTemp()
        LightType.AMBIENT -> getAmbientLightColorTemp()
    }
}

fun HashMap<String, Attribute>.getFilterLevel(filterType: FilterEnabler): Range? {
    // Every FilterEnabler constant maps to its own level getter, so a new constant needs a branch
    // here before this compiles.
    return when(filterType) {
        FilterEnabler.GREASE -> getGreaseFilterLev()
        FilterEnabler.CHARCOAL -> getCharcoalFilterLev()
        FilterEnabler.AUX -> getAuxFilterLev()
    }
}

/**
 * Starts the timer at its minimum of 0 minutes and sets no enumerated values, so
 * getFanVirtualTimer reads it as a plain range attribute. Each call returns a new instance.
 */
fun getVirtualFanTimerAttr(): Attribute = Attribute(
    id = HoodAttributes.VIRTUAL_TIMER.key.lowercase(Locale.ROOT),
    name = HoodAttributes.VIRTUAL_TIMER.name.lowercase(Locale.ROOT),
    range = Range(
        minValue = VirtualFanTimer.MIN.minutes,
        maxValue = VirtualFanTimer.MAX.minutes
    ),
    values = null,
    currentValue = VirtualFanTimer.MIN.minutes
)
