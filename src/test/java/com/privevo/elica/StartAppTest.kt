package com.privevo.elica

import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.start.ModeSelectFragment
import org.joda.time.DateTimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: from the manifest's launcher, the splash asks the cloud for the countries and, with nobody
 * remembered, goes on to mode selection. Also the README's start command, which prints the screens reached.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    @Test
    fun launcherGoesFromTheSplashToModeSelection() {
        val run = AppRun()
        try {
            run.launch()
            val main = run.reach(MainActivity::class.java)
            run.until { main.supportFragmentManager.findFragmentByTag("ModeSelectFragment")?.isVisible == true }
            assertTrue(run.fragments().contains(ModeSelectFragment::class.java.simpleName))
            // Joda-Time's time zones are set up (its data, through the manifest's startup provider), not UTC alone.
            assertTrue(DateTimeZone.getAvailableIDs().contains("Europe/Rome"))
        } finally {
            run.stop()
        }
    }
}
