// Stand-in for MPAndroidChart's BarDataProvider (com.github.PhilJay:MPAndroidChart), because no registry
// here serves that library. What a bar renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    val barData: BarData?
    fun getTransformer(which: YAxis.AxisDependency): Transformer
}
