/*
 * Returns the visible share of a view's measured height as a percentage. For example, 50 of 200
 * pixels visible gives 25.0.
 */
package com.privevo.elica

import android.graphics.Rect
import android.view.View

object ScreenVisibility {
    fun getVisibleHeightPercentage(view: View): Double {
        val r = Rect()
        val isVisible = view.getLocalVisibleRect(r)
        val height: Int = view.measuredHeight
        return if (!isVisible) 0.0 else r.height().toDouble() / height * 100
    }

}
