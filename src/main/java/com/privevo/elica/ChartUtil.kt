/*
 * Sets up and fills an MPAndroidChart BarChart. initChartComponent turns off drag and zoom, styles
 * the axes and installs a renderer with rounded bars. updateChart turns ChartData items into
 * BarEntry values placed at their list index, fixes the left axis to yRange with six dashed limit
 * lines, and then calls setChartData. setChartData builds the data set and the label formatters.
 * addIndicatorInSelectedItem replaces the x-axis renderer so it can mark one item.
 */
package com.privevo.elica

import android.content.Context
import android.util.Range
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.privevo.elica.model.ChartData
import com.privevo.elica.ui.widget.ChartCustomization.CustomBarChartRender
import com.privevo.elica.ui.widget.ChartCustomization.CustomXAxisRenderer

object ChartUtil {
    /**
     * Initialize chart styling and interaction.
     */
    fun initChartComponent(
        context: Context,
        chart: BarChart,
        onChartValueSelectedListener: OnChartValueSelectedListener
    ) {
        // Each entry carries its ChartData as payload, set in updateChart, so this listener can
        // read the tapped item from Entry.data.
        chart.setOnChartValueSelectedListener(onChartValueSelectedListener)

        // basic setting
        chart.apply {
            // All drag and scale flags are off, so the view stays fixed and tap selection is the
            // only interaction left.
            isDragXEnabled = false
            isDragYEnabled = false
            isDoubleTapToZoomEnabled = false
            setPinchZoom(false)
            isScaleYEnabled = false
            isScaleXEnabled = false
            legend.apply {
                // A zero form size and line width stop the legend from drawing its colour keys.
                formLineWidth = 0.0f
                formSize = 0.0f
            }
            description.isEnabled = false
        }

        chart.xAxis.apply {
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 10f // font size
            textColor = ContextCompat.getColor(context, R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.gotham_book)
        }

        chart.axisLeft.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textSize = 10f
            textColor = ContextCompat.getColor(context, R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.gotham_book)

            // These bounds limit the width the left axis reserves for its labels.
            minWidth = 50f
            maxWidth = 70f
        }

        chart.axisRight.apply {
            // The right axis stays attached but draws nothing.
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }

        //apply custom customizableRenderer for rounded bars
        val customizableRenderer = CustomBarChartRender(
            chart,
            chart.animator,
            chart.viewPortHandler
        )
        // The custom renderer takes the chart's own animator and viewport handler, so it animates
        // and clips like the default renderer it replaces.
        customizableRenderer.setRadius(10)
        chart.renderer = customizableRenderer

        chart.invalidate()
    }

    /**
     * Add some marker in selected item.
     */
    fun addIndicatorInSelectedItem(chart: BarChart, data: ChartData?, context: Context) {
        // Each call installs a new x-axis renderer with the selected ChartData and the dark_cyan
        // colour. The change appears when the chart next redraws.
        chart.setXAxisRenderer(
            CustomXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis,
                chart.getTransformer(
                    YAxis
                        .AxisDependency.LEFT
                ),
                data,
                ContextCompat.getColor(context, R.color.dark_cyan)
            )
        )
    }

    /**
     * Init data on chart.
     */
    fun updateChart(
        context: Context,
        chart: BarChart,
        data: ArrayList<ChartData>,
        color: Int = R.color.dark_cyan,
        xRange: Range<Int>,
        yRange: Range<Int>,
        xValue: List<String>,
        yValue: List<String>
    ) {

        // Each bar sits at x equal to its index and has height ChartData.value. The ChartData
        // object is its payload, which lets the x-axis formatter and the tap listener map a bar
        // back to its item.
        val chartValuesList = ArrayList<BarEntry>()
        for ((index, value) in data.withIndex()) {
            chartValuesList.add(
                BarEntry(index.toFloat(), value.value, value)
            )
        }

        //adding equal step between limit lines
        chart.axisLeft.apply {
            // Six forced labels fall exactly on the minimum, the maximum and four evenly spaced
            // points between them, matching the limit lines below. For example, a yRange of 0..100
            // gives labels at 0, 20, 40, 60, 80 and 100.
            setLabelCount(6, true)
            axisMinimum = yRange.lower.toFloat()
            axisMaximum = yRange.upper.toFloat()
        }
        // The old lines are cleared first so that repeated updates do not stack duplicate limit
        // lines.
        chart.axisLeft.removeAllLimitLines()

        for (i in 0..5) {
            // The step is (max - min) / 5, and i runs from 0 to 5, so both ends are included. For
            // example, 0..100 gives a step of 20 and lines at 0, 20 … 100.
            val axisStep = (chart.axisLeft.axisMaximum - chart.axisLeft.axisMinimum) / 5
            val value = chart.axisLeft.axisMinimum + axisStep * i.toFloat()

            val yLimitLine = LimitLine(value, null)
            yLimitLine.apply {
                lineWidth = 1f
                lineColor = ContextCompat.getColor(context, R.color.black_five)
                enableDashedLine(20f, 10f, 0f)
            }

            chart.axisLeft.addLimitLine(yLimitLine)
        }
        setChartData(context, chart, chartValuesList, yValue, color)
    }

    /**
     * set data on bar chart
     */
    private fun setChartData(
        context: Context,
        chart: BarChart,
        values: List<BarEntry>,
        yLabel: List<String>,
        barColor: Int
    ) {
        // create a data set
        val set1 = BarDataSet(values, null).apply {
            // A highlight alpha of 0 means a tapped bar gets no visible highlight overlay.
            highLightAlpha = 0

            // create colors for chart
            color = ContextCompat.getColor(context, barColor)
        }

        // create a data object with the data sets
        val data = BarData(set1)

        data.apply {
            // Entries are 1 apart on x, so a width of 0.15 fills 15% of each slot.
            barWidth = 0.15f
        }

        // set data
        chart.data = data

        // The dashed limit lines are drawn behind the bars so they do not cross them.
        chart.axisLeft.setDrawLimitLinesBehindData(true)

        // The x animation lasts 0 ms and the y animation 400 ms, so the bars only grow upward.
        chart.animateXY(0, 400)


        chart.xAxis.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return try {
                        // The axis value is truncated to an entry index. A position outside the
                        // entries throws IndexOutOfBoundsException, and the catch turns that into
                        // an empty label.
                        val chartData: ChartData? = values[value.toInt()].data as? ChartData
                        chartData?.label.toString()
                    } catch (e: IndexOutOfBoundsException) {
                        ""
                    }
                }
            }
        }

        chart.axisLeft.apply {
            // cycles through the labels, one per drawn axis entry
            valueFormatter = object : ValueFormatter() {
                // The counter starts at -1, so the first label is yLabel[0]. It resets after the
                // last index, so each label is used in turn, for example a, b, c, a, b, c for
                // ["a","b","c"]. This relies on the formatter being called once per drawn label,
                // in order.
                var counter = -1
                override fun getFormattedValue(value: Float): String {
                    if (counter >= yLabel.size - 1) {
                        counter = -1
                    }
                    return yLabel[++counter]
                }
            }
        }

        chart.apply {
            // This adds 5 to the chart's left padding beside the axis labels.
            extraLeftOffset = 5f
            invalidate()
        }
    }
}
