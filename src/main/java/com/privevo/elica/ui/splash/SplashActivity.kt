/*
 * Shows an animated splash logo while a remember-me check and a countries-info download run, then
 * hands off to another activity. Two nullable flags record each result, with null meaning still
 * pending. A main-thread timer sets a third flag when it fires. checkSplashTimer is called by the
 * timer and by both LiveData observers, so whichever of the three events comes last triggers
 * navigation. The remember-me outcome picks the destination, and every route finishes this
 * activity.
 */
package com.privevo.elica.ui.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.legalclauses.LegalClausesActivity
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import com.privevo.elica.viewmodel.DeviceViewModel
import com.privevo.elica.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private val mViewModel: LoginViewModel by viewModels { viewModelFactory }
    private val mCountriesInfoViewModel: CountriesInfoViewModel by viewModels { viewModelFactory }
    private val mDeviceViewModel: DeviceViewModel by viewModels { viewModelFactory }

    /**
     * Set only by mSplashRunnable, so the splash lasts at least MAX_SPLASH_DURATION (5500 ms) even
     * when both results arrive sooner.
     */
    private var mSplashTimerExpired = false
    private val mSplashHandler = Handler(Looper.getMainLooper())
    private val mSplashRunnable = Runnable {
        mSplashTimerExpired = true
        checkSplashTimer()
    }
    /**
     * Stays null until the countries observer sees SUCCESS or ERROR; checkSplashTimer only tests
     * for non-null, so a failed download still lets the splash end.
     */
    private var countriesInfoReceived: Boolean? = null
    /**
     * Null while pending; true leads to goToPostLoginPage and false to
     * goToPostModeSelectionIfPossible.
     */
    private var isRememberMeValid: Boolean? = null
    @Inject
    lateinit var sessionManager: SessionManager

    override fun getLayout(): Int = R.layout.fragment_splash_page

    override fun ready() {
        Glide.with(this).asGif().load(R.drawable.splash_animation).into(findViewById<AppCompatImageView>(R.id.logo_iv))
        // The delay starts before the requests, so time spent on the network counts toward the
        // 5500 ms rather than adding to it.
        mSplashHandler.postDelayed(mSplashRunnable, MAX_SPLASH_DURATION)

        attachObserver()
        mViewModel.onAppStarted()
        mCountriesInfoViewModel.downloadCountriesInfo()


    }


    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    override fun onDestroy() {
        // Dropping the pending runnable keeps it from calling checkSplashTimer and starting an
        // activity after this one is destroyed.
        mSplashHandler.removeCallbacks(mSplashRunnable)
        super.onDestroy()
    }

    private fun attachObserver() {
        mCountriesInfoViewModel.getCountriesInfoLiveData().observe(this) { it ->
            Timber.d("[SplashActivity Observer] countriesInfoObserver changed with status ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    Timber.d("countriesInfo success")
                    countriesInfoReceived = true
                    checkSplashTimer()
                }
                Resource.Status.ERROR -> {
                    Timber.d("countriesInfo Error")
                    countriesInfoReceived = false
                    checkSplashTimer()
                }
                // LOADING only logs; it leaves countriesInfoReceived untouched, so the splash
                // keeps waiting.
                Resource.Status.LOADING -> {
                    Timber.d("countriesInfo loading")
                }
            }
        }


        mViewModel.authenticationLiveData.observe(this) { it ->
            Timber.d("[SplashActivity Observer] rememberMeObserver changed with status ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    Timber.d("RememberMe success")
                    isRememberMeValid = true
                    checkSplashTimer()
                }
                Resource.Status.ERROR -> {
                    Timber.d("RememberMe Error")
                    isRememberMeValid = false
                    checkSplashTimer()
                }
                Resource.Status.LOADING -> {
                    Timber.d("RememberMe loading")
                }
            }
        }
    }

    // Leaves the splash only once the delay has elapsed and both results are known
    private fun checkSplashTimer() {
        if (mSplashTimerExpired && isRememberMeValid != null && countriesInfoReceived != null)
            // The non-null test in the condition just above guarantees that this !! holds.
            when (isRememberMeValid!!) {
                true -> goToPostLoginPage()
                false -> goToPostModeSelectionIfPossible()
            }
    }

    private fun goToPostModeSelectionIfPossible() {
        // With a saved direct CUID, mode selection is skipped: the session manager is switched to
        // Wi-Fi direct mode before NavigationActivity starts.
        if (mDeviceViewModel.getSavedDirectCuid() != null) {
            val intent = Intent(this, NavigationActivity::class.java)
            sessionManager.isWifiDirectMode = true
            startActivity(intent)
            finish()
        } else goToModeSelectionFragment()
    }

    private fun goToPostLoginPage() {
        if (mViewModel.areTermsAndCondsValid()) {
            val intent = Intent(this, NavigationActivity::class.java)
            // Only launches that carry the push marker forward their extras, so NavigationActivity
            // can act on the notification.
            if (this.intent?.extras?.containsKey("com.privevo.elica.pushnotification.from_push") == true) {
                Timber.d("handleIntent from push")
                intent.putExtras(this.intent)
            }
            startActivity(intent)
            finish()

        } else {
            // If the terms are not valid, the legal clauses screen comes first, and any push
            // extras are not passed along.
            startActivity(Intent(this, LegalClausesActivity::class.java))
            finish()
        }
    }

    private fun goToModeSelectionFragment() {
        // Reached when remember-me failed and no direct CUID is saved.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        const val TAG = "SplashActivity"
        private const val MAX_SPLASH_DURATION = 5500L
    }
}
