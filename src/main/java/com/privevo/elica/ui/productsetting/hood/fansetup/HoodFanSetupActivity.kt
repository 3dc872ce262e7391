/*
 * Hosts the fan-speed setup screen for one device. ready reads the Device passed through
 * getIntent, builds a light toolbar whose back action calls onBackPressed, and shows
 * HoodFanSetupFragment seeded with the device's stored auto speed and its data model as a map.
 * When the fragment reports a chosen speed through onSavePreferredFanSpeed, the activity stores it
 * under the device id via ProductSettingViewModel and closes.
 */
package com.privevo.elica.ui.productsetting.hood.fansetup

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProductSettingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HoodFanSetupActivity : Hilt_HoodFanSetupActivity(), HoodFanSetupFragment.InteractionListener {
    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    private val mViewModel: ProductSettingViewModel by viewModels { viewModelFactory }

    override fun ready() {
        // A missing device still opens the fragment: the speed lookup then uses an empty id and
        // the data model lookup gets a null index.
        val device = intent?.getParcelableExtra<Device>(KEY_BUNDLE_DEVICE)
        setupToolbar()
        goToFragment(
            tag = HoodFanSetupFragment.TAG,
            fragment = HoodFanSetupFragment.instance(
                getString(R.string.fan_setup_description_2),
                savedSpeed = mViewModel.getDeviceAutoSpeed(device?.id ?: ""),
                dataModel = IoTUtils.readDeviceDataModel(this, device?.dataModelIdx)
                    ?.let { with(com.privevo.elica.IoTUtils) { it.toHashMap() } }
            )
        )
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.fan_setup))
                .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                .setCtaClickListener {
                    if (it == Constants.TOOLBAR_CTA_BACK) {
                        onBackPressed()
                    }
                }
        )
    }

    override fun onSavePreferredFanSpeed(speed: Int) {
        // Android 13 and later use the typed overload, while older versions cast the untyped
        // result, so a missing extra or one of another type yields null on both paths.
        val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(KEY_BUNDLE_DEVICE, Device::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(KEY_BUNDLE_DEVICE) as? Device
        }
        // Without a device nothing is saved, yet the screen still finishes.
        device?.let {
            mViewModel.saveDeviceAutoSpeed(it.id, speed)
        }
        finish()
    }

    companion object {
        const val TAG = "HoodFanSetupActivity"

        private const val KEY_BUNDLE_DEVICE =
            "com.privevo.elica.ui.HoodFanSetupActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * ready and onSavePreferredFanSpeed both read the device back from the extra written here.
         */
        fun getIntent(context: Context, device: Device): Intent {
            val intent = Intent(context, HoodFanSetupActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE, device)
            return intent
        }
    }
}
