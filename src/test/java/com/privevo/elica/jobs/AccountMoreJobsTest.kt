package com.privevo.elica.jobs

import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.network.LocalHosts
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.discoverelica.DiscoverElicaFragment
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevo.elica.ui.more.MoreActivity
import com.privevo.elica.ui.profile.ProfileActivity
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService
import com.privevo.elica.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs of a logged-in user from the home screen: discover, profile, settings, support, pages, pushes. */
@RunWith(RobolectricTestRunner::class)
class AccountMoreJobsTest {
    private lateinit var run: AppRun
    private val email = "anna@test.local"
    private val password = "Secret#123"

    @Before
    fun start() {
        run = AppRun()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
    }

    @After
    fun stop() = run.stop()

    /** Registers and activates an account on the cloud stand-in, then logs in through the app's login screen. */
    private fun loggedIn(): NavigationActivity {
        val http = OkHttpClient()
        fun call(path: String, body: okhttp3.RequestBody, auth: String) = http.newCall(Request.Builder().url(base + path)
            .header("Authorization", auth).post(body).build()).execute().use { it.body!!.string() }
        val token = Regex("\"access_token\":\"(\\w+)\"").find(call("/oauth/token", FormBody.Builder()
            .add("scope", "default").add("grant_type", "client_credentials").build(), "Basic ZWlvdC1hcHA6dW5kZWZpbmVk"))!!.groupValues[1]
        val json = "application/json".toMediaType()
        call("/users", """{"email":"$email","password":"$password","firstName":"Anna","lastName":"Rossi","country":"IT",
            "locale":"it_IT","acceptedTerms":true,"acceptedTermsClauses":true,"acceptedAdvertising":true}""".toRequestBody(json), "Bearer $token")
        call("/activations", """{"pin":"${run.standIns.cloud.lastPin(email)}"}""".toRequestBody(json), "Bearer $token")
        run.launch()
        val main = run.reach(MainActivity::class.java)
        run.until { main.findViewById<android.view.View>(R.id.login_cloud_btn)?.isShown == true }
        main.findViewById<android.view.View>(R.id.login_cloud_btn).performClick()
        run.until { main.findViewById<EditText>(R.id.username_et)?.isShown == true }
        main.findViewById<EditText>(R.id.username_et).setText(email)
        main.findViewById<EditText>(R.id.password_et).setText(password)
        main.findViewById<Button>(R.id.login_btn).performClick()
        return run.reach(NavigationActivity::class.java)
    }

    private val base get() = "http://${LocalHosts.HOST}:${run.standIns.basePort + LocalHosts.REST}/eiot-api/v1"

    /** What the cloud stand-in holds for the user (GET /me after a password login), or the login's refusal. */
    private fun cloudUser(): String {
        val http = OkHttpClient()
        val login = http.newCall(Request.Builder().url("$base/oauth/token").header("Authorization", "Basic ZWlvdC1hcHA6dW5kZWZpbmVk")
            .post(FormBody.Builder().add("grant_type", "password").add("username", email).add("password", password).build())
            .build()).execute().use { it.body!!.string() }
        val token = Regex("\"access_token\":\"(\\w+)\"").find(login)?.groupValues?.get(1) ?: return login
        return http.newCall(Request.Builder().url("$base/me").header("Authorization", "Bearer $token").build()).execute()
            .use { it.body!!.string() }
    }

    private fun profile(home: NavigationActivity): ProfileActivity {
        home.findViewById<android.view.View>(R.id.right_btn).performClick()
        val profile = run.reach(ProfileActivity::class.java)
        run.until { profile.findViewById<android.view.View>(R.id.logout_btn)?.isShown == true }
        return profile
    }

    /** Opens the More tab and taps the option labelled [label]. */
    private fun more(home: NavigationActivity, label: Int) {
        run.tab(R.id.more_tab) { home.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")?.view?.isShown == true }
        val list = home.supportFragmentManager.findFragmentByTag("SettingOptionsPopup")!!.requireView()
            .findViewById<RecyclerView>(R.id.items_recycle)
        run.until { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.title_txt).text == home.getString(label) }.performClick()
    }

    private fun dialog(activity: FragmentActivity, tag: String): android.view.View {
        run.until { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun profileShowsTheUserAndSendsThePromoConsent() {
        val profile = profile(loggedIn())
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Anna", "Rossi", email)))
        val switch = profile.findViewById<SwitchCompat>(R.id.commercial_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        run.until { cloudUser().contains("\"acceptedAdvertising\":false") }
    }

    @Test
    fun logoutGoesBackToLoginAndClearsTheSession() {
        val profile = profile(loggedIn())
        profile.findViewById<android.view.View>(R.id.logout_btn).performClick()
        dialog(profile, "LogoutPopup").findViewById<android.view.View>(R.id.logout_btn).performClick()
        run.reach(MainActivity::class.java)
        val prefs = profile.getSharedPreferences("elicaPrefs", 0)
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
        val list = home.findViewById<RecyclerView>(R.id.discovery_elica_recycle_view)
        run.until { (list.adapter?.itemCount ?: 0) > 1 }
        assertTrue(run.texts().toString(), run.texts().contains(home.getString(R.string.discover_elica)))
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<android.view.View>(R.id.streaming_video_view) != null })
    }

    @Test
    fun pushIsShownAndItsTapOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val payload = """{"push_id":"CLEAN_GREASE_FILTER","title":"Clean the filter","short_description":"It is time",
            "params":{"deviceId":"d1","filterId":"7"},"actions":[{"label":"Cleaned","type":"TO_BE_CLEAN"}]}"""
        Robolectric.setupService(ElicaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("elica@fcm").addData("payload", payload).build())
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Clean the filter", shadowOf(shown).contentTitle)
        assertEquals("Cleaned", shown.actions.single().title)
        run.open(shadowOf(shown.contentIntent).savedIntent)
        run.reach(SplashActivity::class.java)
    }
}
