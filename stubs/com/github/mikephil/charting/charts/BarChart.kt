// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), because no registry here
// serves that library. A View that keeps its data, axes, limit lines and listener, draws the bars through
// its renderer with the left axis labels and limit lines and the x labels, and tells the listener which
// bar a tap selects. It neither drags nor zooms, and draws no grid lines, legend or description.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.utils.dp
import kotlin.math.abs

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), BarDataProvider {

    // Kept only: the stand-in neither drags nor zooms.
    var isDragXEnabled = true
    var isDragYEnabled = true
    var isDoubleTapToZoomEnabled = true
    var isScaleXEnabled = true
    var isScaleYEnabled = true
    private var pinchZoom = false

    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val animator = ChartAnimator { postInvalidate() }
    val viewPortHandler = ViewPortHandler()
    private val leftAxisTransformer = Transformer(viewPortHandler)
    var renderer: DataRenderer = BarChartRenderer(this, animator, viewPortHandler)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftAxisTransformer)
    var data: BarData? = null
        set(value) {
            field = value
            lastHighlight = null
        }
    override val barData: BarData? get() = data
    /** In dp. */
    var extraLeftOffset = 0f
    private var listener: OnChartValueSelectedListener? = null
    private var lastHighlight: Highlight? = null
    private val axisPaint = Paint().apply { color = Color.GRAY; strokeWidth = dp(1f) }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.RIGHT }
    private val xLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val limitLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener) { listener = l }

    fun setXAxisRenderer(renderer: XAxisRenderer) { xAxisRenderer = renderer }

    /**
     * Returns the left-axis transformer for either dependency, unlike MPAndroidChart, which keeps
     * a separate transformer for the right axis.
     */
    override fun getTransformer(which: YAxis.AxisDependency): Transformer = leftAxisTransformer

    fun animateXY(durationMillisX: Int, durationMillisY: Int) = animator.animateXY(durationMillisX, durationMillisY)

    override fun onDraw(canvas: Canvas) {
        val barData = data ?: return
        val entries = barData.dataSets.flatMap { it.values }
        // The x range is recomputed on every draw from the bars' extent and overwrites whatever
        // xAxis held, whereas MPAndroidChart keeps a custom axis minimum or maximum.
        xAxis.axisMinimum = (entries.minOfOrNull { it.x } ?: 0f) - barData.barWidth / 2f
        xAxis.axisMaximum = (entries.maxOfOrNull { it.x } ?: 0f) + barData.barWidth / 2f
        // The y range is read straight from axisLeft; nothing here derives it from the data as
        // MPAndroidChart does when no custom range is set.
        val yValues = List(axisLeft.labelCount) { i ->
            axisLeft.axisMinimum + i * (axisLeft.axisMaximum - axisLeft.axisMinimum) / (axisLeft.labelCount - 1).coerceAtLeast(1)
        }
        val yLabels = yValues.map { axisLeft.valueFormatter.getFormattedValue(it) }
        labelPaint.textSize = dp(axisLeft.textSize)
        labelPaint.color = axisLeft.textColor
        labelPaint.typeface = axisLeft.typeface
        calculateOffsets(yLabels)
        leftAxisTransformer.prepareMatrixValuePx(xAxis.axisMinimum, xAxis.axisMaximum - xAxis.axisMinimum,
            axisLeft.axisMaximum - axisLeft.axisMinimum, axisLeft.axisMinimum)

        val r = viewPortHandler.contentRect
        if (xAxis.drawAxisLine) canvas.drawLine(r.left, r.bottom, r.right, r.bottom, axisPaint)
        if (axisLeft.drawAxisLine) canvas.drawLine(r.left, r.top, r.left, r.bottom, axisPaint)
        if (axisRight.drawAxisLine) canvas.drawLine(r.right, r.top, r.right, r.bottom, axisPaint)
        if (axisLeft.drawLimitLinesBehindData) drawLimitLines(canvas)
        renderer.drawData(canvas)
        if (!axisLeft.drawLimitLinesBehindData) drawLimitLines(canvas)
        renderer.drawHighlighted(canvas, listOfNotNull(lastHighlight))
        xAxisRenderer.renderAxisLabels(canvas)
        if (axisLeft.drawLabels) {
            val pts = FloatArray(2)
            for ((i, label) in yLabels.withIndex()) {
                pts[1] = yValues[i]
                leftAxisTransformer.pointValuesToPixel(pts)
                canvas.drawText(label, r.left - dp(axisLeft.xOffset),
                    pts[1] - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint)
            }
        }
    }

    /** Content area: the left axis labels (their width bounded by minWidth/maxWidth) and the x labels. */
    private fun calculateOffsets(yLabels: List<String>) {
        val minOffset = dp(15f)
        var left = dp(extraLeftOffset)
        if (axisLeft.drawLabels) {
            var labelsWidth = (yLabels.maxOfOrNull { labelPaint.measureText(it) } ?: 0f) + 2 * dp(axisLeft.xOffset)
            if (axisLeft.minWidth > 0f) labelsWidth = maxOf(labelsWidth, dp(axisLeft.minWidth))
            if (axisLeft.maxWidth > 0f) labelsWidth = minOf(labelsWidth, dp(axisLeft.maxWidth))
            left += labelsWidth
        }
        xLabelPaint.textSize = dp(xAxis.textSize)
        xLabelPaint.typeface = xAxis.typeface
        val bottom = if (xAxis.drawLabels) xLabelPaint.fontSpacing + 2 * dp(xAxis.yOffset) else 0f
        viewPortHandler.contentRect.set(maxOf(minOffset, left), minOffset,
            width - minOffset, height - maxOf(minOffset, bottom))
    }

    private fun drawLimitLines(canvas: Canvas) {
        val r = viewPortHandler.contentRect
        val pts = FloatArray(2)
        for (l in axisLeft.limitLines) {
            if (l.limit < axisLeft.axisMinimum || l.limit > axisLeft.axisMaximum) continue
            pts[1] = l.limit
            leftAxisTransformer.pointValuesToPixel(pts)
            limitLinePaint.color = l.lineColor
            limitLinePaint.strokeWidth = dp(l.lineWidth)
            limitLinePaint.pathEffect = l.dashPathEffect
            canvas.drawLine(r.left, pts[1], r.right, pts[1], limitLinePaint)
        }
    }

    /** A tap selects the bar nearest to it; a tap on the selected bar, or off every bar, clears it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        val x = leftAxisTransformer.valueXForPixel(event.x)
        val hit = data?.dataSets?.withIndex()
            ?.flatMap { (index, dataSet) -> dataSet.values.map { it to Highlight(it.x, it.y, index) } }
            ?.filter { abs(it.first.x - x) <= 0.5f }
            ?.minByOrNull { abs(it.first.x - x) }
        if (hit == null || hit.second == lastHighlight) {
            lastHighlight = null
            listener?.onNothingSelected()
        } else {
            lastHighlight = hit.second
            listener?.onValueSelected(hit.first, hit.second)
        }
        invalidate()
        return true
    }
}
