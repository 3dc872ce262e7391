package com.privevo.elica.jobs

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.widget.RingView
import com.google.android.material.tabs.TabLayout
import com.privevo.elica.ui.addfilter.AddFilterActivity
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity
import com.privevo.elica.viewmodel.FilterViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevo.elica.Resource
import com.privevo.elica.ui.webview.WebViewActivity
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import com.fasterxml.jackson.databind.ObjectMapper
import com.privevo.elica.network.LocalHosts
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import com.privevo.elica.Cloud
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductActivity
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.firebase.messaging.RemoteMessage
import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService
import org.robolectric.Shadows.shadowOf

/**
 * Using a hood once added: a user with a hood registered on the cloud stand-in logs in
 * through the app, then works the appliance list, the hood's page, its filters and its settings.
 */
@RunWith(RobolectricTestRunner::class)
class HoodJobsTest {

    private val run = AppRun()
    private val hood get() = run.standIns.hood

    private var id = ""

    /** The hood as the cloud holds it. */
    private fun device() = run.cloud.call("GET", "/devices/$id", run.cloud.login(EMAIL))!!

    /** The hood's status as the cloud holds it (attribute decimal id -> value). */
    private fun status() = device()["dataModel"]

    @After
    fun stop() = run.stop()

    /** An account holding the hood, joined to the cloud and claimed as the app does, logged in through the app. */
    private fun loggedInWithHood(status: Map<String, Int> = hood.status, dataModel: Int = hood.dataModelVersion, before: () -> Unit = {}): NavigationActivity {
        run.cloud.account(EMAIL, true, "country" to "IT")
        id = run.cloud.claim(EMAIL, hood.cuid, "Hood", dataModel, status, "Kitchen",
            mapOf("code12nc" to "000000000001", "serialNumber" to "SN0000000001", "prf" to "PRF-HOOD"))
        before()
        return run.home(EMAIL)
    }

    /** The hood's filters as its setup leaves them: a grease filter and a plain charcoal one. */
    private fun withFilters() = run.cloud.call("PUT", "/devices/$id/filters", run.cloud.login(EMAIL), mapOf("filters" to listOf(
        mapOf("type" to "grease", "installationDate" to "2026-01-01T00:00", "saturationAlert" to true),
        mapOf("type" to "charcoal", "model" to "CHARCOAL-STD", "installationDate" to "2026-01-01T00:00", "saturationAlert" to true))))

    private fun filter(type: String) =
        run.cloud.call("GET", "/devices/$id/installedFilters", run.cloud.login(EMAIL))!!.first { it["type"].asText() == type }

    private fun card(nav: NavigationActivity, name: String = "Kitchen"): View {
        run.until { name in run.texts() }
        val list = nav.findViewById<RecyclerView>(R.id.devices_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in run.texts(it) }
    }

    /** Sets the hood's status as the appliance reports it to the cloud. */
    private fun reports(vararg values: Pair<String, Int>) =
        run.cloud.call("POST", "/devices/$id/commands", run.cloud.login(EMAIL), mapOf("capabilities" to mapOf(*values)))

    /** The hood's page, opened from its card, once it shows the hood. */
    private fun page(status: Map<String, Int> = hood.status, dataModel: Int = hood.dataModelVersion, before: () -> Unit = {}): HoodActivity {
        card(loggedInWithHood(status, dataModel, before)).performClick()
        val page = run.reach(HoodActivity::class.java)
        run.until { page.findViewById<TextView>(R.id.title_tv).text == "Kitchen" }
        return page
    }

    /** The view of the sheet or popup shown under [tag], once it is there. */
    private fun sheet(tag: String, on: FragmentActivity = run.current as FragmentActivity): View {
        var view: View? = null
        run.until { view = on.supportFragmentManager.findFragmentByTag(tag)?.view; view != null }
        return view!!
    }

