/*
 * Shows or hides a device card's detail views depending on whether its toggle button is activated.
 * Callers must invoke it again after changing isActivated, because nothing here listens for
 * changes.
 */
package com.privevo.elica.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.ui.widget.RingView

object DeviceUtil {

    fun setAtomLightInCard(
        lightButton: AppCompatImageButton,
        lightRingIntensity: RingView,
        lightRingColorTemp: RingView,
        lightLabelIntensity: AppCompatTextView,
        lightLabelColorTemp: AppCompatTextView
    ) {
        // GONE removes the rings and labels from the layout, so the card shrinks instead of
        // leaving blank space.
        if (lightButton.isActivated) {
            lightRingIntensity.visibility = View.VISIBLE
            lightRingColorTemp.visibility = View.VISIBLE
            lightLabelIntensity.visibility = View.VISIBLE
            lightLabelColorTemp.visibility = View.VISIBLE
        } else {
            lightRingIntensity.visibility = View.GONE
            lightRingColorTemp.visibility = View.GONE
            lightLabelIntensity.visibility = View.GONE
            lightLabelColorTemp.visibility = View.GONE
        }
    }

    fun setAtomFanInCard(
        fanButton: AppCompatImageButton,
        fanSpeedRing: RingView,
        fanLabel: AppCompatTextView
    ) {
        // The fan ring and label follow the same rule as the light views.
        if (fanButton.isActivated) {
            fanSpeedRing.visibility = View.VISIBLE
            fanLabel.visibility = View.VISIBLE
        } else {
            fanSpeedRing.visibility = View.GONE
            fanLabel.visibility = View.GONE
        }
    }
}
