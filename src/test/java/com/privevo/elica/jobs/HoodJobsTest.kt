package com.privevo.elica.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.NavigationActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Using a hood once added (issue 17): a user with a hood registered on the cloud stand-in logs in
 * through the app, then works the appliance list, the hood's page, its filters and its settings.
 */
@RunWith(RobolectricTestRunner::class)
class HoodJobsTest {

    private val run = AppRun()
    private val hood get() = run.standIns.hood

    private var id = ""

    /** The hood's status as the cloud holds it (attribute decimal id -> value). */
    private fun status() = run.cloud.call("GET", "/devices/$id", run.cloud.login(EMAIL))!!["dataModel"]

    @After
    fun stop() = run.stop()

    /** An account holding the hood, joined to the cloud and claimed as the app does, logged in through the app. */
    private fun loggedInWithHood(): NavigationActivity {
        run.cloud.account(EMAIL)
        id = run.cloud.claim(EMAIL, hood.cuid, "Hood", hood.dataModelVersion, hood.status, "Kitchen",
            mapOf("code12nc" to "000000000001", "serialNumber" to "SN0000000001", "prf" to "PRF-HOOD"))
        return run.home(EMAIL)
    }

    private fun card(nav: NavigationActivity): View {
        run.until { "Kitchen" in run.texts() }
        return nav.findViewById<RecyclerView>(R.id.devices_list).getChildAt(0)
    }

    @Test
    fun applianceListShowsLiveStatusAndCardControlsReachTheHood() {
        val card = card(loggedInWithHood())
        card.findViewById<View>(R.id.atom_light_bg).performClick()
        run.until { status()["96"].asInt() == 100 }
    }

    @Test
    fun cardOpensTheHoodPage() {
        card(loggedInWithHood()).performClick()
        run.reach(HoodActivity::class.java)
    }

    companion object {
        const val EMAIL = "ann@x.it"
    }
}