    /** Drags [ring] as a finger does until it shows [value], and lets go there. */
    private fun drag(ring: RingView, value: Int) {
        fun touch(action: Int, x: Int, y: Int) = ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        for (x in -ring.width until 2 * ring.width step 3) for (y in -ring.height until 2 * ring.height step 3) {
            touch(MotionEvent.ACTION_MOVE, x, y)
            if (ring.progress.toInt() == value) return run { touch(MotionEvent.ACTION_UP, x, y) }
        }
        error("ring of ${ring.width}x${ring.height} never showed $value")
    }

    /** Hands the result [from] finished with back to [to], which asked for it, as Android does. */
    private fun finished(from: Activity, to: Activity) {
        run.until { from.isFinishing }
        val asked = generateSequence { shadowOf(to).nextStartedActivityForResult }.last { it.intent.component?.className == from.javaClass.name }
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /** The values of [key] in each status the cloud publishes for the hood from now on (a subscriber of the broker). */
    private fun published(key: String): List<Int> {
        val seen = CopyOnWriteArrayList<Int>()
        MqttClient("tcp://${LocalHosts.HOST}:${run.standIns.basePort + LocalHosts.MQTT}", "watcher", MemoryPersistence()).apply {
            connect()
            subscribe("v1/device/${hood.cuid}/statusjson") { _, message -> seen += ObjectMapper().readTree(message.payload)["dataModel"][key].asInt() }
        }
        return seen
    }

    private fun shows(page: HoodActivity, label: String) = page.findViewById<TextView>(R.id.fan_icon_tv).text == label

    @Test
    fun applianceListShowsLiveStatusAndCardControlsReachTheHood() {
        val card = card(loggedInWithHood())
        val light = card.findViewById<View>(R.id.atom_light_bg)
        light.performClick()
        run.until { status()["96"].asInt() == 100 && light.isActivated }
        light.performClick()
        run.until { status()["96"].asInt() == 0 && !light.isActivated }
    }

    /** Fan: speed by the ring, the virtual timer, boost at the ring's top, off, auto. */
    @Test
    fun fanSpeedTimerBoostOffAndAuto() {
        val page = page()
        val ring = page.findViewById<View>(R.id.air_section).findViewById<RingView>(R.id.ring)
        drag(ring, 2)
        run.until { status()["64"].asInt() == 1 && status()["110"].asInt() == 2 && shows(page, "Speed 2") }
        page.findViewById<View>(R.id.timer_bg).performClick()
        sheet("PopupTimerFragment").findViewById<View>(R.id.popup_10s_btn).performClick()
        run.until { status()["432"].asInt() == 10 }
        drag(ring, 4)
        run.until { status()["64"].asInt() == 4 }
        assertEquals(2, status()["110"].asInt())
        page.findViewById<View>(R.id.turn_off_btn).performClick()
        run.until { status()["110"].asInt() == 0 && shows(page, "Fan off") }
        val auto = page.findViewById<View>(R.id.air_tv).findViewById<SwitchCompat>(R.id.switch_tv)
        auto.isChecked = true
        run.until { status()["64"].asInt() == 16 && !ring.isTouchable }
        auto.isChecked = false
        run.until { status()["64"].asInt() == 1 }
    }

    /** Lights: the cooktop light on and off from the page, then intensity, colour, auto and its pause from the light settings. */
    @Test
    fun lightsOnOffIntensityColourAutoAndPause() {
        val page = page()
        val light = page.findViewById<View>(R.id.atom_cooktop_light).findViewById<View>(R.id.atom_light_bg)
        light.performClick()
        run.until { status()["96"].asInt() == 100 && light.isActivated }
        light.performClick()
        run.until { status()["96"].asInt() == 0 && !light.isActivated }
        page.findViewById<View>(R.id.go_bg).performClick()
        run.until { run.shown("LightSettingsFragment") }
        val cooktop = page.findViewById<View>(R.id.cooktop_light_container)
        cooktop.findViewById<View>(R.id.light_btn).performClick()
        run.until { status()["96"].asInt() == 100 && cooktop.findViewById<View>(R.id.light_btn).isActivated }
        drag(cooktop.findViewById(R.id.ring_intensity), 50)
        run.until { status()["96"].asInt() == 50 }
        drag(cooktop.findViewById(R.id.ring_temp), 30)
        run.until { status()["97"].asInt() == 30 }
        val lightModes = published("70")
        reports("112" to 3) // the hood's air changed: its status, from before auto light, reaches the app ...
        repeat(5000) { if (lightModes.size < 2 || shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(1) }
        val auto = page.findViewById<View>(R.id.cooktop_title).findViewById<SwitchCompat>(R.id.switch_tv)
        Handler(Looper.getMainLooper()).post { auto.isChecked = true } // ... and auto light goes on before the app shows it
        run.until { status()["70"].asInt() == 1 && cooktop.findViewById<View>(R.id.timer_bg).isShown }
        cooktop.findViewById<View>(R.id.timer_bg).performClick()
        val popup = sheet("PopupTimestampFragment")
        popup.findViewById<TimePicker>(R.id.data_piker).apply { hour = 22; minute = 30 }
        popup.findViewById<View>(R.id.timer_off_bg).performClick()
        popup.findViewById<TimePicker>(R.id.data_piker).apply { hour = 7; minute = 0 }
        popup.findViewById<View>(R.id.popup_bg).performClick()
        run.until { device().hasNonNull("autoLightPauseInterval") }
        assertEquals("22:30-07:00", device()["autoLightPauseInterval"].let { it["startTime"].asText() + "-" + it["endTime"].asText() })
        // The status on its way turned the switch back for a moment, and nothing was sent for it: auto light stayed on.
        assertEquals(listOf(0, 1), lightModes.fold(listOf<Int>()) { modes, mode -> if (modes.lastOrNull() == mode) modes else modes + mode })
    }

    /**
     * A model with an ambient light (data model index 4, DM5): the light settings show it and drive it on, its intensity
     * and off. Its name gives no colour temperature to that light (-K is the cooktop light's), so its colour ring is the
     * plain one, without the warm and cool ends.
     */
    @Test
    fun ambientLightOnIntensityOff() {
        val page = page(hood.status + ("100" to 0), dataModel = 4)
        page.findViewById<View>(R.id.go_bg).performClick()
        run.until { run.shown("LightSettingsFragment") }
        val ambient = page.findViewById<View>(R.id.ambient_light_container)
        val light = ambient.findViewById<View>(R.id.light_btn)
        run.until { ambient.isShown && page.getString(R.string.ambient_light) in run.texts() }
        light.performClick()
        run.until { status()["100"].asInt() == 100 && light.isActivated }
        drag(ambient.findViewById(R.id.ring_intensity), 40)
        run.until { status()["100"].asInt() == 40 }
        assertFalse(ambient.findViewById<View>(R.id.warm_txt).isShown)
        light.performClick()
        run.until { status()["100"].asInt() == 0 && !light.isActivated }
    }

    /** Presets: an empty slot saves the hood's settings under a name, the preset applies them, edit mode deletes it. */
    @Test
    fun presetsListApplySaveDelete() {
        val page = page()
        val list = page.findViewById<RecyclerView>(R.id.preset_list)
        run.until { list.childCount == 4 }
        list.getChildAt(0).findViewById<View>(R.id.preset_bg).performClick()
        val popup = sheet("NewPresetPopupFragment")
        popup.findViewById<TextView>(R.id.preset_name_et).text = "Dinner"
        popup.findViewById<View>(R.id.save_btn).performClick()
        run.until { "Dinner" in run.texts(list) }
        val presets = run.cloud.call("GET", "/presets", run.cloud.login(EMAIL))!!
        assertEquals(listOf("Dinner"), presets.map { it["name"].asText() })
        reports("110" to 3)
        list.getChildAt(0).findViewById<View>(R.id.preset_bg).performClick()
        run.until { status()["110"].asInt() == 0 }
        page.findViewById<View>(R.id.edit_preset_icon).performClick()
        run.idle()
        list.getChildAt(0).findViewById<View>(R.id.delete_layout).performClick()
        sheet("PopupFragment").findViewById<View>(R.id.accept_btn).performClick()
        run.until { run.cloud.call("GET", "/presets", run.cloud.login(EMAIL))!!.isEmpty && "Dinner" !in run.texts(list) }
    }

    /** The Filters tab of the hood's page, once it shows the hood's filters. */
    private fun filters(page: HoodActivity, status: (View) -> Boolean): Pair<View, View> {
        page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        run.until { run.shown("FilterFragment") && status(page.findViewById(R.id.grease_section)) }
        return page.findViewById<View>(R.id.grease_section) to page.findViewById(R.id.charcoal_section)
    }

    /** Taps the filter's option [id] once the filter list has drawn it with its title and tap (the gauge comes from the status). */
    private fun option(section: View, id: Int) = section.findViewById<View>(id).let { option ->
        run.until { option.findViewById<TextView>(R.id.preset_txt).text.isNotEmpty() }
        option.findViewById<View>(R.id.preset_bg).performClick()
    }

    /** Filters: the grease filter's saturation, how to clean it, where to buy a charcoal one, resetting the grease one. */
    @Test
    fun filterSaturationCleanBuyAndReset() {
        val page = page(hood.status + ("128" to 70)) { withFilters() }
        val (grease, charcoal) = filters(page) { it.findViewById<TextView>(R.id.filter_efficiency_value).text == "30" }
        option(grease, R.id.clean_bg)
        run.reach(DownloadPdfActivity::class.java)
        option(charcoal, R.id.buy_bg)
        run.reach(WebViewActivity::class.java)
        option(grease, R.id.reset_bg)
        sheet("PopupResetFilterFragment", page).findViewById<View>(R.id.confirm_btn).performClick()
        run.until { status()["128"].asInt() == 100 && filter("grease").hasNonNull("lastReset") }
    }

    /** A filter saturation push (cloud mode): its tap opens the hood's page on the hood's filters. */
    @Test
    fun filterSaturationPushOpensTheHoodsFilters() {
        val home = loggedInWithHood { withFilters() }
        val payload = """{"push_id":"CLEAN_GREASE_FILTER","title":"Clean the filter","short_description":"It is time","params":{"deviceId":"$id"}}"""
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("elica@fcm").addData("payload", payload).build())
        run.open(shadowOf(shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent)
        val page = run.reach(HoodActivity::class.java)
        run.until { page.findViewById<TextView>(R.id.title_tv).text == "Kitchen" && run.shown("FilterFragment") &&
            page.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition == 1 && page.findViewById<View>(R.id.grease_section).isShown }
    }

    /** A filter push's "how to clean" button opens the manual once: the filters reloaded after a reset don't open it again. */
    @Test
    fun filterPushActionRunsOnlyOnce() {
        val home = loggedInWithHood { withFilters() }
        val payload = """{"push_id":"CLEAN_GREASE_FILTER","title":"Clean the filter","params":{"deviceId":"$id","filterId":"${filter("grease")["id"].asText()}"},"actions":[{"type":"HOW_TO_CLEAN"}]}"""
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("elica@fcm").addData("payload", payload).build())
        run.open(shadowOf(shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.single().actions.single().actionIntent).savedIntent)
        val page = run.reach(HoodActivity::class.java)
        val manual = run.reach(DownloadPdfActivity::class.java)
        var loads = 0
        ViewModelProvider(page, page.viewModelFactory)[FilterViewModel::class.java].filtersLiveData.observeForever { if (it.status == Resource.Status.SUCCESS) loads++ }
        option(page.findViewById(R.id.grease_section), R.id.reset_bg)
        sheet("PopupResetFilterFragment", page).findViewById<View>(R.id.confirm_btn).performClick()
        run.until { loads >= 2 }
        assertSame(manual, run.current)
    }

    /** Filters: the charcoal filter replaced by one chosen from those the hood takes, installed today. */
    @Test
    fun charcoalFilterReplacedWithItsInstallationDate() {
        val page = page { withFilters() }
        val (_, charcoal) = filters(page) { it.isShown }
        option(charcoal, R.id.reset_bg)
        sheet("PopupResetFilterFragment", page).findViewById<View>(R.id.confirm_btn).performClick()
        val add = run.reach(AddFilterActivity::class.java)
        val choice = sheet("InstallationFilterFragment").findViewById<RecyclerView>(R.id.product_recycle_view)
        run.until { choice.childCount == 2 }
        choice.getChildAt(1).performClick()
        sheet("InstallationFilterFragment").findViewById<View>(R.id.next_bg).performClick()
        sheet("DataInstallationFragment").findViewById<View>(R.id.next_bg).performClick()
        sheet("ResultFilterFragment").findViewById<View>(R.id.next_bg).performClick()
        run.until { add.isFinishing }
        assertEquals("CHARCOAL-LONG", filter("charcoal")["model"].asText())
        assertEquals(LocalDate.now().toString(), filter("charcoal")["installationDate"].asText().take(10))
    }

    /** Taps the option [label] of the hood page's settings. */
    private fun setting(page: HoodActivity, label: Int) {
        page.findViewById<View>(R.id.right_btn).performClick()
        val list = sheet("SettingOptionsPopup", page).findViewById<RecyclerView>(R.id.items_recycle)
        run.until { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { page.getString(label) in run.texts(it) }.performClick()
    }

    @Test
    fun renameFromTheHoodPage() {
        val page = page()
        setting(page, R.string.rename_product)
        val rename = run.reach(RenameProductActivity::class.java)
        rename.findViewById<TextView>(R.id.nickname_edit).text = "Cucina"
        rename.findViewById<View>(R.id.save_btn).performClick()
        finished(rename, page)
        run.until { device()["name"].asText() == "Cucina" && page.findViewById<TextView>(R.id.title_tv).text == "Cucina" }
    }

    @Test
    fun deleteFromTheHoodPageWithThePassword() {
        val page = page()
        setting(page, R.string.delete_product)
        val delete = run.reach(DeleteProductActivity::class.java)
        delete.findViewById<TextView>(R.id.password_edit).text = Cloud.PASSWORD
        delete.findViewById<View>(R.id.confirm_btn).performClick()
        finished(delete, page)
        run.until { page.isFinishing }
        assertTrue(run.cloud.call("GET", "/devices", run.cloud.login(EMAIL))!!.isEmpty)
    }

    /** Product details with the warranty, then the product manual. */
    @Test
    fun productDetailsWarrantyAndManual() {
        val page = page()
        setting(page, R.string.warranty_info)
        val details = run.reach(HoodProductSettingActivity::class.java)
        run.until { listOf("SN0000000001", "PRF-HOOD", "000000000001").all { it in run.texts() } }
        assertTrue(details.findViewById<View>(R.id.extended_warranty_layout).isShown)
        details.findViewById<View>(R.id.download_warranty_btn).performClick()
        assertEquals(1, shadowOf(details.getSystemService(DownloadManager::class.java)).requestCount)
        setting(page, R.string.product_manual)
        run.reach(DownloadPdfActivity::class.java)
        assertTrue(run.current!!.intent.extras!!.keySet().any { run.current!!.intent.extras!!.get(it) == device()["productManualUrl"].asText() })
    }

    /** The preferred fan speed set up from the hood page is what the list card's fan button turns on. */
    @Test
    fun fanSetupSetsTheSpeedOfTheCardFanButton() {
        val nav = loggedInWithHood()
        val card = card(nav)
        card.performClick()
        val page = run.reach(HoodActivity::class.java)
        run.until { page.findViewById<TextView>(R.id.title_tv).text == "Kitchen" }
        setting(page, R.string.change_fan_wizard)
        val setup = run.reach(HoodFanSetupActivity::class.java)
        drag(setup.findViewById(R.id.speed_ring), 3)
        setup.findViewById<View>(R.id.confirm_bg).performClick()
        run.until { setup.isFinishing }
        card.findViewById<View>(R.id.atom_fan_bg).performClick()
        run.until { status()["110"].asInt() == 3 }
    }

    // Rules the hood's page rests on, and its errors.

    /** The fan timer shown: the appliance's timeout1 before the virtual timer, the boost timeout only in boost. */
    @Test
    fun fanTimerPriority() {
        val page = page(hood.status + mapOf("110" to 2, "68" to 90, "432" to 30))
        val time = page.findViewById<TextView>(R.id.fan_timer_tv)
        run.until { time.isShown && time.text == "01:30:00" }
        reports("68" to 0)
        run.until { time.text == "30:00" }
        reports("69" to 45, "110" to 4)
        run.until { time.text == "45:00" && !page.findViewById<View>(R.id.timer_bg).isClickable }
        reports("110" to 2)
        run.until { time.text == "30:00" }
    }

    /** A filter at or under its alert percentage wants cleaning, or replacing when it can't be reset; the tab shows a dot. */
    @Test
    fun filterThresholds() {
        val page = page(hood.status + mapOf("128" to 10, "129" to 10)) {
            withFilters()
            run.cloud.call("GET", "/devices/$id/installedFilters", run.cloud.login(EMAIL))!!.forEach {
                run.cloud.call("POST", "/devices/$id/editSaturationAlertSettings?filterID=${it["id"]}&saturationAlert=true&efficiencyAlertPercentage=20",
                    run.cloud.login(EMAIL), emptyMap<String, Any>())
            }
        }
        val (grease, charcoal) = filters(page) { it.findViewById<View>(R.id.saturation_icon).isShown }
        assertEquals("90", grease.findViewById<TextView>(R.id.filter_efficiency_value).text)
        run.until { charcoal.findViewById<View>(R.id.alert_layout).isShown && !charcoal.findViewById<View>(R.id.filter_value_layout).isShown }
        assertTrue(page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.icon != null)
    }

    /** Presets of another appliance of the account are not the hood's; empty slots fill the row of four. */
    @Test
    fun presetsOfTheHoodOnly() {
        var hall = ""
        val nav = loggedInWithHood {
            hall = run.cloud.claim(EMAIL, "B1B2C3D4E5F6", "Hood", hood.dataModelVersion, hood.status, "Hall")
            listOf(hall to "Hall preset", id to "Kitchen preset").forEach { (device, name) ->
                run.cloud.call("POST", "/presets", run.cloud.login(EMAIL), mapOf("device" to device, "name" to name, "fields" to mapOf("110" to 1)))
            }
        }
        card(nav).performClick()
        val list = run.reach(HoodActivity::class.java).findViewById<RecyclerView>(R.id.preset_list)
        run.until { "Kitchen preset" in run.texts(list) }
        assertEquals(listOf("Kitchen preset", "Add preset", "Add preset", "Add preset"), run.texts(list))
    }

    /** The cloud refuses the fan timer of a hood gone offline: the page says so and the timer is not set. */
    @Test
    fun rejectedFanTimerShowsAnError() {
        val page = page(hood.status + ("110" to 2))
        run.standIns.cloud.devices.applianceOffline(hood.cuid)
        page.findViewById<View>(R.id.timer_bg).performClick()
        sheet("PopupTimerFragment").findViewById<View>(R.id.popup_10s_btn).performClick()
        val error = sheet("PopupFragment")
        run.until { page.getString(R.string.generic_error_message) in run.texts(error) }
        assertEquals(0, status()["432"].asInt())
    }

    companion object {
        const val EMAIL = "ann@x.it"
    }
}
