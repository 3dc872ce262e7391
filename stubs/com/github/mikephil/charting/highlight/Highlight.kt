// Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart), because no registry here
// serves that library. The entry a tap selected: its values and the index of its data set.
package com.github.mikephil.charting.highlight

data class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
