// Stand-in for MPAndroidChart's ChartAnimator (com.github.PhilJay:MPAndroidChart), because no registry
// here serves that library. Runs the x and y phases from 0 to 1 over the given durations; the renderers
// scale what they draw by them.
package com.github.mikephil.charting.animation

import android.animation.ValueAnimator

class ChartAnimator(private val listener: ValueAnimator.AnimatorUpdateListener) {
    var phaseX = 1f
        private set
    var phaseY = 1f
        private set

    fun animateXY(durationMillisX: Int, durationMillisY: Int) {
        animate(durationMillisX) { phaseX = it }
        animate(durationMillisY) { phaseY = it }
    }

    private fun animate(durationMillis: Int, phase: (Float) -> Unit) {
        if (durationMillis <= 0) {
            phase(1f)
            return
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phase(it.animatedValue as Float) }
            addUpdateListener(listener)
            start()
        }
    }
}
