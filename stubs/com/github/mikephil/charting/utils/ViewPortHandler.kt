// Stand-in for MPAndroidChart's ViewPortHandler and Transformer (com.github.PhilJay:MPAndroidChart),
// because no registry here serves that library. The content area of a chart, and the mapping of its
// values onto that area (no zoom or drag).
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.RectF

/** dp to pixels, as MPAndroidChart takes sizes and offsets in dp. */
internal fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

class ViewPortHandler {
    /** The area the data is drawn in, inside the chart's offsets. */
    val contentRect = RectF()
}

class Transformer(private val viewPortHandler: ViewPortHandler) {
    private var xMin = 0f
    private var deltaX = 1f
    private var yMin = 0f
    private var deltaY = 1f

    fun prepareMatrixValuePx(xChartMin: Float, deltaX: Float, deltaY: Float, yChartMin: Float) {
        xMin = xChartMin
        this.deltaX = if (deltaX == 0f) 1f else deltaX
        this.deltaY = if (deltaY == 0f) 1f else deltaY
        yMin = yChartMin
    }

    /** Turns (x, y) value pairs into pixel positions, in place. */
    fun pointValuesToPixel(pts: FloatArray) {
        val r = viewPortHandler.contentRect
        for (i in pts.indices step 2) {
            pts[i] = r.left + (pts[i] - xMin) / deltaX * r.width()
            pts[i + 1] = r.bottom - (pts[i + 1] - yMin) / deltaY * r.height()
        }
    }

    /** The x value at a pixel x. */
    fun valueXForPixel(px: Float): Float {
        val r = viewPortHandler.contentRect
        return xMin + (px - r.left) / r.width() * deltaX
    }
}
