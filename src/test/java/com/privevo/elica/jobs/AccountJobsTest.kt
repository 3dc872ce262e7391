package com.privevo.elica.jobs

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.AppRun
import com.privevo.elica.Cloud
import com.privevo.elica.R
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.ui.legalclauses.LegalClausesActivity
import com.privevo.elica.ui.recoverpassword.RecoverPasswordActivity
import com.privevo.elica.ui.support.SupportActivity
import com.privevo.elica.ui.userregistration.UserRegistrationActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account jobs: from the screen where a user starts each, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val run = AppRun()

    /**
     * Notification permission is granted before each test, so the app finds POST_NOTIFICATIONS
     * already held.
     */
    @Before
    fun notifications() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun stop() = run.stop()

    /**
     * Fails with a NullPointerException when no activity is current, and casts the found view to
     * whatever type the caller asks for.
     */
    private fun <T : View> v(id: Int): T = run.current!!.findViewById(id)
    private fun click(id: Int) = v<View>(id).performClick().also { run.idle() }
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun shown(tag: String) = run.shown(tag)
    private fun waitFor(tag: String) = run.until { shown(tag) }
    /**
     * Fails at once when no fragment has the tag, instead of returning null.
     */
    private fun fragment(tag: String) = (run.current as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)!!
    /** Waits for the popup under [tag] to show [text]. */
    private fun popupShows(text: Int, tag: String = "PopupFragment") =
        run.until { shown(tag) && run.texts(fragment(tag).view).contains(run.current!!.getString(text)) }

    private fun loginScreen() = run.loginScreen()
    private fun logIn(email: String, password: String = PASSWORD) = run.logIn(email, password)
    private fun me(email: String, password: String = PASSWORD) = run.cloud.me(email, password)
    /**
     * Cloud.account adds these pairs after its own map, so false here overrides its default
     * acceptedTermsClauses of true.
     */
    private fun account(email: String, active: Boolean = true, clausesAccepted: Boolean = true) =
        run.cloud.account(email, active, "acceptedTermsClauses" to clausesAccepted)

    @Test
    fun stayConnectedGoesStraightHomeOnTheNextStart() {
        account("anna@test.it")
        run.logIn("anna@test.it", stayConnected = true)
        run.reach(NavigationActivity::class.java).onBackPressed() // leaving home ends the session in memory
        run.launch()
        // check fails the test as soon as the login screen shows, instead of waiting until
        // run.until gives up.
        run.until { check(run.current !is MainActivity) { "login screen shown" }; run.current is NavigationActivity }
    }

    @Test
    fun savedDirectHoodGoesToTheDirectHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("elicaPrefs", 0).edit()
            .putString("PRODUCT_CUID", run.standIns.hood.cuid).commit()
        run.launch()
        assertTrue(run.reach(NavigationActivity::class.java).sessionManager.isWifiDirectMode)
    }

    @Test
    fun modeSelectionLeadsToLoginDirectHomeOrModeInfo() {
        run.launch()
        run.reach(MainActivity::class.java)
        waitFor("ModeSelectFragment")
        click(R.id.mode_info_btn)
        // The mode info button opens its dialog under the tag LogoutPopup.
        assertTrue(shown("LogoutPopup"))
        (fragment("LogoutPopup") as DialogFragment).dismiss()
        run.idle()
        click(R.id.login_cloud_btn)
        waitFor("LoginFragment")
        // Back from login returns to mode selection, which is waited for before the local control
        // button is clicked.
        run.current!!.onBackPressed()
        waitFor("ModeSelectFragment")
        click(R.id.local_control_btn)
        run.reach(NavigationActivity::class.java)
    }

    @Test
    fun logInWithWrongPasswordShowsTheErrorThenTheRightOneGoesHome() {
        account("bruno@test.it")
        logIn("bruno@test.it", "Wrong-pass1")
        // The login request is asynchronous, so the error appears only after the cloud refuses the
        // password.
        run.until { v<TextInputLayout>(R.id.password_layout).error != null }
        assertEquals(run.current!!.getString(R.string.login_error), v<TextInputLayout>(R.id.password_layout).error)
        type(R.id.password_et, PASSWORD)
        click(R.id.login_btn)
        run.reach(NavigationActivity::class.java)
    }

    @Test
    fun inactiveAccountGoesToThePinWhichRefusesAWrongOneAndActivatesWithTheRightOne() {
        account("carla@test.it", active = false)
        logIn("carla@test.it")
        run.reach(UserRegistrationActivity::class.java)
        waitFor("InsertPinFragment")
        // Uses "00000" unless that happens to be the real PIN, then "11111", so the first entry is
        // always wrong.
        enterPin("00000".takeIf { it != run.standIns.cloud.lastPin("carla@test.it") } ?: "11111")
        run.until { v<TextView>(R.id.pin_et_error).visibility == View.VISIBLE }
        enterPin(run.standIns.cloud.lastPin("carla@test.it")!!)
        popupShows(R.string.congratulations)
    }

    private fun enterPin(pin: String) {
        type(R.id.pin_et, pin)
        click(R.id.next_bg)
    }

    @Test
    fun registerANewAccountAndConfirmItWithThePin() {
        loginScreen()
        click(R.id.create_account_btn)
        run.reach(UserRegistrationActivity::class.java)
        waitFor("InsertPinFragment") // the data form is added under this tag
        type(R.id.email_et, "dario@test.it")
        type(R.id.password_et, PASSWORD)
        type(R.id.confirm_password_et, PASSWORD)
        click(R.id.country_et)
        waitFor("SelectionPopup")
        val popup = fragment("SelectionPopup").requireView()
        // Selects the first country in the list, then confirms the popup and idles.
        popup.findViewById<ListView>(R.id.items_list).let { it.performItemClick(it, 0, 0) }
        popup.findViewById<View>(R.id.confirm_bg).performClick()
        run.idle()
        click(R.id.terms_and_conditions_check)
        click(R.id.privacy_policy_check)
        click(R.id.radio2)
        // The submit button is enabled only once every field, the country, both checks and the
        // radio choice are set.
        assertTrue(v<Button>(R.id.submit_btn).isEnabled)
        click(R.id.submit_btn)
        // Waits both for the cloud to issue a PIN for the address and for the PIN screen's next
        // button to exist.
        run.until { run.standIns.cloud.lastPin("dario@test.it") != null && run.current!!.findViewById<View>(R.id.next_bg) != null }
        enterPin(run.standIns.cloud.lastPin("dario@test.it")!!)
        popupShows(R.string.congratulations)
    }

    @Test
    fun recoverThePasswordAndLogInWithTheNewOne() {
        account("elena@test.it")
        loginScreen()
        click(R.id.forgot_password_tv)
        run.reach(RecoverPasswordActivity::class.java)
        type(R.id.email_et, "elena@test.it")
        click(R.id.submit_btn)
        // Waits until the submitted email brings up the form with the PIN and new password fields.
        run.until { run.current!!.findViewById<View>(R.id.new_password_et) != null }
        type(R.id.pin_et, run.standIns.cloud.lastPin("elena@test.it")!!)
        type(R.id.new_password_et, "New-Passw0rd")
        type(R.id.repeat_new_password_et, "New-Passw0rd")
        click(R.id.submit_btn)
        popupShows(R.string.recovery_password_completed_description)
        // me logs in with the new password, so this passes only if the cloud stored the change.
        assertEquals("elena@test.it", me("elena@test.it", "New-Passw0rd")["email"].asText())
    }

    @Test
    fun acceptTheLegalClausesAfterLogin() {
        account("fabio@test.it", clausesAccepted = false)
        logIn("fabio@test.it")
        run.reach(LegalClausesActivity::class.java)
        waitFor("LegalClausesFragment")
        click(R.id.terms_and_conditions_check)
        click(R.id.start_btn)
        run.reach(NavigationActivity::class.java)
        // Confirms on the cloud, not just on screen, that accepting the clauses reached the
        // account.
        assertTrue(me("fabio@test.it")["acceptedTermsClauses"].asBoolean())
    }

    /** Demo mode lists the demo appliances; the hood's card opens its page, whose controls answer from the demo's state. */
    @Test
    fun demoModeListsTheDemoAppliancesAndOpensTheHood() {
        loginScreen()
        click(R.id.demo_btn)
        val home = run.reach(NavigationActivity::class.java)
        run.tab(R.id.my_appliances_tab) { run.texts().containsAll(listOf("Kitchen hood", "Living room Snap")) }
        val list = home.findViewById<RecyclerView>(R.id.devices_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Kitchen hood" in run.texts(it) }.performClick()
        val page = run.reach(HoodActivity::class.java)
        run.until { page.findViewById<TextView>(R.id.title_tv).text == "Kitchen hood" }
        // The light button sits inside the cooktop light atom, so the lookup goes through both
        // ids.
        val light = page.findViewById<View>(R.id.atom_cooktop_light).findViewById<View>(R.id.atom_light_bg)
        light.performClick()
        // The button shows as activated only once the demo's state has answered the click.
        run.until { light.isActivated }
        page.findViewById<View>(R.id.air_tv).findViewById<SwitchCompat>(R.id.switch_tv).isChecked = true
        // Turning the air switch on ends when the section's ring stops taking touches.
        run.until { !page.findViewById<View>(R.id.air_section).findViewById<RingView>(R.id.ring).isTouchable }
    }

    @Test
    fun homeTabsToolbarAndBack() {
        account("gino@test.it")
        logIn("gino@test.it")
        val home = run.reach(NavigationActivity::class.java)
        run.until { shown("DiscoverElicaFragment") } // no appliances yet
        run.tab(R.id.my_appliances_tab) { shown("PlpFragment") }
        run.tab(R.id.more_tab) { shown("SettingOptionsPopup") }
        val options = fragment("SettingOptionsPopup").requireView().findViewById<RecyclerView>(R.id.items_recycle)
        // The options list binds its rows asynchronously, so the first row is waited for before
        // clicking it.
        run.until { options.findViewHolderForAdapterPosition(0) != null }
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // support center
        run.reach(SupportActivity::class.java)
        // The home kept from before SupportActivity opened is sent back, and it finishes.
        home.onBackPressed()
        run.until { home.isFinishing }
    }

    @Test
    fun loginWaitsForAWellFormedEmailAndAFailedRequestShowsTheGenericError() {
        loginScreen()
        type(R.id.password_et, PASSWORD)
        for ((email, error) in listOf("" to R.string.error_empty_field, "not-an-email" to R.string.error_email_format)) {
            type(R.id.username_et, email)
            // Validation runs when focus leaves the field, so the listener is called directly to
            // show each error.
            v<EditText>(R.id.username_et).let { it.onFocusChangeListener.onFocusChange(it, false) }
            assertFalse(v<Button>(R.id.login_btn).isEnabled)
            assertEquals(run.current!!.getString(error), v<TextInputLayout>(R.id.username_layout).error)
        }
        type(R.id.username_et, "nobody@test.it")
        run.standIns.cloud.stop()
        click(R.id.login_btn)
        popupShows(R.string.generic_error_message)
    }

    companion object {
        /**
         * The same password Cloud registers accounts with, so logIn and me use it by default.
         */
        const val PASSWORD = Cloud.PASSWORD
    }
}
