/*
 * Turns appliance state codes into UI: fan operating-mode and LED-mode integers choose colors,
 * icons and labels for a RingView, and air-quality codes, room lists and Celsius temperatures
 * become localized text. Every ring color change goes through setRingComponentColor, which clears
 * all color fields and flags before setting one pair, so restyling a ring for a new mode leaves
 * nothing from the old one. The Context fan overload restyles colors, then the icon and label, and
 * finally swaps the thumb through setThumb. The two-argument fan overload and the LED method
 * change colors only. The temperature helpers chain conversion, number formatting and unit label.
 */
package com.privevo.elica.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.privevo.elica.R
import com.privevo.elica.model.SnapEnvironmentSize
import com.privevo.elica.model.SnapEnvironmentType
import com.privevo.elica.network.model.Range
import com.privevo.elica.network.model.RoomSize
import com.privevo.elica.network.model.RoomType
import com.privevo.elica.network.model.TemperatureUnit
import com.privevo.elica.ui.pdp.snap.util.AirQualityStatus
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.widget.RingView

/**
 * Keeps no state of its own, and every function works only on its arguments and the views passed
 * in.
 */
object SnapUtil {

    /**
     * Icon and label are optional and skipped by the safe calls when null. A mode code that
     * matches no branch falls to else and is shown as off.
     */
    fun setFanRingComponent(
        context: Context, snapMode: Int, ring: RingView,
        icon: AppCompatImageView? = null,
        labelTxt: AppCompatTextView? = null
    ) {
        when {
            snapMode == OperatingMode.AUTO.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_auto_mode)
                icon?.setImageResource(R.drawable.ic_snap_auto)
                labelTxt?.text = context.getString(R.string.type_mode_auto)
            }
            // Both manual levels share the ring colors and label and differ only in icon. The ring
            // is enabled, and isTouchabled keeps its default of true.
            snapMode == OperatingMode.MANUAL_MIN.mode || snapMode == OperatingMode.MANUAL_MAX.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_manual_mode, isEnabled = true)
                when {
                    snapMode == OperatingMode.MANUAL_MIN.mode -> {
                        icon?.setImageResource(R.drawable.ic_snap_manual_min)
                    }
                    snapMode == OperatingMode.MANUAL_MAX.mode -> {
                        icon?.setImageResource(R.drawable.ic_snap_manual_max)
                    }
                }
                labelTxt?.text = context.getString(R.string.type_mode_manual)
            }
            snapMode == OperatingMode.LINK.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_link_mode)
                icon?.setImageResource(R.drawable.ic_snap_link)
                labelTxt?.text = context.getString(R.string.type_mode_link)
            }
            snapMode == OperatingMode.DETOX.mode -> {
                // Detox draws its gradient as the background of a semi-ring, placed by position,
                // and is enabled but not touchable.
                setRingComponentColor(ring, R.array.progress_snap_detox_mode, forBackgroundColor = true, isSemiRingView = true, isEnabled = true, isTouchabled = false, withPosition = true)
                icon?.setImageResource(R.drawable.ic_snap_detox)
                labelTxt?.text = context.getString(R.string.type_mode_detox)
            }
            snapMode == OperatingMode.DRY.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_dry_mode)
                icon?.setImageResource(R.drawable.ic_snap_dry)
                labelTxt?.text = context.getString(R.string.type_mode_dry)
            }
            else -> {
                // Passes a single color resource rather than an array. With withGradient false,
                // setRingComponentColor resolves it and stores it as the progress background.
                setRingComponentColor(ring, R.color.dark_grey, withGradient = false, forBackgroundColor = true, isSemiRingView = false, isEnabled = false)
                icon?.setImageResource(R.drawable.ic_snap)
                labelTxt?.text = context.getString(R.string.snap_off)
            }
        }

        // Runs after the color branch for every code, including unknown ones, because the thumb
        // depends only on the mode.
        setThumb(snapMode, ring)

    }

    /**
     * Detox gets the linear secondary thumb in white, and every other code gets the circular
     * primary thumb in grey_2. Both branches zero the padding.
     */
    private fun setThumb(operatingMode: Int, ring: RingView) {
        if (operatingMode == OperatingMode.DETOX.mode) {
            ring.changeThumb(ContextCompat.getDrawable(ring.context, R.drawable.ring_view_linear_thumb_secondary))
            ring.thumbColor = ContextCompat.getColor(ring.context, R.color.white)
            ring.setPadding(0, 0, 0, 0)
        } else {
            ring.changeThumb(ContextCompat.getDrawable(ring.context, R.drawable.ring_view_circular_thumb_primary))
            ring.thumbColor = ContextCompat.getColor(ring.context, R.color.grey_2)
            ring.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Uses the same mode-to-color choice as the Context overload but leaves the thumb, icon and
     * label alone. Here the manual modes are made non-touchable, while the Context overload leaves
     * them touchable.
     */
    fun setFanRingComponent(ring: RingView, snapMode: Int) {
        when {
            snapMode == OperatingMode.AUTO.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_auto_mode)
            }
            snapMode == OperatingMode.MANUAL_MIN.mode || snapMode == OperatingMode.MANUAL_MAX.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_manual_mode, isEnabled = true, isTouchabled = false)
            }
            snapMode == OperatingMode.LINK.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_link_mode)
            }
            snapMode == OperatingMode.DETOX.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_detox_mode, forBackgroundColor = true, isSemiRingView = true, isEnabled = true, isTouchabled = false, withPosition = true)
            }
            snapMode == OperatingMode.DRY.mode -> {
                setRingComponentColor(ring, R.array.progress_snap_dry_mode)
            }
            else -> {
                setRingComponentColor(ring, R.color.dark_grey, withGradient = false, forBackgroundColor = true, isSemiRingView = false, isEnabled = false)
            }
        }
    }

    /**
     * Gradient presets pass a color array with forBackgroundColor, so the array becomes the
     * background gradient and the progress color turns transparent. Solid presets pass one color
     * resource with withGradient false. AUTO, and any code matching no branch, leave the ring
     * exactly as it was, including colors from an earlier call.
     */
    fun setLightRingComponent(view: RingView, ledMode: Int) {
        when {
            ledMode == LedMode.AUTO.mode -> {
                // Auto mode leaves the ring unchanged
            }
            ledMode == LedMode.FRISKY.mode -> {
                setRingComponentColor(view, R.array.snap_frisky_light, forBackgroundColor = true)
            }
            ledMode == LedMode.RELAXING.mode -> {
                setRingComponentColor(view, R.array.snap_relaxing_light, forBackgroundColor = true)
            }
            ledMode == LedMode.CONTEMPLATIVE.mode -> {
                setRingComponentColor(view, R.array.snap_contemplative_light, forBackgroundColor = true)
            }
            ledMode == LedMode.ENERGETIC.mode -> {
                setRingComponentColor(view, R.array.snap_energic_light, forBackgroundColor = true)
            }
            ledMode == LedMode.EXCITING.mode -> {
                setRingComponentColor(view, R.array.snap_exciting_light, forBackgroundColor = true)
            }
            ledMode == LedMode.CALM.mode -> {
                setRingComponentColor(view, R.array.snap_calm_light, forBackgroundColor = true)
            }
            ledMode == LedMode.WHITE.mode -> {
                setRingComponentColor(view, R.color.white, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.AZURE.mode -> {
                setRingComponentColor(view, R.color.azure, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.BLUE.mode -> {
                setRingComponentColor(view, R.color.purplish_blue, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.YELLOW.mode -> {
                setRingComponentColor(view, R.color.sunflower_yellow, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.ORANGE.mode -> {
                setRingComponentColor(view, R.color.bright_orange, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.RED.mode -> {
                setRingComponentColor(view, R.color.red, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.PINK.mode -> {
                setRingComponentColor(view, R.color.pinkish, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.VIOLET.mode -> {
                setRingComponentColor(view, R.color.purple_pink, withGradient = false, forBackgroundColor = true)
            }
            ledMode == LedMode.GREEN.mode -> {
                setRingComponentColor(view, R.color.dark_lime_green, withGradient = false, forBackgroundColor = true)
            }
        }
    }

    /**
     * LINK yields Range(0, 3) and DETOX yields Range(0, 5). Every other code, including AUTO, the
     * manual modes and unknown values, yields Range(0, 2).
     */
    fun getRangeSpeedDependingOnMode(snapMode: Int): Range = when {
        snapMode == OperatingMode.LINK.mode -> Range(0,3)
        snapMode == OperatingMode.DETOX.mode -> Range(0,5)
        else -> Range(0,2)
    }


    /**
     * Any status outside the five known ones, including unexpected codes, gets the
     * sensor_default_value string.
     */
    fun getAirQualityLabel(context: Context, airQualityStatus: Int): String = when {
        airQualityStatus == AirQualityStatus.GREAT.status -> context.getString(R.string.great)
        airQualityStatus == AirQualityStatus.VERY_GOOD.status -> context.getString(R.string.very_good)
        airQualityStatus == AirQualityStatus.GOOD.status -> context.getString(R.string.good)
        airQualityStatus == AirQualityStatus.BAD.status -> context.getString(R.string.bad)
        airQualityStatus == AirQualityStatus.VERY_BAD.status -> context.getString(R.string.very_bad)
        else -> context.getString(R.string.sensor_default_value)
    }

    /**
     * Builds a new seven-entry list on each call, in a fixed order, with labels resolved from the
     * given context and its locale.
     */
    fun roomTypesList(context: Context) = arrayListOf(
        SnapEnvironmentType(
            RoomType.KITCHEN, context.getString(R.string.kitchen)
        ),
        SnapEnvironmentType(
            RoomType.LIVINGROOM, context.getString(R.string.living)
        ),
        SnapEnvironmentType(
            RoomType.BATHROOM, context.getString(R.string.bathroom)
        ),
        SnapEnvironmentType(
            RoomType.BEDROOM_ADULTS, context.getString(R.string.adult_bedroom)
        ),
        SnapEnvironmentType(
            RoomType.CORRIDOR, context.getString(R.string.corridor)
        ),
        SnapEnvironmentType(
            RoomType.OTHER, context.getString(R.string.other_domestic_environment)
        ),
        SnapEnvironmentType(
            RoomType.WORK, context.getString(R.string.professional_environments)
        )
    )

    /**
     * Lists the seven sizes in ascending order from XS to XXXL, each paired with its label from
     * the given context.
     */
    fun roomSizesList(context: Context) = arrayListOf(
        SnapEnvironmentSize(
            RoomSize.XS,
            context.getString(R.string.environment_small)
        ),
        SnapEnvironmentSize(
            RoomSize.S,
            context.getString(R.string.environment_medium_small)
        ),
        SnapEnvironmentSize(
            RoomSize.M,
            context.getString(R.string.environment_medium)
        ),
        SnapEnvironmentSize(
            RoomSize.L,
            context.getString(R.string.environment_medium_big)
        ),
        SnapEnvironmentSize(
            RoomSize.XL,
            context.getString(R.string.environment_big)
        ),
        SnapEnvironmentSize(
            RoomSize.XXL,
            context.getString(R.string.environment_very_big)
        ),
        SnapEnvironmentSize(
            RoomSize.XXXL,
            context.getString(R.string.environment_great)
        )
    )


    /**
     * The color argument is a resource id. With withGradient it is an array id stored as is, and
     * otherwise it is a color id resolved through ContextCompat.getColor.
     */
    private fun setRingComponentColor(
        ring: RingView, color: Int, withGradient: Boolean = true,
        forBackgroundColor: Boolean = false, isSemiRingView: Boolean = false,
        isEnabled: Boolean = false, isTouchabled: Boolean = true,
        withPosition: Boolean = false
    ) {
        // Clears the shader and zeroes all four color fields, then rewrites every flag. Only the
        // pair set in the branch below carries a value afterward, whatever the previous mode set.
        ring.resetBackgroundPaintShader()
        ring.gradientBackgroundColor = 0
        ring.gradientProgressColor = 0
        ring.progressColor = 0
        ring.progressBackgroundColor = 0
        ring.isSemiRingColor = isSemiRingView
        ring.isEnable = isEnabled
        ring.isTouchable = isTouchabled
        ring.isColoGradientWithPosition = withPosition
        // For example, fan AUTO uses the defaults and takes the second branch, where the array
        // goes to gradientProgressColor over a dark grey background. LED WHITE takes the third
        // branch, where white is resolved into progressBackgroundColor. Detox takes the first
        // branch, where the array is the background gradient and the progress is transparent.
        when {
            withGradient && forBackgroundColor -> {
                ring.gradientBackgroundColor = color
                ring.progressColor = ContextCompat.getColor(ring.context, R.color.transparent)
            }
            withGradient && !forBackgroundColor -> {
                ring.gradientProgressColor = color
                ring.progressBackgroundColor = ContextCompat.getColor(ring.context, R.color.dark_grey)
            }
            !withGradient && forBackgroundColor -> {
                ring.progressBackgroundColor = ContextCompat.getColor(ring.context, color)
            }
            else -> {
                ring.progressColor = ContextCompat.getColor(ring.context, color)
            }
        }
    }

    /**
     * A null unit or CELSIUS both get the Celsius label.
     */
    fun getTemperatureUnitLabel(context: Context, unit: TemperatureUnit?) = when (unit) {
        TemperatureUnit.FAHRENHEIT -> context.getString(R.string.fahrenheit_unit_key)
        TemperatureUnit.KELVIN -> context.getString(R.string.kelvin_unit_key)
        else -> context.getString(R.string.celsius_unit_key)
    }

    /**
     * The input is in Celsius, and Long times Float gives a Float. For 20, FAHRENHEIT gives 20 ×
     * 1.8 + 32 = 68.0, KELVIN gives 293.15, and null or CELSIUS gives 20.0.
     */
    fun convertTemperatureFromCelsius(temperature: Long, unit: TemperatureUnit?): Float = when (unit) {
        TemperatureUnit.FAHRENHEIT -> ((temperature * 1.8f) + 32)
        TemperatureUnit.KELVIN -> (temperature + 273.15f)
        else -> temperature.toFloat()
    }

    /**
     * The number uses two decimals unless the unit is CELSIUS or asInt is set. A null unit is
     * converted and labelled as Celsius but still takes the two-decimal branch. For example, 20 in
     * FAHRENHEIT gives "68.00" followed by the Fahrenheit label, or "68" with asInt.
     */
    fun getConvertedTemperatureLabel(context: Context, temperature: Long, unit: TemperatureUnit?, asInt: Boolean = false): String{
        return convertTemperatureFromCelsius(temperature, unit).run {
            (if (unit!=TemperatureUnit.CELSIUS && !asInt) {
                // String.format uses the default locale, so the decimal separator can be a comma.
                String.format("%.2f", this)
            } else {
                // toInt truncates toward zero, so with asInt 20 in KELVIN prints as 293.
                String.format("%d", this.toInt())
            } + getTemperatureUnitLabel(context, unit))
        }
    }

}
