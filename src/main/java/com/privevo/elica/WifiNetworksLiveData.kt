/*
 * Keeps scanning for Wi-Fi while the LiveData has active observers and posts the results. onActive
 * registers a receiver for scan-results broadcasts, posts a loading state and schedules the first
 * scan two seconds later. Each broadcast posts WifiManager's current results as success and
 * schedules the next scan: two seconds after an updated scan, five after a failed one. onInactive
 * unregisters the receiver.
 */
package com.privevo.elica

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import androidx.lifecycle.LiveData
import javax.inject.Inject
import timber.log.Timber

/**
 * LiveData that periodically starts Wi-Fi scans and posts the WifiManager's scan results while active
 */
class WifiNetworksLiveData @Inject constructor(
    private val context: Context,
    private val wifiManager: WifiManager
) : LiveData<Resource<List<ScanResult>>>() {

    private val wifiScanReceiver = object  : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("**** onReceive")
            // The extra defaults to false when it is missing, which sends the broadcast down the
            // failure path.
            val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            if (success) {
                scanSuccess()
            } else {
                // scan failure handling
                scanFailure()
            }
        }
    }

    override fun onActive() {
        super.onActive()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        context.registerReceiver(wifiScanReceiver, intentFilter)

        postValue(Resource.loading())
        scan(UPDATE_DELAY_AFTER_SUCCESS)
    }

    private fun scan(delay: Long) {
        // Handler() is tied to the looper of the calling thread, so the delayed startScan runs on
        // that thread.
        Handler().postDelayed({
            wifiManager.startScan()
        }, delay)
    }

    private fun scanSuccess() {
        val results: List<ScanResult> = wifiManager.scanResults
        postValue(Resource.success(results))
        scan(UPDATE_DELAY_AFTER_SUCCESS)
    }

    private fun scanFailure() {
        Timber.d("**** scanFailure")
        // Even after a failed scan, WifiManager's cached results are posted as success, so
        // observers never get an error state.
        val results: List<ScanResult> = wifiManager.scanResults
        postValue(Resource.success(results))
        scan(UPDATE_DELAY_AFTER_FAILURE)
    }

    override fun onInactive() {
        super.onInactive()
        // Catching the exception lets onInactive finish even when the receiver is not registered.
        try {
            context.unregisterReceiver(wifiScanReceiver)
        } catch (ex: Exception) {
            // receiver was not registered
        }
    }

    companion object {
        private const val UPDATE_DELAY_AFTER_SUCCESS = 2_000L
        private const val UPDATE_DELAY_AFTER_FAILURE = 5_000L
    }
}
