package com.privevo.elica.jobs

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import android.text.Spanned
import android.text.style.ClickableSpan
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.addappliance.AddApplianceActivity
import com.privevo.elica.ui.addappliance.qrcode.ScanQRCodeFragment
import com.privevo.elica.ui.addappliance.snap.SnapProvisioningActivity
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.google.android.material.tabs.TabLayout
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import com.privevo.elica.network.LocalHosts
import com.privevo.elica.HoodStatusService
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Adding and connecting appliances, from a logged-in user's home, with the phone on the
 * home Wi-Fi (Robolectric's Wi-Fi, connectivity and location shadows) and the hood, Snap and cloud
 * stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AddApplianceJobsTest {
    private val run = AppRun()
    private val app = RuntimeEnvironment.getApplication()
    private val hood get() = run.standIns.hood
    private val cm = app.getSystemService(ConnectivityManager::class.java)

    @After
    fun stop() = run.stop()

    /** The phone: permissions granted, location on, on the Wi-Fi [ssid] with an address, seeing [seen]. */
    private fun phoneOn(ssid: String, vararg seen: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid)
            shadowOf(it).setInetAddress(InetAddress.getByName("10.0.0.5"))
        })
        wifi.setScanResults(seen.map { ShadowScanResult.newInstance(it, "02:00:00:00:00:09", "[WPA2-PSK]", -50, 2412) })
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /** The view of the page (fragment) the activity shows now. */
    private fun page(id: Int): View = (run.current as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.fragment_container)!!.requireView().findViewById(id)

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the nearest clickable view holding the shown text [text], as a finger on it. */
    private fun tap(text: String, root: () -> View = { run.current!!.window.decorView }) {
        run.until { text in run.texts(root()) }
        var view: View? = find(root()) { it is TextView && it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        run.idle()
    }

    private lateinit var home: NavigationActivity

    /** Logs [email] in with a fresh account and taps "Add your appliance" on home. */
    private fun addFromHome(email: String = EMAIL): AddApplianceActivity {
        run.cloud.account(email)
        home = run.home(email)
        val add = app.getString(R.string.add_your_appliance)
        run.until { add in run.texts() }
        var card: View? = find(run.current!!.window.decorView) { it is TextView && it.text.toString() == add }
        while (card!!.findViewById<View>(R.id.info_img) == null) card = card.parent as View
        card.findViewById<View>(R.id.info_img).performClick()
        return run.reach(AddApplianceActivity::class.java)
    }

    /** Picks the hood, shows its QR code to the scan page as the camera would hand it over. */
    private fun scanHood(code: String = """{"CUID":"${hood.cuid}","MAC":"02:00:00:00:00:01"}""", pickType: Boolean = true) {
        if (pickType) tap(app.getString(R.string.connect_hood))
        tap(app.getString(R.string.lullaby_hood))
        page(R.id.next_bg).performClick()
        run.until { run.shown("ScanQR") }
        val scan = (run.current as FragmentActivity).supportFragmentManager.findFragmentByTag("ScanQR") as ScanQRCodeFragment
        val callback = ScanQRCodeFragment::class.java.getDeclaredField("barcodeCallback").also { it.isAccessible = true }
        (callback.get(scan) as BarcodeCallback).barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
    }

    /** From the connect-mode page: the phone joins the hood's access point as Android grants the app's request. */
    private fun joinHoodAccessPoint() {
        run.until { run.shown("ConnectMode") }
        page(R.id.next_bg).performClick()
        run.until { shadowOf(cm).networkCallbacks.isNotEmpty() }
        shadowOf(cm).networkCallbacks.first().onAvailable(ShadowNetwork.newInstance(7))
    }

    /** On the list of the networks the hood sees: "Home" and its password. */
    private fun pickHomeNetwork() {
        tap("Home")
        page(R.id.next_bg).performClick()
        run.until { run.shown("WifiData") }
        (page(R.id.wifi_password_et) as EditText).setText("home-password")
        page(R.id.next_bg).performClick()
    }

    /** The hood named "Kitchen", installed today: an extractor, or filtering with the [filter] picked from those offered. */
    private fun nameKitchenToday(filter: String? = null) {
        run.until { run.shown("ChooseNick") }
        (page(R.id.insert_code_et) as EditText).setText("Kitchen")
        page(R.id.next_bg).performClick()
        run.until { run.shown("TypeOfInstallation") }
        page(if (filter == null) R.id.extractor_type_check_btn else R.id.filtering_type_check_btn).performClick()
        page(R.id.next_bg).performClick()
        if (filter != null) {
            run.until { run.shown("FilterType") }
            tap(filter)
            page(R.id.next_bg).performClick()
        }
        run.until { run.shown("InstallationDate") }
        page(R.id.next_bg).performClick()
    }

    /** Taps the card [name] on home (an offline one opens its settings) and the setting [option]. */
    private fun setting(name: String, option: Int) {
        tap(name)
        val manager = (run.current as FragmentActivity).supportFragmentManager
        run.until { manager.findFragmentByTag("SettingOptionsPopup")?.view != null }
        tap(app.getString(option)) { manager.findFragmentByTag("SettingOptionsPopup")!!.requireView() }
    }

    private fun hoodInfo() = ObjectMapper().readTree(OkHttpClient().newCall(Request.Builder()
        .url("http://${LocalHosts.HOST}:${run.standIns.basePort + LocalHosts.HOOD}/device_info").build()).execute().body!!.string())

    /** Then, with the hood on the home list, its status changes as the cloud relays them (MQTT), also after a lost broker. */
    @Test
    fun addsAHoodToTheCloudAccount() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        val add = addFromHome()
        scanHood()
        joinHoodAccessPoint()
        pickHomeNetwork()
        nameKitchenToday()
        run.until { run.shown("ApplianceConnectedFragment") }
        val devices = run.cloud.call("GET", "/devices", run.cloud.login(EMAIL))!!
        assertEquals(listOf(hood.cuid to "Kitchen"), devices.map { it["cuid"].asText() to it["name"].asText() })
        page(R.id.next_bg).performClick()
        run.finished(add, home)
        // Live status: the hood's air gets worse, the cloud relays its new status on the broker.
        run.tab(R.id.my_appliances_tab) { "Kitchen" in run.texts() && app.getString(R.string.great) in run.texts() }
        run.standIns.cloud.devices.applianceOnline(hood.cuid, "Hood", hood.dataModelVersion, mapOf("112" to 4))
        run.until { app.getString(R.string.bad) in run.texts() }
        // A lost broker: back again, it has kept the app's session; the client reconnects and the statuses go on.
        run.standIns.restartBroker()
        run.standIns.cloud.devices.applianceOnline(hood.cuid, "Hood", hood.dataModelVersion, mapOf("112" to 5))
        run.until { app.getString(R.string.very_bad) in run.texts() }
    }

    /** Picks the first choice of the popup that the environment page's [field] opens. */
    private fun choose(field: Int) {
        page(field).performClick()
        val manager = (run.current as FragmentActivity).supportFragmentManager
        run.until { manager.findFragmentByTag("SelectionPopup")?.view != null }
        val popup = manager.findFragmentByTag("SelectionPopup")!!.requireView()
        popup.findViewById<ListView>(R.id.items_list).performItemClick(null, 0, 0)
        popup.findViewById<View>(R.id.confirm_bg).performClick()
        run.until { manager.findFragmentByTag("SelectionPopup") == null }
    }

    /** From home to the Snap's set-up: the user joins its access point in the system settings and goes on. */
    private fun joinSnap() {
        phoneOn("Home", "Home")
        addFromHome()
        tap(app.getString(R.string.snap))
        run.reach(SnapProvisioningActivity::class.java)
        run.until { run.shown("ConnectMode") }
        page(R.id.next_bg).performClick()
        run.until { run.shown("WifiSearching") }
        phoneOn("SNAP_S001", "SNAP_S001")
        run.until { page(R.id.next_bg).isEnabled }
        page(R.id.next_bg).performClick()
    }

    @Test
    fun provisionsASnapAndRegistersIt() {
        joinSnap()
        run.until { run.shown("WifiData") }
        (page(R.id.wifi_network_et) as EditText).setText("Home")
        (page(R.id.wifi_password_et) as EditText).setText("home-password")
        page(R.id.next_bg).performClick()
        phoneOn("Home", "Home")
        run.until { run.shown("ChooseNick") }
        (page(R.id.insert_code_et) as EditText).setText("Living")
        page(R.id.next_bg).performClick()
        run.until { run.shown("EnvironmentData") }
        choose(R.id.room_et)
        choose(R.id.room_size_et)
        page(R.id.next_bg).performClick()
        run.until { run.shown("ApplianceConnectedFragment") }
        val snap = run.cloud.call("GET", "/devices", run.cloud.login(EMAIL))!!.single()
        assertEquals(listOf("S001", "Living", true), listOf(snap["cuid"].asText(), snap["name"].asText(),
            snap["configuration"].has("roomType") && snap["configuration"].has("roomSize")))
    }

    /** Local control from the start: home in Wi-Fi direct mode. */
    private fun directHome(): NavigationActivity {
        run.launch()
        val main = run.reach(MainActivity::class.java)
        run.until { run.shown("ModeSelectFragment") }
        main.findViewById<View>(R.id.local_control_btn).performClick()
        return run.reach(NavigationActivity::class.java)
    }

    /** From direct home: the only direct type is taken at once; the hood named and installed today ([filter]: filtering). */
    private fun addDirectHood(home: NavigationActivity, filter: String? = null): AddApplianceActivity {
        run.until { home.findViewById<View?>(R.id.add_appliances_bg)?.isShown == true }
        home.findViewById<View>(R.id.add_appliances_bg).performClick()
        val add = run.reach(AddApplianceActivity::class.java)
        scanHood(pickType = false)
        joinHoodAccessPoint()
        nameKitchenToday(filter)
        run.until { run.shown("ApplianceConnectedFragment") }
        return add
    }

    @Test
    fun addsAHoodInWifiDirectMode() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        addDirectHood(directHome())
        val file = ObjectMapper().readTree(hood.configuration)
        assertEquals(listOf(hood.cuid, "Kitchen", "extractor"), listOf(file["id"].asText(), file["n"].asText(), file["fit"].asText()))
    }

    /** Filtering installation in Wi-Fi direct mode: the hood's filters are offered, the one picked is saved and its filters page shows it. */
    @Test
    fun addsAFilteringHoodInWifiDirectModeWithThePickedFilter() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        val home = directHome()
        val add = addDirectHood(home, app.getString(R.string.resettable_charcoal_filter_name))
        val file = ObjectMapper().readTree(hood.configuration)
        assertEquals("filtering" to listOf("CHARCOAL-LONG"), file["fit"].asText() to file["f"].filter { it.hasNonNull("m") }.map { it["m"].asText() })
        page(R.id.next_bg).performClick()
        run.finished(add, home)
        statusServiceRuns()
        tap("Kitchen")
        val hoodPage = run.reach(HoodActivity::class.java)
        hoodPage.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // The regenerable charcoal filter is the one that can be cleaned.
        run.until { run.shown("FilterFragment") && hoodPage.findViewById<View>(R.id.charcoal_section).findViewById<View>(R.id.clean_bg).isShown }
    }

    @Test
    fun reconnectsAHoodThatLeftTheCloud() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        run.cloud.account(EMAIL)
        val id = run.cloud.claim(EMAIL, hood.cuid, "Hood", hood.dataModelVersion, hood.status, "Kitchen", mapOf("prf" to "PRF-HOOD"))
        run.standIns.cloud.devices.applianceOffline(hood.cuid)
        run.home(EMAIL)
        setting("Kitchen", R.string.reconnect_product)
        val add = run.reach(AddApplianceActivity::class.java)
        joinHoodAccessPoint()
        pickHomeNetwork()
        nameKitchenToday()
        run.until { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertTrue(run.cloud.call("GET", "/devices/$id", run.cloud.login(EMAIL))!!["connected"].asBoolean())
    }

    @Test
    fun backWhileTheHoodJoinsResetsIt() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        addFromHome()
        scanHood()
        joinHoodAccessPoint()
        pickHomeNetwork()
        run.until { run.shown("WifiTryConnecting") }
        run.current!!.onBackPressed()
        run.until { run.shown("ConnectMode") }
        assertEquals("SOFTAP", hoodInfo()["WIFI STATUS"].asText())
    }

    /** Direct home with the hood added and the add screen closed on its result. */
    private fun directHomeWithHood(): NavigationActivity {
        phoneOn("Home", "Home", "ELICA_A1B2")
        val home = directHome()
        val add = addDirectHood(home)
        page(R.id.next_bg).performClick()
        run.finished(add, home)
        return home
    }

    /** The hood status service the app started runs (as Android would run it) until the card shows the hood's air. */
    private fun statusServiceRuns() {
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == HoodStatusService::class.java.name }
        Robolectric.buildService(HoodStatusService::class.java, started).create().startCommand(0, 1)
        run.until { "Kitchen" in run.texts() && app.getString(R.string.great) in run.texts() }
    }

    @Test
    fun directStatusServicePollsTheHood() {
        directHomeWithHood()
        statusServiceRuns()
        hood.status["112"] = 4
        run.until { app.getString(R.string.bad) in run.texts() }
    }

    @Test
    fun deletesADirectHoodAndResetsItsConfiguration() {
        directHomeWithHood()
        setting("Kitchen", R.string.delete_product)
        val delete = run.reach(DeleteProductActivity::class.java)
        run.until { run.shown(DeleteProductFragment.TAG) }
        page(R.id.confirm_btn).performClick()
        run.until { delete.isFinishing && hood.configuration == null }
    }

    @Test
    fun periodicDirectWorkerNotifiesBadAir() {
        hood.status["112"] = 4
        // The app's default process, named after its package as Android names it: WorkManager runs work there.
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // A fresh process has no WorkManager yet: an earlier test's (in a static) would outlive its app here.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        directHomeWithHood()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        run.until { notifications.allNotifications.isNotEmpty() }
        val extras = notifications.allNotifications.single().extras
        assertEquals(listOf(app.getString(R.string.air_quality_notification_title), app.getString(R.string.air_quality_bad_notification_body)),
            listOf(extras.getString(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
    }

    /** Another code is no hood's: the scan goes on. Typed: empty or letterless is refused, lower case is taken. */
    @Test
    fun wrongOrEmptyCuidIsRefused() {
        phoneOn("Home", "Home")
        addFromHome()
        scanHood(code = "https://shop.example/hood")
        run.idle()
        assertTrue(run.shown("ScanQR"))
        val link = page(R.id.qrcode_manually_txt) as TextView
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        run.until { run.shown("ManuallyInsertQR") }
        val code = page(R.id.insert_code_et) as EditText
        val next = page(R.id.next_bg)
        code.setText("")
        assertEquals(false, next.isEnabled)
        code.setText("123456789012")
        assertEquals(false to app.getString(R.string.cuid_validation_error),
            next.isEnabled to (page(R.id.insert_code_layout) as TextInputLayout).error)
        code.setText(hood.cuid.lowercase())
        next.performClick()
        run.until { run.shown("ConnectMode") }
        assertEquals(listOf(hood.cuid), run.cloud.call("GET", "/devices", run.cloud.login(EMAIL))!!.map { it["cuid"].asText() })
    }

    /** A wrong Wi-Fi password: the hood reports the error while it tries to join, the app shows its failure page. */
    @Test
    fun hoodReportingAnErrorShowsTheFailurePage() {
        phoneOn("Home", "Home", "ELICA_A1B2")
        addFromHome()
        scanHood()
        joinHoodAccessPoint()
        tap("Home")
        page(R.id.next_bg).performClick()
        run.until { run.shown("WifiData") }
        (page(R.id.wifi_password_et) as EditText).setText("not-the-password")
        page(R.id.next_bg).performClick()
        run.until { run.shown("WifiFailConnected") }
        assertEquals("WIFI WRONG PASSWORD", hoodInfo()["ERROR"].asText())
    }

    /** Snap replies with a bad checksum: after its tries the app shows the connection error; retry starts over. */
    @Test
    fun garbledSnapRepliesShowTheConnectionError() {
        run.standIns.snap.garbled = true
        joinSnap()
        run.until { run.shown("ConnectingError") }
        page(R.id.retry_bg).performClick()
        run.until { run.shown("ConnectMode") }
    }

    companion object {
        const val EMAIL = "add@x.it"
    }
}
