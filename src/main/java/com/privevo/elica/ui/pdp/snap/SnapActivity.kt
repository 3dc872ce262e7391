/*
 * Shows the Snap device screen. It reads a device id from the launch intent, passes it to
 * SnapViewModel, shows SnapGeneralFragment and fills the title once the view model's device
 * LiveData reports success. The activity listens for its fragments and popups. It turns timer
 * choices into setSnapTimeInterval calls, opens the mode guide popup and routes setting options to
 * other activities using the cached mDevice. A settings activity opened for result can close this
 * screen or make the view model run updateDataModel.
 */
package com.privevo.elica.ui.pdp.snap

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.bottomsheet.PopupSetTimeFragment
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity
import com.privevo.elica.ui.pdp.snap.general.SnapGeneralFragment
import com.privevo.elica.ui.pdp.snap.general.SnapGeneralFragment.TimerMode
import com.privevo.elica.ui.pdp.snap.general.SnapLightSettingsFragment
import com.privevo.elica.ui.pdp.snap.general.SnapModeGuidePopupFragment
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.productsetting.snap.SnapProductSettingActivity
import com.privevo.elica.ui.productsetting.snap.listoption.SnapOperationSettingsActivity
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsActivity
import com.privevo.elica.ui.settings.SettingOptionsPopup
import com.privevo.elica.ui.support.SupportActivity
import com.privevo.elica.ui.widget.LoaderView
import com.privevo.elica.viewmodel.SnapViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SnapActivity : Hilt_SnapActivity(), SnapGeneralFragment.InteractionListener,
    SettingOptionsPopup.InteractionListener, SnapLightSettingsFragment.InteractionListener,
    PopupSetTimeFragment.InteractionListener, SnapModeGuidePopupFragment.InteractionListener {

    private val mSnapViewModel : SnapViewModel by viewModels { viewModelFactory }

    /** Device data used for app logic. */
    private var mDevice: Device? = null
    override fun getLayout() = R.layout.activity_pdp_general

    /**
     * When the id is missing, only an error dialog is added. The general fragment, top bar and
     * observers are still set up, so the screen opens without a device id having been set.
     */
    override fun ready() {
        val deviceId = intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)
        if (deviceId != null) {
            mSnapViewModel.setDeviceId(deviceId)
        } else {
            DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
        }
        goToFragment(SnapGeneralFragment.instance(), "SnapGeneralFragment")

        // The right button is decided once here, from whatever getProductSettingsList returns at
        // this moment.
        setupTopBar()
        attachObservers()
    }

    override fun onResume() {
        super.onResume()
        // The loader is made visible on every resume by setting visibility directly rather than
        // through show(). It stays up until a hideLoader call hides it.
        findViewById<View>(R.id.loader).visibility = View.VISIBLE
    }
    private fun setupTopBar() {
        findViewById<AppCompatImageView>(R.id.left_btn).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        val productSettingsList = mSnapViewModel.getProductSettingsList()
        // A null or empty list hides the right button, so the settings popup cannot be opened.
        if (!productSettingsList.isNullOrEmpty()) {
            val rightBtn = findViewById<AppCompatImageView>(R.id.right_btn)
            rightBtn.visibility = View.VISIBLE
            rightBtn.setOnClickListener {
                SettingOptionsPopup.instance(productSettingsList)
                    .show(supportFragmentManager, "SettingOptionsPopup")
            }
        } else findViewById<AppCompatImageView>(R.id.right_btn).visibility = View.GONE
    }

    private fun attachObservers() {
        // mDevice stays null until the first SUCCESS, and every setting option below depends on
        // it. Statuses other than SUCCESS and ERROR are ignored.
        mSnapViewModel.getLoadDeviceLD().observe(this) { deviceResource: Resource<Device> ->
            Timber.d("[getLoadDeviceLD] observer change status with " + deviceResource.status)
            when (deviceResource.status) {
                Resource.Status.SUCCESS -> {
                    mDevice = deviceResource.data
                    findViewById<TextView>(R.id.title_tv).setText(deviceResource.data?.name)
                }
                Resource.Status.ERROR -> {
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
                else -> {}
            }
        }
    }

    override fun onLightSettingsClicked() {
        goToFragmentWithBackStack(SnapLightSettingsFragment.instance(),
                "LightSnapSettingsFragment")
    }

    override fun onSetTimeClicked(timerMode: TimerMode) {
        when (timerMode) {
            TimerMode.TURN_ON -> {
                val description = getString(R.string.set_time_snap_turn_on)
                val turnMode = getString(R.string.turn_on_form)
                // The popup is seeded with the current start time. The request code tells
                // onTimeSelected which edge of the interval to replace.
                goToTimerPage(description, turnMode, mSnapViewModel.getSnapTimeInterval()?.start, TURN_ON_TIME_REQUEST_CODE)
            }
            TimerMode.TURN_OFF -> {
                val description = getString(R.string.set_time_snap_turn_off)
                val turnMode = getString(R.string.turn_off_to)
                goToTimerPage(description, turnMode, mSnapViewModel.getSnapTimeInterval()?.end, TURN_OFF_TIME_REQUEST_CODE)
            }
        }

    }

    /**
     * Rebuilds the whole interval and replaces only the edge named by the request code. For
     * example, with start "08:00", end "20:00" and code 5001 with "22:00", the saved pair is
     * ("08:00", "22:00"). Any other code saves the current pair again.
     */
    override fun onTimeSelected(time: String, requestCode: Int) {
        Timber.d("Selected Time: $time")
        val startTime =  mSnapViewModel.getSnapTimeInterval()?.start
        val endTime =  mSnapViewModel.getSnapTimeInterval()?.end
        when (requestCode) {
            TURN_ON_TIME_REQUEST_CODE -> {
                mSnapViewModel.setSnapTimeInterval(startTime = time, endTime = endTime)
            }
            TURN_OFF_TIME_REQUEST_CODE -> {
                mSnapViewModel.setSnapTimeInterval(startTime = startTime, endTime = time)
            }
            else -> {
                mSnapViewModel.setSnapTimeInterval(startTime = startTime, endTime = endTime)
            }
        }
    }

    /**
     * Clears one edge by passing null for it, while the other edge is kept as it is.
     */
    override fun onDeactivateTimeClicked(timerMode: TimerMode) {
        val startTime =  mSnapViewModel.getSnapTimeInterval()?.start
        val endTime =  mSnapViewModel.getSnapTimeInterval()?.end
        when (timerMode) {
            TimerMode.TURN_ON -> mSnapViewModel.setSnapTimeInterval(null, endTime)
            TimerMode.TURN_OFF -> mSnapViewModel.setSnapTimeInterval(startTime, null)
            else -> mSnapViewModel.setSnapTimeInterval(startTime, endTime)
        }
    }

    private fun goToTimerPage(description: String, turnMode: String, time: String?, requestCode: Int? = null) {
        // When there is no interval or no value for that edge, the popup starts from the default
        // time format string.
        val default = time ?: getString(R.string.default_time_format)
        // A null request code becomes -1, which falls into the else branch of onTimeSelected and
        // saves the interval unchanged.
        PopupSetTimeFragment.instance(description, turnMode, default, requestCode ?: -1)
            .show(supportFragmentManager, "PopupSetTimeFragment")
    }

    override fun onSettingOptionClicked(optionClicked: String, device: Device?) {
        // Four known option strings open dedicated activities and return. Any other string goes
        // straight to SnapProductSettingActivity with the device id. Every path needs mDevice, so
        // nothing happens before the device has loaded.
        when (optionClicked) {
            "StatisticsFragment" -> {
                mDevice?.let { startActivity(StatisticsActivity.getIntent(this, it.id)) }
                return
            }
            "ContactUsFragment" -> {
                mDevice?.let { startActivity(SupportActivity.getIntent(this, it.id)) }
                return
            }
            "DownloadPdfFragment" -> {
                mDevice?.let {
                    startActivity(DownloadPdfActivity.getIntent(this, getString(R.string.product_manual),
                            R.drawable.img_download, it.productManualUrl))
                }
                return
            }
            "SnapOperationSettingsActivity" -> {
                mDevice?.let {
                    // This is opened for result so that onActivityResult can act on what the
                    // settings screen reports back under SETTINGS_REQUEST_CODE.
                    startActivityForResult(SnapOperationSettingsActivity.getIntent(this, it.id), SETTINGS_REQUEST_CODE)
                }
                return
            }
        }

        mDevice?.id?.let { startActivity(SnapProductSettingActivity.getIntent(this, optionClicked, it)) }
    }

    override fun onModeClicked(operatingMode: OperatingMode) {
        // The popup content for the tapped mode is taken from the view model.
        SnapModeGuidePopupFragment.instance(mSnapViewModel.getSnapOperatingModeInfo(operatingMode))
            .show(supportFragmentManager, "SnapModePopupFragment")
    }

    override fun onRapidGuideClicked(operatingMode: OperatingMode?, popupFragment: SnapModeGuidePopupFragment) {
        // The popup is always dismissed. The guide is saved as read only when a mode was passed,
        // using its mode value.
        popupFragment.dismiss()
        operatingMode?.let { mSnapViewModel.saveReadSnapModeGuide(it.mode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST_CODE) {
            when (resultCode) {
                // Result code 2 closes this screen as well, and code 3 calls updateDataModel.
                // Other codes are ignored.
                2 -> finish()
                3 -> mSnapViewModel.updateDataModel()
            }
        }
    }

    fun hideTopBar() {
        findViewById<View>(R.id.topbar).visibility = View.GONE
    }

    fun showTimedLoader(timeout: Long, actionOnDismiss: () -> Unit) {
        // The timeout and callback are passed unchanged to the shared LoaderView under
        // R.id.loader.
        findViewById<LoaderView>(R.id.loader).showWithTimer(timeout, actionOnDismiss)
    }

    fun showLoader() {
        findViewById<LoaderView>(R.id.loader).show()
    }

    fun hideLoader() {
        findViewById<LoaderView>(R.id.loader).hide()
    }

    companion object {
        const val TAG = "SnapActivity"
        /**
         * The key is private, so getIntent is the only way shown here to put the device id into
         * the intent.
         */
        private const val KEY_BUNDLE_DEVICE_ID = "com.privevo.elica.ui.SnapActivity.KEY_BUNDLE_DEVICE_ID"
        /**
         * Codes 5000 and 5001 tell the two timer popups apart in onTimeSelected. Code 6000 marks
         * results from the operation settings activity.
         */
        private const val TURN_ON_TIME_REQUEST_CODE = 5000
        private const val TURN_OFF_TIME_REQUEST_CODE = 5001
        private const val SETTINGS_REQUEST_CODE = 6000

        fun getIntent(context: Context, deviceId: String): Intent {
            val intent = Intent(context, SnapActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }
    }
}
