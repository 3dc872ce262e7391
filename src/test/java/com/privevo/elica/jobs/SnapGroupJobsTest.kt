package com.privevo.elica.jobs

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.pdp.snap.SnapActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 17, Snap and groups: the jobs a logged-in user does on a Snap of the account, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SnapGroupJobsTest {
    private val run = AppRun()
    private val email = "snap@test.local"

    @After
    fun stop() = run.stop()

    /** An account holding the Snaps [cuids], named after them and logged in through the app: returns their cloud ids. */
    private fun loggedInWithSnaps(vararg cuids: String): List<String> {
        val snap = run.standIns.snap
        run.cloud.account(email)
        return cuids.map { run.cloud.claim(email, it, "Snap", snap.dataModelIdx, snap.status, it) }.also { run.home(email) }
    }

    private fun device(id: String) = run.cloud.call("GET", "/devices/$id", run.cloud.login(email))!!

    private fun status(id: String) = device(id)["dataModel"]

    /** Taps the card of the Snap [name] in the appliance list. */
    private fun openSnap(name: String): SnapActivity {
        run.until { name in run.texts() }
        val list = run.current!!.findViewById<RecyclerView>(R.id.devices_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in run.texts(it) }.performClick()
        return run.reach(SnapActivity::class.java)
    }

    /** The Snap's status on its screen; a mode's first tap shows its guide, the next one sets the mode. */
    @Test
    fun snapStatusAndOperatingMode() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        run.until { "45%" in run.texts() }
        val auto = snap.findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg)
        auto.performClick()
        run.until { run.fragments().contains("SnapModeGuidePopupFragment") }
        val guide = snap.supportFragmentManager.findFragmentByTag("SnapModePopupFragment")!!
        guide.requireView().findViewById<View>(R.id.popup_bg).performClick()
        run.until { !run.fragments().contains("SnapModeGuidePopupFragment") }
        auto.performClick()
        run.until { status(id)["160"].asInt() == 1 }
    }
}
