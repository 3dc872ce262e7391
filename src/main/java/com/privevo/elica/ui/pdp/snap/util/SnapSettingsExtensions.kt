/*
 * Reads snap device attributes from a map keyed by the lowercase hex attribute key, and supplies
 * fixed ranges, ordered mode lists and resource lookups for the settings UI. Each getter
 * lowercases the SnapAttributes key with Locale.ROOT, so OPERATING_MODE is looked up as "0xa0",
 * and a missing attribute yields null. The speed helpers give fixed values for most operating
 * modes and use the device's reported range for DETOX and LINK. The LedMode mappers turn a mode
 * into a color, color array, drawable or string resource id.
 */
package com.privevo.elica.ui.pdp.snap.util

import com.privevo.elica.R
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Range
import com.privevo.elica.network.model.Values

import java.util.HashMap
import java.util.Locale

/**
 * Map keys must already be lowercase: an entry stored under "0xA0" would not be found. Locale.ROOT
 * keeps the lowercasing the same on every device locale.
 */
fun HashMap<String, Attribute>.getOperatingMode(): Range? =
     get(SnapAttributes.OPERATING_MODE.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getFanSpeed(): Range? =
     get(SnapAttributes.FAN_SPEED.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getTemperature(): Range? =
    get(SnapAttributes.TEMPERATURE.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getHumidity(): Range? =
    get(SnapAttributes.HUMIDITY.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getAirQuality(): Range? =
    get(SnapAttributes.AIR_QUALITY.key.lowercase(Locale.ROOT))?.range

/**
 * ERR_CODE and LED_MODE are read through values, not range, unlike the other attributes.
 */
fun HashMap<String, Attribute>.getErrCode(): Values? =
    get(SnapAttributes.ERR_CODE.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getLinkEnabled(): Range? =
    get(SnapAttributes.LINK_ENABLED.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getIaq(): Range? =
    get(SnapAttributes.IAQ.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getLedMode(): Values? =
    get(SnapAttributes.LED_MODE.key.lowercase(Locale.ROOT))?.values

fun HashMap<String, Attribute>.getLedBrightness(): Range? =
    get(SnapAttributes.LED_BRIGHTNESS.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getLedOn(): Range? =
    get(SnapAttributes.LED_ON.key.lowercase(Locale.ROOT))?.range

fun HashMap<String, Attribute>.getSilentModeOn(): Range? =
    get(SnapAttributes.SILENT_MODE_ON.key.lowercase(Locale.ROOT))?.range

/**
 * Ignores the map's contents and always builds a new 20 to 28 range from RgbLightRange.
 */
fun HashMap<String, Attribute>.getRGBLight() : Range =
    Range(RgbLightRange.MIN.value,RgbLightRange.MAX.value)

/**
 * A top-level property that builds a new 0 to 6 range on each access.
 */
val moodLight : Range get() =
    Range(MoodLightRange.MIN.value,MoodLightRange.MAX.value)

/**
 * DETOX takes the AIR_QUALITY attribute range and LINK the FAN_SPEED range, either of which is
 * null when the device map lacks it. Every other mode gets a fixed Range(0,2).
 */
fun HashMap<String, Attribute>.getRangeSpeedDependingOnMode(snapMode: OperatingMode): Range? {
    return when (snapMode){
        OperatingMode.STANDBY ->  Range(0,2)
        OperatingMode.AUTO ->  Range(0,2)
        OperatingMode.MANUAL_MIN ->  Range(0,2)
        OperatingMode.MANUAL_MAX -> Range(0,2)
        OperatingMode.DETOX ->  this.getAirQuality()
        OperatingMode.LINK ->  this.getFanSpeed()
        OperatingMode.DRY ->  Range(0,2)
    }
}

/**
 * Uses the same mode split as getRangeSpeedDependingOnMode: 2 for the fixed modes, otherwise
 * maxValue of the AIR_QUALITY or FAN_SPEED range, or null when that attribute is absent.
 */
fun HashMap<String, Attribute>.getMaxSpeedDependingOnMode(snapMode: OperatingMode): Int? {
    return when (snapMode){
        OperatingMode.STANDBY ->  2
        OperatingMode.AUTO ->  2
        OperatingMode.MANUAL_MIN ->  2
        OperatingMode.MANUAL_MAX -> 2
        OperatingMode.DETOX ->  this.getAirQuality()?.maxValue
        OperatingMode.LINK ->  this.getFanSpeed()?.maxValue
        OperatingMode.DRY ->  2
    }
}

/**
 * Follows enum declaration order, so STANDBY comes first and DRY last.
 */
val operatingModeList : List<OperatingMode> get() =
    OperatingMode.values().toList()

/**
 * The nine colours in display order, which differs from their code order of 20 to 28.
 */
val rgbRingColorList : List<LedMode> get() =
    listOf(LedMode.WHITE,
        LedMode.PINK,
        LedMode.RED,
        LedMode.ORANGE,
        LedMode.YELLOW,
        LedMode.GREEN,
        LedMode.AZURE,
        LedMode.BLUE,
        LedMode.VIOLET,
        )

/**
 * The six mood presets in display order, not code order. AUTO is left out even though its code 0
 * falls inside MoodLightRange.
 */
val moodLightList : List<LedMode> get() =
    listOf(LedMode.RELAXING, LedMode.CALM,LedMode.ENERGETIC,LedMode.CONTEMPLATIVE,LedMode.FRISKY,LedMode.EXCITING)

/**
 * The result mixes resource kinds: the six mood presets map to array resources, while AUTO and the
 * colour modes map to color resources. Callers must therefore know the mode group before resolving
 * the id.
 */
fun getColorDependingOnLedMode(ledMode: LedMode) : Int{
    return when (ledMode){
        LedMode.AUTO -> R.color.white
        LedMode.FRISKY -> R.array.snap_frisky_light
        LedMode.RELAXING -> R.array.snap_relaxing_light
        LedMode.CONTEMPLATIVE -> R.array.snap_contemplative_light
        LedMode.ENERGETIC -> R.array.snap_energic_light
        LedMode.EXCITING -> R.array.snap_exciting_light
        LedMode.CALM -> R.array.snap_calm_light
        LedMode.WHITE ->  R.color.white
        LedMode.AZURE ->  R.color.azure
        LedMode.BLUE ->  R.color.purplish_blue
        LedMode.YELLOW ->  R.color.sunflower_yellow
        LedMode.ORANGE ->  R.color.bright_orange
        LedMode.RED ->  R.color.red
        LedMode.PINK ->  R.color.pinkish
        LedMode.VIOLET ->  R.color.purple_pink
        LedMode.GREEN ->  R.color.dark_lime_green
    }
}

/**
 * Only the six mood presets have their own drawable. AUTO and every colour mode get the plain
 * circle.
 */
fun getLightMoodImage(ledMode: LedMode) : Int{
    return when (ledMode){
        LedMode.RELAXING -> R.drawable.ic_light_mood_relaxing
        LedMode.CALM -> R.drawable.ic_light_mood_calm
        LedMode.ENERGETIC -> R.drawable.ic_light_mood_energic
        LedMode.CONTEMPLATIVE -> R.drawable.ic_light_mood_comtemplative
        LedMode.FRISKY -> R.drawable.ic_light_mood_frisky
        LedMode.EXCITING ->  R.drawable.ic_light_mood_exciting
        else -> R.drawable.image_simple_circle
    }
}

/**
 * Returns string ids for the six mood presets listed in moodLightList.
 */
fun getLightText(ledMode: LedMode) : Int{
    return when (ledMode){
        LedMode.RELAXING -> R.string.relaxing
        LedMode.CALM -> R.string.calm
        LedMode.ENERGETIC -> R.string.energic
        LedMode.CONTEMPLATIVE -> R.string.contemplative
        LedMode.FRISKY -> R.string.frisky
        LedMode.EXCITING ->  R.string.exciting
        else ->  R.string.exciting
    }
}
