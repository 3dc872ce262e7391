/*
 * Shows, advances, rewinds and hides a StepView, keeping the step count from the latest init in
 * one process-wide field.
 */
package com.privevo.elica

import android.view.View
import com.privevo.elica.ui.widget.StepView

object StepBarUtil {

    /**
     * Stays -1 until init runs.
     */
    private var stepsNumber: Int = -1

    fun getStepsNumber(): Int {
        return stepsNumber
    }

    fun init(stepBar: StepView, steps : Int) {
        stepBar.visibility = View.VISIBLE
        stepBar.stepsNumber = steps
        stepsNumber = steps
    }

    fun nextStep(stepBar: StepView) {
        stepBar.goToStep(stepBar.currentStep + 1, false)
    }

    fun previousStep(stepBar: StepView) {
        stepBar.goToStep(stepBar.currentStep - 1, false)
    }

    fun hideStepBar(stepBar: StepView) {
        stepBar.visibility = View.GONE
    }
}
