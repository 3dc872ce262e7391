/*
 * Shows statistics for one device, whose id arrives as an intent extra written by getIntent. On
 * ready, the toolbar is built and the statistics LiveData is observed. If the id is present and
 * non-empty it is handed to the view model; otherwise a generic error dialog is shown and nothing
 * is loaded. Each Resource status then sets the progress overlay and passes either the statistics
 * fragment or the unavailable fragment to goToFragment.
 */
package com.privevo.elica.ui.productsetting.snap.statistics

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.ui.GeneralErrorFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.StatisticsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatisticsActivity : Hilt_StatisticsActivity(), StatisticsFragment.InteractionListener,
    GeneralErrorFragment.InteractionListener {

    /**
     * Obtained through viewModels, so the same instance survives configuration changes and its
     * LiveData keeps the last loaded result.
     */
    val mViewModel by viewModels<StatisticsViewModel> { viewModelFactory }

    override fun getLayout() = R.layout.activity_secondary

    override fun ready() {
        // Init
        setupToolbar()
        // Observers are attached before init, so the loading and result states that init produces
        // reach this activity.
        attachObservers()
        // Inside run, this is the id string, so the dialog calls need this@StatisticsActivity. A
        // missing extra and an empty id both end in the same error dialog.
        intent.extras?.getString(KEY_BUNDLE_DEVICE_ID)?.run {
            if (this.isNotEmpty()) {
                mViewModel.init(this)
            } else {
                DialogUtils.showGenericErrorDialog(this@StatisticsActivity, supportFragmentManager)
            }
        } ?: DialogUtils.showGenericErrorDialog(this@StatisticsActivity, supportFragmentManager)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.DARK)
                .setTitle(getString(R.string.statistics))
                .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                .setDivider(true)
                .setCtaClickListener {
                    when (it) {
                        // TOOLBAR_CTA_BACK must match the id given to addCtaLeft above; any other id is
                        // ignored.
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                }
        )
    }

    private fun attachObservers() {
        mViewModel.getStatisticsLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> showLoader()
                Resource.Status.ERROR -> {
                    hideLoader()
                    goToFragment(
                        StatisticsUnavailableFragment.instance(),
                        "StatisticsUnavailableFragment")
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    goToFragment(StatisticsFragment.instance(), "StatisticsFragment")
                }
                else -> {}
            }
        }
    }

    private fun showLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    companion object {
        /**
         * Read back in ready under the same key that getIntent writes, so the two must stay
         * identical.
         */
        private const val KEY_BUNDLE_DEVICE_ID =
            "com.privevo.elica.ui.StatisticsActivity.KEY_BUNDLE_DEVICE_ID"

        const val TAG = "StatisticsActivity"

        fun getIntent(context: Context, deviceId: String): Intent {
            return Intent(context, StatisticsActivity::class.java).apply {
                putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            }
        }
    }
}
