// Stand-in for MPAndroidChart's Entry, BarEntry, BarDataSet and BarData (com.github.PhilJay:MPAndroidChart),
// because no registry here serves that library. The values a bar chart draws.
package com.github.mikephil.charting.data

import android.graphics.Color

/** One value at x; data is the caller's payload, handed back on selection. */
open class Entry(val x: Float, val y: Float, val data: Any?)

class BarEntry(x: Float, y: Float, data: Any?) : Entry(x, y, data)

class BarDataSet(val values: List<BarEntry>, val label: String?) {
    /** Alpha of the shade over a selected bar. */
    var highLightAlpha = 120
    var color = Color.rgb(140, 234, 255)
}

class BarData(vararg dataSets: BarDataSet) {
    val dataSets = dataSets.toList()
    /** In x units. */
    var barWidth = 0.85f
}
