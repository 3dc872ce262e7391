package com.privevo.elica.jobs

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.privevo.elica.AppRun
import com.privevo.elica.Cloud
import com.privevo.elica.R
import com.privevo.elica.model.ChartData
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.ui.group.ManageGroupActivity
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.productsetting.snap.SnapProductSettingActivity
import com.privevo.elica.ui.productsetting.snap.environment.SnapEnvironmentSetupActivity
import com.privevo.elica.ui.productsetting.snap.listoption.SnapOperationSettingsActivity
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupActivity
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsActivity
import com.privevo.elica.viewmodel.StatisticsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Snap and groups: the jobs a logged-in user does on a Snap of the account, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SnapGroupJobsTest {
    private val run = AppRun()
    private val email = "snap@test.local"

    @After
    fun stop() = run.stop()

    /** An account holding the Snaps [cuids], named after them: returns their cloud ids. */
    private fun snaps(vararg cuids: String): List<String> {
        val snap = run.standIns.snap
        run.cloud.account(email)
        return cuids.map { run.cloud.claim(email, it, "Snap", snap.dataModelIdx, snap.status, it) }
    }

    /** [snaps], logged in through the app. */
    private fun loggedInWithSnaps(vararg cuids: String) = snaps(*cuids).also { run.home(email) }

    /** The account's groups as the cloud holds them; [create] makes one named [name] of the devices [ids] first. */
    private fun groups(create: Boolean = false, name: String = "Kitchen", vararg ids: String) =
        run.cloud.call(if (create) "POST" else "GET", "/groups", run.cloud.login(email),
            if (create) mapOf("name" to name, "members" to ids.map { mapOf("deviceId" to it) }) else null)!!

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
        // The guide shows the mode's own title and description (SnapGuideInfo as the popup reads it).
        assertEquals(listOf(snap.getString(R.string.type_mode_auto), snap.getString(R.string.snap_auto_mode_description)),
            listOf(R.id.popup_title_txt, R.id.popup_description_txt).map { guide.requireView().findViewById<TextView>(it).text.toString() })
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

    /** On and off times picked in the time popup reach the cloud as the Snap's timer and show on its screen; clearing one keeps the other, clearing both drops the timer. */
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
        snap.findViewById<View>(R.id.time_off_bg).performClick() // the off time's icon clears it, the on time stays
        run.until { device(id)["snapTimer"]?.let { it["start"]?.asText() == "07:30" && it["end"] == null } == true && "07:30" in run.texts() && "22:15" !in run.texts() }
        snap.findViewById<View>(R.id.time_on_bg).performClick()
        run.until { device(id)["snapTimer"] == null }
    }

    /** The Snap's light settings: a mood sets the LED ring's mode. */
    @Test
    fun ledMoodLight() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        run.until { "45%" in run.texts() }
        snap.supportFragmentManager.findFragmentByTag("SnapGeneralFragment")!!.requireView().findViewById<View>(R.id.go_bg).performClick()
        run.until { run.shown("LightSnapSettingsFragment") }
        val calm = snap.supportFragmentManager.findFragmentByTag("LightSnapSettingsFragment")!!.requireView().findViewById<View>(R.id.calm_layout)
        calm.performClick()
        run.until { status(id)["169"].asInt() == LedMode.CALM.mode }
    }

    /** Taps the option [index] of the settings popup of [snap]'s top bar. */
    private fun option(snap: SnapActivity, index: Int) {
        run.until { "45%" in run.texts() }
        snap.findViewById<View>(R.id.right_btn).performClick()
        run.until { snap.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")?.isResumed == true }
        tap(snap.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")!!.requireView().findViewById(R.id.items_recycle), index)
    }

    /** The row [index] of [list], laid out. */
    private fun row(list: RecyclerView, index: Int): View {
        list.measure(0, 0); list.layout(0, 0, 3000, 3000)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Taps the row [index] of [list]. */
    private fun tap(list: RecyclerView, index: Int) = row(list, index).performClick()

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

    /** Picks [label] in the single-choice [list] of a popup or page. */
    private fun pick(list: ListView, label: String) =
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == label }, 0)

    /** The Snap's room and its size, picked in the environment popups, reach the cloud as its configuration. */
    @Test
    fun snapEnvironment() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap("S001")
        tap(productSettings(snap).findViewById(R.id.items_recycle), 1)
        val env = run.reach(SnapEnvironmentSetupActivity::class.java)
        run.until { run.shown("EnvironmentFragment") }
        val size = SnapUtil.roomSizesList(env)[1]
        for ((field, label) in listOf(R.id.room_et to env.getString(R.string.kitchen), R.id.room_size_et to size.label)) {
            env.findViewById<View>(field).performClick()
            run.until { run.shown("SelectionPopup") }
            val popup = env.supportFragmentManager.findFragmentByTag("SelectionPopup")!!.requireView()
            pick(popup.findViewById(R.id.items_list), label)
            popup.findViewById<View>(R.id.confirm_bg).performClick()
            run.until { !run.shown("SelectionPopup") }
        }
        env.findViewById<View>(R.id.next_bg).performClick()
        run.until { env.isFinishing }
        val configuration = device(id)["configuration"]
        assertEquals(1, configuration["roomType"].asInt())
        assertEquals(size.roomSize.value, configuration["roomSize"].asInt())
    }

    /** An environment the cloud refuses (the Snap left the account meanwhile) keeps the page open under the error. */
    @Test
    fun snapEnvironmentRefusedStaysWithItsError() {
        val (id) = loggedInWithSnaps("S001")
        tap(productSettings(openSnap("S001")).findViewById(R.id.items_recycle), 1)
        val env = run.reach(SnapEnvironmentSetupActivity::class.java)
        run.until { run.shown("EnvironmentFragment") }
        run.cloud.call("DELETE", "/devices/$id", run.cloud.login(email), mapOf("password" to Cloud.PASSWORD))
        env.findViewById<View>(R.id.next_bg).performClick()
        run.until { run.shown("PopupFragment") || env.isFinishing }
        assertFalse(env.isFinishing)
    }

    /** The air balance setup keeps the mode chosen (DRY) as the Snap's preferred one: the setup shows it when opened again. */
    @Test
    fun snapModeSetup() {
        loggedInWithSnaps("S001")
        val list = productSettings(openSnap("S001")).findViewById<RecyclerView>(R.id.items_recycle)
        tap(list, 2)
        val setup = run.reach(SnapModeSetupActivity::class.java)
        run.until { run.shown("SnapModeSetupFragment") }
        setup.findViewById<View>(R.id.atom_snap_dry_bg).performClick()
        setup.findViewById<View>(R.id.confirm_bg).performClick()
        run.until { setup.isFinishing }
        tap(list, 2)
        run.until { run.current !== setup && run.shown("SnapModeSetupFragment") }
        assertTrue(run.current!!.findViewById<View>(R.id.atom_snap_dry_bg).isActivated)
    }

    /** The quick guide from the Snap's options lists the modes with their descriptions (the first row shows). */
    @Test
    fun snapQuickGuide() {
        loggedInWithSnaps("S001")
        option(openSnap("S001"), 3)
        val page = run.reach(SnapProductSettingActivity::class.java)
        run.until { run.shown("QuickGuideFragment") }
        run.until { listOf(R.string.type_mode_auto, R.string.snap_auto_mode_description).all { page.getString(it) in run.texts() } }
    }

    /** The temperature unit chosen among the Snap's product settings options reaches the cloud. */
    @Test
    fun snapTemperatureUnitOption() {
        val (id) = loggedInWithSnaps("S001")
        val settings = productSettings(openSnap("S001"))
        tap(settings.findViewById(R.id.items_recycle), 3)
        run.until { run.shown("ChangeLedFragment") }
        pick(settings.findViewById(R.id.items_list), settings.getString(R.string.fahrenheit_unit))
        settings.findViewById<View>(R.id.confirm_btn).performClick()
        run.until { run.shown("OptionsFragment") }
        assertEquals("fahrenheit", device(id)["temperatureUnit"].asText())
    }

    /** Group management, from the product settings of the Snap [name]: the fragment once it shows. */
    private fun manageGroups(name: String): ManageGroupActivity {
        tap(productSettings(openSnap(name)).findViewById(R.id.items_recycle), 0)
        return run.reach(ManageGroupActivity::class.java).also { run.until { run.shown("ManageGroupFragment") } }
    }

    /** A group of two Snaps, created from the group page: both ticked, named, confirmed (not with one only). */
    @Test
    fun createGroup() {
        val ids = loggedInWithSnaps("S001", "S002")
        val page = manageGroups("S001")
        val boxes = page.findViewById<RecyclerView>(R.id.checkbox_list)
        run.until { boxes.adapter!!.itemCount == 2 }
        fun tick(index: Int) { row(boxes, index).findViewById<CheckBox>(R.id.checkBox).isChecked = true }
        val accept = page.findViewById<View>(R.id.accept_bg)
        tick(0)
        page.findViewById<EditText>(R.id.name_edit).setText("Kitchen")
        assertFalse(accept.isEnabled) // a group of one Snap can't be confirmed
        tick(1)
        assertTrue(accept.isEnabled)
        accept.performClick()
        run.until { groups().size() == 1 }
        assertEquals("Kitchen", groups()[0]["name"].asText())
        assertEquals(ids.toSet(), groups()[0]["devices"].map { it["id"].asText() }.toSet())
    }

    /** A group renamed on the group page. */
    @Test
    fun editGroup() {
        val ids = loggedInWithSnaps("S001", "S002")
        groups(true, "Kitchen", *ids.toTypedArray())
        val page = manageGroups("S001")
        val name = page.findViewById<EditText>(R.id.name_edit)
        run.until { name.text.toString() == "Kitchen" }
        name.setText("Living")
        page.findViewById<View>(R.id.accept_bg).performClick()
        run.until { groups()[0]["name"].asText() == "Living" }
    }

    /** A group deleted from the group page, once the deletion is confirmed. */
    @Test
    fun deleteGroup() {
        val ids = loggedInWithSnaps("S001", "S002")
        groups(true, "Kitchen", *ids.toTypedArray())
        val page = manageGroups("S001")
        page.findViewById<View>(R.id.edit_group_icon).performClick()
        row(page.findViewById(R.id.group_list), 0).findViewById<View>(R.id.ImageViewVolumeIndicator).performClick()
        run.until { run.shown("PopupFragment") }
        page.supportFragmentManager.findFragmentByTag("PopupFragment")!!.requireView().findViewById<View>(R.id.accept_btn).performClick()
        run.until { groups().size() == 0 }
    }

    /** The light button of a grouped Snap's card commands the group: both Snaps turn white. */
    @Test
    fun commandSentToGroup() {
        val ids = snaps("S001", "S002")
        groups(true, "Kitchen", *ids.toTypedArray())
        run.home(email)
        run.until { "S001" in run.texts() && "Kitchen" in run.texts() }
        val list = run.current!!.findViewById<RecyclerView>(R.id.devices_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "S001" in run.texts(it) }.findViewById<View>(R.id.atom_light_bg).performClick()
        run.until { ids.all { status(it)["169"].asInt() == LedMode.WHITE.mode } }
    }

    /** Statistics ranges: humidity's axis has six dashed lines, one per label up to 75; the week's bars are the days its X list names. */
    @Test
    fun statisticsRanges() {
        loggedInWithSnaps("S001")
        option(openSnap("S001"), 0)
        val stats = run.reach(StatisticsActivity::class.java)
        val model = ViewModelProvider(stats)[StatisticsViewModel::class.java]
        fun tapped(id: Int) = stats.findViewById<View>(id)?.performClick()
        run.until { tapped(R.id.atom_snap_humidity_bg); tapped(R.id.week_layout); model.getXAxisValueList().size == 7 }
        val chart = stats.findViewById<BarChart>(R.id.chart)
        assertEquals(listOf(0f, 15f, 30f, 45f, 60f, 75f), chart.axisLeft.limitLines.map { it.limit })
        assertEquals(model.getXAxisValueList(), chart.data!!.dataSets.single().values.map { (it.data as ChartData).label })
    }

    /** Demo mode: the demo Snap shows the status of the demo assets, offers no settings, and night light acts on it locally. */
    @Test
    fun demoSnapReadsItsAssets() {
        run.loginScreen().findViewById<View>(R.id.demo_btn).performClick()
        run.reach(NavigationActivity::class.java)
        run.tab(R.id.my_appliances_tab) { "Living room Snap" in run.texts() }
        val snap = openSnap("Living room Snap")
        run.until { "45%" in run.texts() }
        assertEquals(View.GONE, snap.findViewById<View>(R.id.right_btn).visibility)
        val night = snap.findViewById<View>(R.id.air_section).findViewById<View>(R.id.turn_off_btn)
        assertFalse(night.isActivated)
        night.performClick()
        run.until { night.isActivated }
    }

    /** A Snap already in another group can't join a new one: the page says so and leaves it unticked. */
    @Test
    fun groupRejectsASnapOfAnotherGroup() {
        val ids = loggedInWithSnaps("S001", "S002", "S003")
        groups(true, "Kitchen", ids[0], ids[1])
        val page = manageGroups("S003")
        row(page.findViewById(R.id.group_list), 1).findViewById<View>(R.id.atom_snap_air_bg).performClick() // the add row
        val boxes = page.findViewById<RecyclerView>(R.id.checkbox_list)
        fun box() = (0 until 3).map { row(boxes, it).findViewById<CheckBox>(R.id.checkBox) }.first { it.text == "S001" }
        box().isChecked = true
        run.until { run.shown("PopupFragment") }
        assertTrue(page.getString(R.string.alert_message_device_in_other_group) in run.texts(page.supportFragmentManager.findFragmentByTag("PopupFragment")!!.requireView()))
        assertFalse(box().isChecked)
    }
}
