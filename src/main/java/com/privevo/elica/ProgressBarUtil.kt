/*
 * Shows or hides the progress overlay of an activity. Showing it also closes the soft keyboard
 * first.
 */
package com.privevo.elica

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

object ProgressBarUtil {
    private fun hideKeyboard(activity: AppCompatActivity, context: Context) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view: View? = activity.currentFocus
        // When nothing has focus, a new View is used so that there is still a window token to
        // pass.
        view = view ?: View(context)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showLoader(activity: AppCompatActivity, context: Context) {
        hideKeyboard(activity, context)
        // The activity's layout must contain a FrameLayout with id progress; otherwise this line
        // throws.
        activity.findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }
    fun hideLoader(activity: AppCompatActivity) {
        activity.findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }
}
