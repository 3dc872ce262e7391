/*
 * Styles hood controls. It colors RingViews, maps a fan value to an icon, a label and a ring
 * level, and turns an air-quality status code into display text. setFanComponent reads the off,
 * boost 1 and boost 2 values from the attribute map through getFanSpeed, getBoost1Speed and
 * getBoost2Speed, and its return value reports whether boost is on.
 */
package com.privevo.elica.ui

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.privevo.elica.AndroidUtil
import com.privevo.elica.R
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.ui.pdp.hood.util.getBoost1Speed
import com.privevo.elica.ui.pdp.hood.util.getBoost2Speed
import com.privevo.elica.ui.pdp.hood.util.getFanSpeed
import com.privevo.elica.ui.pdp.snap.util.AirQualityStatus
import com.privevo.elica.ui.widget.RingView
import java.util.HashMap

object HoodUtil {

    /**
     * The color argument is a color resource id, not an ARGB value. The method always returns
     * true.
     */
    fun setRingColor(
        ringView: RingView,
        color: Int,
        isEnabled: Boolean = false
    ): Boolean {
        ringView.resetBackgroundPaintShader()
        ringView.gradientBackgroundColor = Color.TRANSPARENT
        ringView.progressBackgroundColor = (
            ContextCompat.getColor(
                ringView.context,
                color
            )
        )
        ringView.isEnable = isEnabled
        return true
    }

    /**
     * Does nothing and returns false when dataModel is null or getFanSpeed() returns null.
     * Otherwise it returns true only for a boost value.
     */
    fun setFanComponent(
        context: Context,
        value: Int,
        dataModel: HashMap<String, Attribute>? = null,
        iconView: AppCompatImageView,
        textView: AppCompatTextView,
        ringView: RingView
    ): Boolean {

        var enable = false
        dataModel?.let { model ->
            model.getFanSpeed()?.let {
                // The ring level is set before branching, so every matched value, including off
                // and boost, moves the ring.
                ringView.setRingStatus(value.toFloat())
                // Branches are tested top to bottom, so if minValue equals a boost value, the off
                // branch wins. A missing boost speed becomes -1.
                when (value) {
                    //Power off
                    it.minValue -> {
                        iconView.setImageResource(R.drawable.ic_speed0)
                        textView.text = context.getString(R.string.fun_off)
                    }
                    //Boost 1
                    model.getBoost1Speed() ?: -1 -> {
                        iconView.setImageResource(R.drawable.ic_boost1)
                        textView.text = context.getString(R.string.boost)
                        enable = true
                    }
                    //Boost 2
                    model.getBoost2Speed() ?: -1 -> {
                        iconView.setImageResource(R.drawable.ic_boost2)
                        textView.text = context.getString(R.string.boost)
                        enable = true
                    }
                    //Speed
                    else -> {
                        // For example, value 3, when it is neither minValue nor a boost value,
                        // looks up drawable ic_speed3 by name and shows the speed string followed
                        // by " 3".
                        iconView.setImageResource(AndroidUtil.getDrawableResourceId(context, "ic_speed$value"))
                        textView.text = context.getString(R.string.speed) + " " + value
                    }
                }
            }
        }
        return enable
    }

    /**
     * Any status that matches none of the AirQualityStatus values falls back to
     * sensor_default_value.
     */
    fun getAirQualityLabel(context: Context, airQualityStatus: Int): String {
        return when (airQualityStatus) {
            AirQualityStatus.GREAT.status -> {
                context.getString(R.string.great)
            }
            AirQualityStatus.VERY_GOOD.status -> {
                context.getString(R.string.very_good)
            }
            AirQualityStatus.GOOD.status -> {
                context.getString(R.string.good)
            }
            AirQualityStatus.BAD.status -> {
                context.getString(R.string.bad)
            }
            AirQualityStatus.VERY_BAD.status -> {
                context.getString(R.string.very_bad)
            }
            else -> {
                context.getString(R.string.sensor_default_value)
            }

        }
    }
}
