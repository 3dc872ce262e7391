// Stand-in for MPAndroidChart's DataRenderer, BarChartRenderer and XAxisRenderer
// (com.github.PhilJay:MPAndroidChart), because no registry here serves that library. Plain drawing of
// the bars, the selected bar's shade and the x-axis labels; subclasses change how a bar or label looks.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.utils.dp
import kotlin.math.ceil
import kotlin.math.floor

abstract class DataRenderer(
    protected val mAnimator: ChartAnimator,
    protected val mViewPortHandler: ViewPortHandler
) {
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    abstract fun drawData(c: Canvas)

    abstract fun drawHighlighted(c: Canvas, indices: List<Highlight>)
}

open class BarChartRenderer(
    protected val mChart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : DataRenderer(animator, viewPortHandler) {
    protected val mBarRect = RectF()
    private val mHighlightPaint = Paint().apply { color = Color.BLACK }

    override fun drawData(c: Canvas) {
        val barData = mChart.barData ?: return
        for ((index, dataSet) in barData.dataSets.withIndex()) drawDataSet(c, dataSet, index)
    }

    protected open fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
        val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
        val barWidthHalf = (mChart.barData?.barWidth ?: 0f) / 2f
        mRenderPaint.color = dataSet.color
        for (e in dataSet.values) {
            prepareBarRect(e, barWidthHalf, trans)
            c.drawRect(mBarRect, mRenderPaint)
        }
    }

    /** Sets mBarRect to the pixels of the bar of e, from 0 up to its value scaled by the animation. */
    protected fun prepareBarRect(e: BarEntry, barWidthHalf: Float, trans: Transformer) {
        val pts = floatArrayOf(e.x - barWidthHalf, e.y * mAnimator.phaseY, e.x + barWidthHalf, 0f)
        trans.pointValuesToPixel(pts)
        mBarRect.set(pts[0], minOf(pts[1], pts[3]), pts[2], maxOf(pts[1], pts[3]))
    }

    override fun drawHighlighted(c: Canvas, indices: List<Highlight>) {
        val barData = mChart.barData ?: return
        val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
        for (h in indices) {
            val dataSet = barData.dataSets.getOrNull(h.dataSetIndex) ?: continue
            val e = dataSet.values.firstOrNull { it.x == h.x } ?: continue
            prepareBarRect(e, barData.barWidth / 2f, trans)
            mHighlightPaint.alpha = dataSet.highLightAlpha
            c.drawRect(mBarRect, mHighlightPaint)
        }
    }
}

open class XAxisRenderer(
    protected val mViewPortHandler: ViewPortHandler,
    protected val mXAxis: XAxis,
    protected val mTrans: Transformer
) {
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** One label under the content area for each whole x value of the axis range. */
    open fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.drawLabels) return
        mAxisLabelPaint.textSize = dp(mXAxis.textSize)
        mAxisLabelPaint.color = mXAxis.textColor
        mAxisLabelPaint.typeface = mXAxis.typeface
        val y = mViewPortHandler.contentRect.bottom + dp(mXAxis.yOffset) - mAxisLabelPaint.ascent()
        val pts = FloatArray(2)
        for (x in ceil(mXAxis.axisMinimum).toInt()..floor(mXAxis.axisMaximum).toInt()) {
            pts[0] = x.toFloat()
            mTrans.pointValuesToPixel(pts)
            drawLabel(c, mXAxis.valueFormatter.getFormattedValue(x.toFloat()), pts[0], y)
        }
    }

    /** Draws a label centred on x with its baseline at y. */
    protected open fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint)
    }
}
