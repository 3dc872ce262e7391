package com.privevo.elica.jobs

import android.view.View
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.model.ChartData
import com.privevo.elica.ui.group.ManageGroupActivity
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.productsetting.snap.listoption.SnapOperationSettingsActivity
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** From night light (LED off): its button turns the LED back on; relax turns silent on; the RGB preset sends the first colour. */
    @Test
    fun nightLightRelaxModeAndLedRing() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        run.until { "45%" in run.texts() }
        val air = snap.findViewById<View>(R.id.air_section)
        air.findViewById<View>(R.id.turn_off_btn).performClick()
        run.until { status(id).let { it["171"].asInt() == 1 && it["170"].asInt() == 100 } }
        air.findViewById<View>(R.id.timer_bg).performClick()
        run.until { status(id)["172"].asInt() == 1 }
        snap.findViewById<View>(R.id.rgb_bg).findViewById<View>(R.id.preset_bg).performClick()
        run.until { status(id)["169"].asInt() == LedMode.AZURE.mode }
    }

    /** On and off times picked in the time popup reach the cloud as the Snap's timer and show on its screen. */
    @Test
    fun onOffTimer() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        run.until { "45%" in run.texts() }
        fun pick(row: Int, hour: Int, minute: Int) {
            snap.findViewById<View>(row).performClick()
            run.until { snap.supportFragmentManager.findFragmentByTag("PopupSetTimeFragment")?.isResumed == true }
            val popup = snap.supportFragmentManager.findFragmentByTag("PopupSetTimeFragment")!!.requireView()
            popup.findViewById<TimePicker>(R.id.data_piker).apply { this.hour = hour; this.minute = minute }
            popup.findViewById<View>(R.id.popup_bg).performClick()
            run.until { snap.supportFragmentManager.findFragmentByTag("PopupSetTimeFragment") == null }
        }
        pick(R.id.turn_on_container, 7, 30)
        pick(R.id.turn_off_container, 22, 15)
        run.until { device(id)["snapTimer"].let { it["start"]?.asText() == "07:30" && it["end"]?.asText() == "22:15" } && "22:15" in run.texts() }
    }

    /** Taps the option [index] of the settings popup of [snap]'s top bar. */
    private fun option(snap: SnapActivity, index: Int) {
        snap.findViewById<View>(R.id.right_btn).performClick()
        run.until { snap.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")?.isResumed == true }
        tap(snap.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")!!.requireView().findViewById(R.id.items_recycle), index)
    }

    /** Taps the row [index] of [list]. */
    private fun tap(list: RecyclerView, index: Int) {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /** The Snap's product settings list (SnapOperationSettingsActivity), from its screen's options. */
    private fun productSettings(snap: SnapActivity): SnapOperationSettingsActivity {
        option(snap, 1)
        return run.reach(SnapOperationSettingsActivity::class.java).also { run.until { run.shown("OptionsFragment") } }
    }

    /** Statistics from the Snap's options: the chart holds the day's air-quality bars from the cloud's history. */
    @Test
    fun statisticsCharts() {
        loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        run.until { "45%" in run.texts() }
        option(snap, 0)
        val stats = run.reach(StatisticsActivity::class.java)
        run.until { stats.findViewById<BarChart>(R.id.chart)?.data != null }
        val bars = stats.findViewById<BarChart>(R.id.chart).data!!.dataSets.single().values
        assertEquals(7, bars.size)
        assertEquals(stats.getString(R.string.now), (bars.last().data as ChartData).label)
    }

    /** Groups need two Snaps: with only one, managing groups (from the product settings) shows the insufficient-devices screen. */
    @Test
    fun groupsNeedTwoSnaps() {
        loggedInWithSnaps("S001")
        val settings = productSettings(openSnap("S001"))
        tap(settings.findViewById(R.id.items_recycle), 0)
        run.reach(ManageGroupActivity::class.java)
        run.until { "InsufficientDevicesErrorFragment" in run.fragments() }
    }
}
