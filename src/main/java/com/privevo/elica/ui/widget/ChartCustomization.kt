package com.privevo.elica.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.privevo.elica.model.ChartData

/**
 * Renderers giving the statistics chart its look: rounded bars, and a marker behind the x label of the
 * selected item.
 */
object ChartCustomization {

    class CustomBarChartRender(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(chart, animator, viewPortHandler) {

        private var mRadius = 0f

        /** Corner radius of the bars, in pixels. */
        fun setRadius(radius: Int) {
            mRadius = radius.toFloat()
        }

        override fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
            val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
            val barWidthHalf = (mChart.barData?.barWidth ?: 0f) / 2f
            mRenderPaint.color = dataSet.color
            for (e in dataSet.values) {
                prepareBarRect(e, barWidthHalf, trans)
                c.drawRoundRect(mBarRect, mRadius, mRadius, mRenderPaint)
            }
        }
    }

    /**
     * Draws the x labels, the one of [selected] (null for none) over a rounded marker in
     * [indicatorColor].
     */
    class CustomXAxisRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer,
        private val selected: ChartData?,
        indicatorColor: Int
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = indicatorColor }
        private val indicatorRect = RectF()

        override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float) {
            if (selected != null && formattedLabel == selected.label) {
                // The marker pads the label by half its text size on the sides and a quarter above
                // and below.
                val padding = mAxisLabelPaint.textSize / 2f
                val halfWidth = mAxisLabelPaint.measureText(formattedLabel) / 2f + padding
                indicatorRect.set(
                    x - halfWidth,
                    y + mAxisLabelPaint.ascent() - padding / 2f,
                    x + halfWidth,
                    y + mAxisLabelPaint.descent() + padding / 2f
                )
                c.drawRoundRect(indicatorRect, indicatorRect.height() / 2f, indicatorRect.height() / 2f, indicatorPaint)
            }
            super.drawLabel(c, formattedLabel, x, y)
        }
    }
}
