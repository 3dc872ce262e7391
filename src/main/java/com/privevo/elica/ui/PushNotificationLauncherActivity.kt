/*
 * Routes a launch that may come from a push notification: a logged-in session goes to
 * NavigationActivity, otherwise to SplashActivity, and this launcher finishes so it does not stay
 * in the back stack. Extras are copied to the next screen only when they contain the push marker
 * key, the same key MainActivity.goToPostLoginFragment checks before forwarding them.
 */
package com.privevo.elica.ui

import android.content.Intent
import com.privevo.elica.R
import com.privevo.elica.SessionManager
import com.privevo.elica.ui.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class PushNotificationLauncherActivity : Hilt_PushNotificationLauncherActivity() {

    @Inject lateinit var sessionManager: SessionManager

    override fun getLayout() = R.layout.activity_general

    override fun ready() {
        if (sessionManager.isLoggedIn()) goToPostLoginPage() else goToLoginPage()
    }

    private fun goToLoginPage() {
        val nextIntent = Intent(this, SplashActivity::class.java)

        if (intent?.extras?.containsKey("com.privevo.elica.pushnotification.from_push") == true) {
            nextIntent.putExtras(intent)
        }

        startActivity(nextIntent)
        finish()
    }

    private fun goToPostLoginPage() {
        val nextIntent = Intent(this, NavigationActivity::class.java)

        if (intent?.extras?.containsKey("com.privevo.elica.pushnotification.from_push") == true) {
            nextIntent.putExtras(intent)
        }

        startActivity(nextIntent)
        finish()
    }

    companion object {
        const val TAG = "PushNotificationLauncherActivity"
    }
}
