// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart), because no registry
// here serves that library. Turns an axis value into the label drawn for it.
package com.github.mikephil.charting.formatter

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
