package com.privevo.elica.jobs

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.AppRun
import com.privevo.elica.Cloud
import com.privevo.elica.R
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.discoverelica.DiscoverElicaFragment
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevo.elica.ui.more.MoreActivity
import com.privevo.elica.ui.profile.ProfileActivity
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService
import com.privevo.elica.ui.splash.SplashActivity
import org.robolectric.Robolectric
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity
import com.privevo.elica.ui.pdp.hood.util.FanMode1
import com.privevo.elica.ui.support.SupportActivity
import com.privevo.elica.ui.webview.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.fakes.BaseCursor
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import com.privevo.elica.ui.exoplayer.ExoPlayerUtil
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs of a logged-in user from the home screen: discover, profile, settings, support, pages, pushes. */
@RunWith(RobolectricTestRunner::class)
class AccountMoreJobsTest {
    private val run = AppRun()
    private val email = "anna@test.local"
    /**
     * The account's password, typed again to confirm the account deletion.
     */
    private val password = Cloud.PASSWORD

    @After
    fun stop() = run.stop()

    /** A new account, with first and last name and the promo consent, holding the [devices] made, logged in through the app. */
    private fun loggedIn(devices: () -> Unit = {}): NavigationActivity {
        // The profile fields set here are what the profile and form tests assert on: the names,
        // the country IT behind the country pages, and the consent that starts the switch checked.
        run.cloud.account(email, true, "firstName" to "Anna", "lastName" to "Rossi", "country" to "IT", "acceptedAdvertising" to true)
        // Runs after the account exists and before the login, so claimed hoods are already on
        // home's first device list.
        devices()
        // Returns the home activity reached after logging in through the app.
        return run.home(email)
    }

    /** An online hood [cuid] of the user named [name] with the product code [nc]; returns its cloud id. */
    private fun hood(cuid: String, name: String, nc: String) =
        run.cloud.claim(email, cuid, "Hood", run.standIns.hood.dataModelVersion, run.standIns.hood.status, name, mapOf("code12nc" to nc))

    /** What the cloud holds for the user, or the login's refusal. */
    private fun cloudUser(): String = runCatching { run.cloud.me(email).toString() }.getOrElse { it.message!! }

    private fun profile(home: NavigationActivity): ProfileActivity {
        // Opens the profile screen from home.
        home.findViewById<android.view.View>(R.id.right_btn).performClick()
        val profile = run.reach(ProfileActivity::class.java)
        // The logout button being shown is taken as the sign that the profile has loaded.
        run.until { profile.findViewById<android.view.View>(R.id.logout_btn)?.isShown == true }
        return profile
    }

    /** Opens the More tab and taps the option labelled [label]. */
    private fun more(home: NavigationActivity, label: Int) {
        // While the sheet is not shown, `||` evaluates the `false.also` branch: it selects the
        // More tab and yields false, so every poll retries the selection until the sheet appears.
        run.until { home.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")?.view?.isShown == true ||
            false.also { home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.more_tab } }
        option(home, label)
    }

