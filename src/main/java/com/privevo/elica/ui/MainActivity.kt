/*
 * Entry screen that hosts a mode-selection step and a login step in one activity, and routes to
 * other screens from the callbacks those two fragments raise. ready shows ModeSelectFragment under
 * the plain toolbar, and goToLoginFragment swaps in LoginFragment with a toolbar that has a back
 * CTA. The fragment tags are shared state: onBackPressed looks up "LoginFragment" to decide
 * between returning to mode selection and closing. Routes that leave for NavigationActivity or
 * LegalClausesActivity after login finish this activity, while registration, password recovery and
 * demo mode keep it underneath.
 */
package com.privevo.elica.ui

import android.content.Intent
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.ui.legalclauses.LegalClausesActivity
import com.privevo.elica.ui.login.LoginFragment
import com.privevo.elica.ui.recoverpassword.RecoverPasswordActivity
import com.privevo.elica.ui.start.ModeInfoPopup
import com.privevo.elica.ui.start.ModeSelectFragment
import com.privevo.elica.ui.userregistration.UserRegistrationActivity
import com.privevo.elica.ui.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ModeSelectFragment.InteractionListener, LoginFragment.InteractionListener {

    override fun getLayout() = R.layout.activity_general

    override fun ready() {
        setupToolbar()

        goToFragment(
            fragment = ModeSelectFragment.instance(),
            tag = "ModeSelectFragment"
        )
    }

    /**
     * Toolbar without a back CTA, used at start and again when leaving the login step so the CTA
     * added by setupToolbarWithBack disappears.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)
            .build(
                Toolbar.Builder()
                    .setStyle(Toolbar.ToolbarStyle.DARK)
                    .setIconId(R.drawable.logo)
                    .setDivider(false)
            )
    }

    /**
     * Its back CTA calls onBackPressed, so the CTA and the system back key take the same path.
     */
    private fun setupToolbarWithBack() {
        findViewById<Toolbar>(R.id.toolbar)
            .build(
                Toolbar.Builder()
                    .setStyle(Toolbar.ToolbarStyle.DARK)
                    .setIconId(R.drawable.logo)
                    .setDivider(false)
                    // TOOLBAR_CTA_BACK identifies the back CTA
                    .addCtaLeft(
                        id = Constants.TOOLBAR_CTA_BACK,
                        text = getString(R.string.app_name),
                        iconRes = R.drawable.ic_arrow_back
                    )
                    .setCtaClickListener { id ->
                        Timber.d("on CTA clicked (id=${id})")
                        // Only the back CTA id TOOLBAR_CTA_BACK triggers back navigation; other ids are only
                        // logged.
                        if (id == Constants.TOOLBAR_CTA_BACK) {
                            onBackPressed()
                        }
                    }
            )
    }

    /*
     * Callbacks from Fragments
     */

    override fun onUserLoggedIn(areLegalClausesAccepted:Boolean) {
        // Both branches finish this activity, so the login screen is not left in the back stack;
        // unlike goToPostLoginFragment, no push extras are forwarded.
        if (areLegalClausesAccepted) {
            startActivity(Intent(this, NavigationActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, LegalClausesActivity::class.java))
            finish()
        }
    }

    /**
     * This activity is not finished, so leaving registration returns to the login step.
     */
    override fun onUserInactive(user: String) {
        startActivity(
            UserRegistrationActivity.getIntent(
                context = this,
                creationMode = UserRegistrationActivity.CreationMode.ACTIVE_USER,
                email = user
            )
        )
    }

    override fun onForgotPassword() {
        startActivity(Intent(this, RecoverPasswordActivity::class.java))
    }

    override fun onCreateAccountClicked() {
        startActivity(
            UserRegistrationActivity.getIntent(
                context = this,
                creationMode = UserRegistrationActivity.CreationMode.NEW_USER
            )
        )
    }

    override fun onDemoModeClicked() {
        startActivity(Intent(this, NavigationActivity::class.java))
    }

    /**
     * Example: on the login step the "LoginFragment" tag is found, so the plain toolbar and
     * ModeSelectFragment return instead of exiting; on mode selection the lookup is null and the
     * activity finishes.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag("LoginFragment") != null) {
            setupToolbar()

            goToFragment(
                fragment = ModeSelectFragment.instance(),
                tag = "ModeSelectFragment"
            )
        } else {
            finish()
        }
    }

    override fun goToLoginFragment() {
        setupToolbarWithBack()

        goToFragment(
            fragment = LoginFragment.instance(),
            tag = "LoginFragment"
        )
    }

    override fun goToPostLoginFragment(areTermsAndConditionValid:Boolean) {
        if (areTermsAndConditionValid) {
            val nextIntent = Intent(this, NavigationActivity::class.java)

            // Extras are forwarded only when the launching intent carries the push marker key, and
            // then all of its extras go along, not just that key.
            if (intent?.extras?.containsKey("com.privevo.elica.pushnotification.from_push") == true) {
                Timber.d("handleIntent from push")
                nextIntent.putExtras(intent)
            }

            startActivity(nextIntent)
            finish()
        } else {
            startActivity(Intent(this, LegalClausesActivity::class.java))
            finish()
        }
    }

    override fun goToNavigationActivity() {
        startActivity(Intent(this, NavigationActivity::class.java))
        finish()
    }

    override fun goToModeInfo() {
        ModeInfoPopup
            .instance()
            .show(supportFragmentManager, "LogoutPopup")
    }
}
