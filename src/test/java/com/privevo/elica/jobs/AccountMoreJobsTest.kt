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
import com.google.firebase.messaging.RemoteMessage
import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService
import com.privevo.elica.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs of a logged-in user from the home screen: discover, profile, settings, support, pages, pushes. */
@RunWith(RobolectricTestRunner::class)
class AccountMoreJobsTest {
    private val run = AppRun()
    private val email = "anna@test.local"
    private val password = Cloud.PASSWORD

    @After
    fun stop() = run.stop()

    /** A new account, with first and last name and the promo consent, logged in through the app. */
    private fun loggedIn(): NavigationActivity {
        run.cloud.account(email, true, "firstName" to "Anna", "lastName" to "Rossi", "country" to "IT", "acceptedAdvertising" to true)
        return run.home(email)
    }

    /** What the cloud holds for the user, or the login's refusal. */
    private fun cloudUser(): String = runCatching { run.cloud.me(email).toString() }.getOrElse { it.message!! }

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
