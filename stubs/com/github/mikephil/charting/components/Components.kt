// Stand-in for MPAndroidChart's chart components Legend, Description, XAxis, YAxis and LimitLine
// (com.github.PhilJay:MPAndroidChart), because no registry here serves that library. They keep what the
// app sets; BarChart and its renderers draw from them. Sizes are in dp, as in the library.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** Not drawn by the stand-in: the app's only data set has no label and its forms are sized 0. */
class Legend {
    var formSize = 8f
    var formLineWidth = 3f
}

/** Not drawn by the stand-in: the app turns it off. */
class Description {
    var isEnabled = true
}

open class AxisBase {
    var textSize = 10f
    var textColor = Color.BLACK
    var typeface: Typeface? = null
    var valueFormatter = ValueFormatter()
    var axisMinimum = 0f
    var axisMaximum = 0f
    /** Gap between the labels and the content area. */
    internal val xOffset = 5f
    internal val yOffset = 5f
    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal var drawLabels = true
    internal val limitLines = ArrayList<LimitLine>()
    internal var drawLimitLinesBehindData = false

    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun setDrawLabels(enabled: Boolean) { drawLabels = enabled }
    fun addLimitLine(l: LimitLine) { limitLines.add(l) }
    fun removeAllLimitLines() { limitLines.clear() }
    fun setDrawLimitLinesBehindData(enabled: Boolean) { drawLimitLinesBehindData = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT }

    /** Bounds of the width the labels take, 0 for none. */
    var minWidth = 0f
    var maxWidth = 0f
    internal var labelCount = 6

    /** The labels are spread evenly from axisMinimum to axisMaximum, both ends included. */
    fun setLabelCount(count: Int, force: Boolean) { labelCount = count }
}

/** A line across the content area at the y value limit. The label is not drawn by the stand-in. */
class LimitLine(val limit: Float, val label: String?) {
    var lineWidth = 2f
    var lineColor = Color.rgb(237, 91, 91)
    internal var dashPathEffect: DashPathEffect? = null

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashPathEffect = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}
