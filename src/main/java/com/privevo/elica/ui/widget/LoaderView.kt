/*
 * Shows and hides a loading overlay (a dimming layout plus a progress bar inflated into this
 * view), optionally with a main-thread timer that hides it and then runs a callback. show and hide
 * check the progress bar's visibility first, so repeated calls change nothing.
 */
package com.privevo.elica.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.privevo.elica.R
import timber.log.Timber

class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the last scheduled timeout so it can be removed when re-armed or hidden.
     */
    private var timerRunnable: Runnable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.loader_view_layout, this, true)
    }

    fun showWithTimer(timeout: Long, actionOnDismiss: () -> Unit) {
        Timber.d("showWithTimer($timeout)")
        // Only the newest deadline fires: calling with 5000 and then 2000 hides 2000 ms after the
        // second call.
        timerRunnable?.let { timerHandler.removeCallbacks(it) }
        timerRunnable = Runnable {
            // An IllegalStateException from hiding or the callback is logged, not rethrown on the
            // main looper.
            try {
                hide()
                actionOnDismiss()
            } catch (ise: IllegalStateException) {
                Timber.e(ise.localizedMessage)
            }
        }
        timerRunnable?.let { timerHandler.postDelayed(it, timeout) }
        show()
    }

    fun show() {
        Timber.d("show")
        if(findViewById<ProgressBar>(R.id.progress).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.opacity_layout).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        }
    }

    fun hide() {
        Timber.d("hide")
        // A manual hide cancels the pending timeout, so its callback never runs.
        timerRunnable?.let { timerHandler.removeCallbacks(it) }
        if(findViewById<ProgressBar>(R.id.progress).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.opacity_layout).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        }
    }
}
