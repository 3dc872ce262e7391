/*
 * Application entry point that sets up Hilt injection and starts Joda-Time's Android time-zone
 * support. It gives WorkManager a configuration that creates workers through Hilt's factory and
 * logs at DEBUG.
 */
package com.privevo.elica

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

@HiltAndroidApp
class ElicaApp : Hilt_ElicaApp(), Configuration.Provider{

    override fun onCreate() {
        super.onCreate()
        JodaTimeAndroid.init(this)
    }

    /**
     * Injected by Hilt during super.onCreate.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()
}
