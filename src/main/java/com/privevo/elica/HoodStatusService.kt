/*
 * Keeps polling the hood status every 3 seconds while the service runs. A start intent with
 * ACTION_START_SERVICE_COMMAND starts the loop once; later start intents do nothing while it runs.
 * Each poll runs the repository call on an IO coroutine. When the repository invokes the block
 * passed to it, the next poll is posted to the main-thread handler. onDestroy removes the pending
 * post and cancels the coroutines.
 */
package com.privevo.elica

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.privevo.elica.repository.DirectConnectionRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
@Singleton
class HoodStatusService : Hilt_HoodStatusService() {

    companion object {
        const val ACTION_START_SERVICE_COMMAND = "ACTION_START_SERVICE_COMMAND"
    }
    /**
     * Set on the first start command and cleared in onDestroy, so a second start command cannot
     * begin a second polling chain.
     */
    private var isServiceRunning = false
    private val job = SupervisorJob()
    /**
     * Every poll coroutine is a child of job, so cancelling job in onDestroy stops them all; with
     * a SupervisorJob, one failing child does not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    @Inject
    lateinit var directConnectionRepository: DirectConnectionRepository
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently posted runnable, which is the one onDestroy must remove.
     */
    private var runnable: Runnable? = null
    /**
     * Start polling
     */
    private fun startPolling() {
        getHoodStatus()
    }

    fun getHoodStatus() {
        scope.launch() {
            directConnectionRepository.getDirectHoodStatusAndUpdateDevice(applicationContext){
                // The loop repeats itself: the next poll is posted 3000 ms after the repository
                // invokes this block, not on a fixed clock. If the block is never invoked, the
                // loop stops.
                val next = Runnable {
                    getHoodStatus()
                }
                runnable = next
                handler.postDelayed(next,3000L)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        when (intent?.action) {
            ACTION_START_SERVICE_COMMAND -> if (!isServiceRunning) {
                isServiceRunning = true
                startPolling()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        isServiceRunning = false
        // removes the pending runnable and cancels the coroutines
        runnable?.let {
            handler.removeCallbacks(it)
        }
        job.cancel()
    }
}
