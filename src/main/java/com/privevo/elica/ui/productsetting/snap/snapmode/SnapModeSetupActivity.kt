/*
 * Hosts SnapModeSetupFragment for one Device passed in the launch intent, under a light toolbar
 * with a back button. ready() reads the device, its stored auto speed from ProductSettingViewModel
 * and its data model, and passes all three to the fragment. When the fragment reports a chosen
 * speed through onSavePreferredSnapMode, the speed is saved for that device and the activity
 * closes. getIntent() builds the launch intent with the device stored under the key this class
 * reads back.
 */
package com.privevo.elica.ui.productsetting.snap.snapmode

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProductSettingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SnapModeSetupActivity : Hilt_SnapModeSetupActivity(), SnapModeSetupFragment.InteractionListener {
    private val mViewModel: ProductSettingViewModel by viewModels { viewModelFactory }

    override fun getLayout(): Int = R.layout.activity_secondary

    override fun ready() {
        // device is null when the extra is missing, and the later lines fall back instead of
        // failing.
        val device = intent?.getParcelableExtra<Device>(KEY_BUNDLE_DEVICE)

        setupToolbar()

        val description = getString(R.string.fan_setup_description_2)
        // With no device, the lookup runs with an empty id.
        val saveSpeed = mViewModel.getDeviceAutoSpeed(device?.id ?: "")
        val deviceModel = IoTUtils.readDeviceDataModel(this, device?.dataModelIdx)

        goToFragment(
                SnapModeSetupFragment.instance(
                        description,
                        saveSpeed,
                        deviceModel?.let {
                                // with(IoTUtils) brings toHashMap into scope as an extension
                                // declared there; a null model sends null to the fragment.
                                with(IoTUtils) { it.toHashMap() }
                        }),
                "SnapModeSetupFragment")
    }

    private fun setupToolbar(){
        findViewById<Toolbar>(R.id.toolbar)?.build(
                Toolbar.Builder()
                        .setStyle(Toolbar.ToolbarStyle.LIGHT)
                        .setTitle(getString(R.string.fan_setup))
                        .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                        .setCtaClickListener {
                            when (it) {
                                // Only the back CTA is handled, and any other id is ignored.
                                Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                            }
                        })
    }

    override fun onSavePreferredSnapMode(speed: Int) {
        // From API 33 on, the typed getParcelableExtra is used; earlier versions read an untyped
        // Parcelable and cast it, which gives null on a type mismatch.
        val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(KEY_BUNDLE_DEVICE, Device::class.java)
        else {
            intent.getParcelableExtra<Parcelable>(KEY_BUNDLE_DEVICE) as? Device
        }

        // Without a device nothing is saved, but finish() still runs, so the screen always closes.
        if (device != null) {
            mViewModel.saveDeviceAutoSpeed(device.id, speed)
        }
        finish()
    }

    companion object {
        /**
         * The key is private, so callers go through getIntent and the same key is used for writing
         * and reading.
         */
        private const val KEY_BUNDLE_DEVICE = "com.privevo.elica.ui.SnapModeSetupActivity.KEY_BUNDLE_DEVICE_ID"

        const val TAG = "SnapModeSetupActivity"

        fun getIntent(context: Context, device: Device): Intent = Intent(context, SnapModeSetupActivity::class.java)
                .putExtra(KEY_BUNDLE_DEVICE, device)
    }
}