    /** Taps the option labelled [label] of the options sheet shown on [home]. */
    private fun option(home: NavigationActivity, label: Int) {
        val list = dialog(home, "SettingOptionsPopup").findViewById<RecyclerView>(R.id.items_recycle)
        // `childCount` counts only laid-out rows, so this waits for layout; the `first` below
        // throws if no laid-out row carries the label.
        run.until { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.title_txt).text == home.getString(label) }.performClick()
    }

    private fun dialog(activity: FragmentActivity, tag: String): android.view.View {
        // Passes only once the tagged fragment is a DialogFragment whose view exists;
        // `requireView` below relies on that.
        run.until { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun profileShowsTheUserAndSendsThePromoConsent() {
        val profile = profile(loggedIn())
        // The visible texts are the assertion message, so a failure shows what was on screen.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Anna", "Rossi", email)))
        val switch = profile.findViewById<SwitchCompat>(R.id.commercial_switch)
        // Checked because the account was created with the promo consent.
        assertTrue(switch.isChecked)
        switch.performClick()
        // Polls the cloud until the switched-off consent is stored there.
        run.until { cloudUser().contains("\"acceptedAdvertising\":false") }
    }

    @Test
    fun logoutGoesBackToLoginAndClearsTheSession() {
        val profile = profile(loggedIn())
        profile.findViewById<android.view.View>(R.id.logout_btn).performClick()
        // The logout button inside the confirmation dialog, which has the same id as the profile's
        // button.
        dialog(profile, "LogoutPopup").findViewById<android.view.View>(R.id.logout_btn).performClick()
        run.reach(MainActivity::class.java)
        val prefs = profile.getSharedPreferences("elicaPrefs", 0)
        // Accepts a missing or empty remember-me token; the prefs dump is the failure message.
        assertTrue(prefs.all.toString(), prefs.getString("REMEMBER_ME_TOKEN_KEY", null).isNullOrEmpty())
    }

    @Test
    fun deleteAccountRemovesItFromTheCloud() {
        val profile = profile(loggedIn())
        profile.findViewById<android.view.View>(R.id.delete_account_btn).performClick()
        run.until { profile.findViewById<EditText>(R.id.password_edit)?.isShown == true }
        profile.findViewById<EditText>(R.id.password_edit).setText(password)
        profile.findViewById<android.view.View>(R.id.confirm_btn).performClick()
        run.reach(MainActivity::class.java)
        // A deleted account can no longer log in, so `cloudUser` returns the login's refusal,
        // which must name INVALID_GRANT.
        assertTrue(cloudUser().contains("INVALID_GRANT"))
    }

    @Test
    fun notificationSettingsAreSentToTheCloud() {
        more(loggedIn(), R.string.notification_settings)
        val more = run.reach(MoreActivity::class.java)
        run.until { more.findViewById<android.view.View>(R.id.air_quality_switch)?.isShown == true }
        val switch = more.findViewById<SwitchCompat>(R.id.air_quality_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        run.until { cloudUser().contains("\"airQuality\":false") }
    }

    @Test
    fun discoverShowsTitleAndVideo() {
        val home = loggedIn()
        run.tab(R.id.discover_elica_tab) { run.fragments().contains(DiscoverElicaFragment::class.java.simpleName) }
        // Waits for more than one adapter item before checking the title text.
        run.until { (home.findViewById<RecyclerView>(R.id.discovery_elica_recycle_view).adapter?.itemCount ?: 0) > 1 }
        assertTrue(run.texts().toString(), run.texts().contains(home.getString(R.string.discover_elica)))
        // The page's video views, looked up on each check: home's first device list, coming after the tap, opens
        // Discover once more, and the page the tap opened releases its own player as it goes.
        fun videos() = home.findViewById<RecyclerView>(R.id.discovery_elica_recycle_view)?.let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<PlayerView>(R.id.streaming_video_view) }
        }.orEmpty()
        // Exactly one laid-out row holds a PlayerView.
        assertEquals(1, videos().size)
        // The country's video link, served by the cloud, is loaded: the player knows its length.
        try {
            // `C.TIME_UNSET` is ExoPlayer's value for an unknown duration. A missing view or
            // player also falls back to it, so the wait goes on until the media has been prepared.
            run.until { (videos().singleOrNull()?.player?.duration ?: C.TIME_UNSET) != C.TIME_UNSET }
        } catch (e: IllegalStateException) {
            // Reads ExoPlayerUtil's private `simpleExoPlayer` by reflection, passing the object
            // itself as receiver, to compare it by identity with the view's player.
            val held = ExoPlayerUtil::class.java.getDeclaredField("simpleExoPlayer").apply { isAccessible = true }.get(ExoPlayerUtil)
            val player = videos().singleOrNull()?.player
            throw AssertionError("the view's player $player, state ${player?.playbackState}, error ${player?.playerError}, " +
                "the one ExoPlayerUtil holds: ${player != null && player === held}", e)
        }
    }

    @Test
    fun pushIsShownAndItsTapOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The message's data holds one `payload` entry: this JSON with a push id, params and one
        // action button.
        val payload = """{"push_id":"CLEAN_GREASE_FILTER","title":"Clean the filter","short_description":"It is time",
            "params":{"deviceId":"d1","filterId":"7"},"actions":[{"label":"Cleaned","type":"TO_BE_CLEAN"}]}"""
        // `setupService` creates the service and runs its onCreate; the message is then handed to
        // it directly, as Firebase would.
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("elica@fcm").addData("payload", payload).build())
        // `single()` fails unless exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Clean the filter", shadowOf(shown).contentTitle)
        assertEquals("Cleaned", shown.actions.single().title)
        // `savedIntent` is the Intent wrapped by the content PendingIntent; opening it must lead
        // to the splash screen.
        run.open(shadowOf(shown.contentIntent).savedIntent)
        run.reach(SplashActivity::class.java)
        // A message with a notification part and no data is shown from that part.
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            // The flag that makes RemoteMessage report a notification part; the title is that
            // part's only field.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New recipes")
        }))
        // The same tray is read again, so `single()` passes only if the first notification is no
        // longer listed.
        assertEquals("New recipes", shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()).contentTitle)
    }

    /** Fills the support form as a user does (the privacy box, then one more edit: each re-checks the button), sends it, waits for the [popup]. */
    private fun sendForm(activity: FragmentActivity, attachment: Boolean = false, popup: Int = R.string.request_was_sent): Map<String, String>? {
        run.until { activity.supportFragmentManager.findFragmentByTag("FormFragment")?.view?.isShown == true }
        val form = activity.supportFragmentManager.findFragmentByTag("FormFragment")!!.requireView()
        // Fills the phone only when the form shows that field.
        form.findViewById<EditText>(R.id.phone_edit).takeIf { it.isShown }?.setText("+39 333 0000000")
        form.findViewById<EditText>(R.id.object_edit).setText("Noise")
        form.findViewById<EditText>(R.id.message_edit).setText("It hums at speed 3")
        if (attachment) attach(activity, form)
        form.findViewById<android.view.View>(R.id.privacy_chk).performClick()
        // A last edit after the box; the button is asserted enabled right after it.
        form.findViewById<EditText>(R.id.message_edit).append(".")
        assertTrue(form.findViewById<android.view.View>(R.id.confirm_btn).isEnabled)
        form.findViewById<android.view.View>(R.id.confirm_btn).performClick()
        // The popup's texts must hold the expected message, which is a success or an error by
        // [popup].
        assertTrue(run.texts(dialog(activity, "PopupFragment")).contains(activity.getString(popup)))
        return run.standIns.cloud.supportRequests.singleOrNull()
    }

    /** Picks a 5-byte photo.jpg in the file chooser the form opens. */
    private fun attach(activity: FragmentActivity, form: android.view.View) {
        val uri = Uri.parse("content://files.test/photo.jpg")
        // Serves the five bytes "12345"; the "5 bytes" in the sent attachment comes from this
        // length.
        shadowOf(activity.contentResolver).registerInputStream(uri, "12345".byteInputStream())
        // Any column lookup gets index 0 and any string read gets "photo.jpg", so every name query
        // on the URI answers "photo.jpg".
        shadowOf(activity.contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = "photo.jpg"
            override fun close() {}
        })
        form.findViewById<android.view.View>(R.id.attach_layout).performClick()
        // `run.others` holds the intents the app started outside itself; this waits for the
        // chooser.
        run.until { run.others.any { it.action == Intent.ACTION_CHOOSER } }
        // Answers the last of them with RESULT_OK and the photo's URI, as the picker would.
        shadowOf(activity).receiveResult(run.others.last(), Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun appInfoShowsTheVersionAndSendsTheFeedback() {
        more(loggedIn(), R.string.app_information)
        val more = run.reach(MoreActivity::class.java)
        run.until { more.findViewById<android.view.View>(R.id.version_txt)?.isShown == true }
        // The version text, expected as "1.0".
        assertTrue(run.texts().toString(), run.texts().contains("1.0"))
        more.findViewById<android.view.View>(R.id.form_btn).performClick()
        val sent = sendForm(more)!!
        // Compares as an ordered list, so the expected values follow the order of the key names.
        assertEquals(listOf("HELP_TO_IMPROVE", email, "Anna", "IT"), listOf("contactReason", "customerEmail", "customerName", "customerCountry").map { sent[it] })
    }

    @Test
    fun feedbackThatCannotReachTheCloudShowsTheGenericError() {
        more(loggedIn(), R.string.app_information)
        val more = run.reach(MoreActivity::class.java)
        run.until { more.findViewById<android.view.View>(R.id.form_btn)?.isShown == true }
        more.findViewById<android.view.View>(R.id.form_btn).performClick()
        run.standIns.cloud.stop()
        sendForm(more, popup = R.string.generic_error_message)
    }

    @Test
    fun supportForAPickedProductSendsTheFormWithAnAttachment() {
        // Two hoods, so support offers a product to pick; Lounge, the second, has product code
        // 000000000002, which the sent form must carry.
        val home = loggedIn { hood("HOOD-A", "Kitchen", "000000000001"); hood("HOOD-B", "Lounge", "000000000002") }
        more(home, R.string.support_center)
        val support = run.reach(SupportActivity::class.java)
        run.until { "Lounge" in run.texts() }
        val list = support.findViewById<RecyclerView>(R.id.item_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Lounge" in run.texts(it) }.performClick()
        run.until { run.shown("ContactUsFragment") }
        support.findViewById<android.view.View>(R.id.form_btn).performClick()
        val sent = sendForm(support, attachment = true)!!
        // "photo.jpg (5 bytes)" is the name from the cursor and the length of the registered
        // stream.
        assertEquals(listOf("HELP_REQUEST_FORM", "000000000002", "photo.jpg (5 bytes)"), listOf("contactReason", "productCode", "attachment").map { sent[it] })
    }

    @Test
    fun supportCallDialsTheCountryPhoneAndFaqOpensItsPage() {
        more(loggedIn { hood("HOOD-A", "Kitchen", "000000000001") }, R.string.support_center)
        val support = run.reach(SupportActivity::class.java)
        run.until { run.shown("ContactUsFragment") }
        support.findViewById<android.view.View>(R.id.call_btn).performClick()
        // Tapping the call popup's background is what leads to the dial intent asserted below.
        dialog(support, "PopupCallFragment").findViewById<android.view.View>(R.id.popup_bg).performClick()
        support.findViewById<android.view.View>(R.id.faq_btn).performClick()
        // Waits for two started intents with data: the dial and the FAQ page.
        run.until { run.others.count { it.data != null } == 2 }
        // A set, so the order in which the two intents were started does not matter.
        assertEquals(setOf(Intent.ACTION_DIAL to "tel:+39 0000 000000", Intent.ACTION_VIEW to "${run.standIns.cloud.devices.base}/pages/IT/faq"),
            run.others.filter { it.data != null }.map { it.action to it.data.toString() }.toSet())
    }

    @Test
    fun termsAndPrivacyOpenTheWebViewOnTheCountryPages() {
        val home = loggedIn()
        for ((label, page) in listOf(R.string.terms_and_conditions to "terms", R.string.privacy_policy to "privacy")) {
            // Keeps the current activity, so that the second round waits for a new web view
            // instead of matching the first.
            val before = run.current
            more(home, label)
            run.until { run.current !== before && run.current is WebViewActivity }
            val web = run.current!!.findViewById<WebView>(R.id.elica_web_view)
            assertEquals("${run.standIns.cloud.devices.base}/pages/IT/$page", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun productManualOfAnOfflineHoodIsDownloaded() {
        val cuid = run.standIns.hood.cuid
        // The hood is marked offline before the first login, so home lists it offline from the
        // start.
        val home = loggedIn { hood(cuid, "Kitchen", "000000000001"); run.standIns.cloud.devices.applianceOffline(cuid) }
        run.until { "Kitchen" in run.texts() }
        // Taps the first device card; for this offline hood the options sheet then offers the
        // manual.
        home.findViewById<RecyclerView>(R.id.devices_list).getChildAt(0).performClick()
        option(home, R.string.product_manual)
        val pdf = run.reach(DownloadPdfActivity::class.java)
        run.until { pdf.findViewById<android.view.View>(R.id.save_btn)?.isShown == true }
        pdf.findViewById<android.view.View>(R.id.save_btn).performClick()
        val downloads = shadowOf(pdf.getSystemService(DownloadManager::class.java))
        // Exactly one download was queued.
        assertEquals(1, downloads.requestCount)
        // The request's id is not fixed, so the lookup tries ids 0 to 2 and takes the first one
        // found; `firstNotNullOf` throws if none is.
        val request = (0L..2L).firstNotNullOf { downloads.getRequest(it) }
        assertEquals("${run.standIns.cloud.devices.base}/manuals/000000000001.pdf", shadowOf(request).uri.toString())
    }

    @Test
    fun homeAsksForTheNotificationPermissionAndAPushButtonDoesItsJob() {
        // Set inside the devices lambda, which `loggedIn` runs before home opens, so it is
        // assigned before the payload reads it.
        lateinit var id: String
        val home = loggedIn { id = hood("HOOD-A", "Kitchen", "000000000001") }
        // The last permission request home made asked for POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        val payload = """{"push_id":"AIR_QUALITY","title":"Poor air","short_description":"Let the hood clean it",
            "params":{"deviceId":"$id"},"actions":[{"label":"Auto","type":"AUTO_FAN_AIR_QUALITY"}]}"""
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("elica@fcm").addData("payload", payload).build())
        val tray = shadowOf(home.getSystemService(NotificationManager::class.java))
        // Fires the single action button's PendingIntent directly, without opening the
        // notification.
        tray.allNotifications.single().actions.single().actionIntent.send()
        // Polls the device's `dataModel` entry "64" in the cloud until it equals the mode of
        // `FanMode1.AUTO`.
        run.until { run.cloud.call("GET", "/devices/$id", run.cloud.login(email))!!["dataModel"]["64"].asInt() == FanMode1.AUTO.mode }
    }
}
