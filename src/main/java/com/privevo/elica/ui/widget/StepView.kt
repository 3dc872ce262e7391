package com.privevo.elica.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A step bar: one dot for each of stepsNumber steps, the steps up to currentStep (counted from 0)
 * filled.
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var stepsNumber: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var currentStep: Int = 0
        private set

    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 121, 107) }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    /**
     * The animation flag is taken for the callers' sake; the bar moves at once.
     */
    fun goToStep(step: Int, animate: Boolean) {
        currentStep = step
        invalidate()
    }

    /** One row of dots (24dp high) when wrapped, not the whole height a plain View would take. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((24 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepsNumber <= 0) return
        val slot = width.toFloat() / stepsNumber
        val radius = minOf(slot, height.toFloat()) / 4
        for (i in 0 until stepsNumber) {
            canvas.drawCircle(slot * i + slot / 2, height / 2f, radius, if (i <= currentStep) donePaint else todoPaint)
        }
    }
}
