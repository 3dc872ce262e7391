/*
 * Renames a device that arrives in the launch Intent. getIntent packs a title and a Device into
 * the extras, and ready reads them back. ready then builds the toolbar, attaches the observer and
 * shows a RenameProductFragment filled with the device's current name. When the fragment calls
 * onRenameProduct, the activity asks DeviceViewModel to update the name. The observer then shows a
 * loader, and on success it returns RESULT_OK and finishes; on error it hides the loader and shows
 * a generic error dialog. The observer is attached before the fragment is shown, so it is in place
 * before any rename can be requested.
 */
package com.privevo.elica.ui.productsetting.core.renameproduct

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.DeviceViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RenameProductActivity : Hilt_RenameProductActivity(), RenameProductFragment.InteractionListener {
    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    private val mDeviceViewModel: DeviceViewModel by viewModels { viewModelFactory }
    private var mDevice: Device? = null

    override fun ready() {
        setupToolbar()
        attachObserver()

        // On API 33 and above the typed getParcelable is used; older versions use the deprecated
        // untyped overload with a safe cast. Either way, a missing or wrongly typed extra gives
        // null instead of throwing.
        mDevice = intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_BUNDLE_DEVICE, Device::class.java)

            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(KEY_BUNDLE_DEVICE) as? Device
            }
        }

        // With a null device the fragment still opens, showing an empty name, but onRenameProduct
        // will then do nothing.
        goToFragment(
            RenameProductFragment.instance(mDevice?.name ?: ""),
            RenameProductFragment.TAG
        )
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(intent?.getStringExtra(KEY_BUNDLE_TITLE) ?: "")
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener {
                    // TOOLBAR_CTA_BACK identifies the back button added above
                    when (it) {
                        // Only the back CTA is handled; any other id falls through the when
                        // without effect.
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                }
        )
    }

    private fun attachObserver() {
        with(mDeviceViewModel) {
            getUpdateDeviceNameLiveData().observe(this@RenameProductActivity) {
                when (it.status) {
                    Resource.Status.LOADING -> showLoader()
                    Resource.Status.SUCCESS -> {
                        hideLoader()
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // rename was saved.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    Resource.Status.ERROR -> {
                        hideLoader()
                        // The activity stays open after an error, so the user can press save
                        // again.
                        DialogUtils.showGenericErrorDialog(this@RenameProductActivity, supportFragmentManager)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    override fun onRenameProduct(name: String) {
        // An update is requested only when a device was read from the extras; the name is passed
        // exactly as the fragment sent it.
        mDevice?.let { mDeviceViewModel.updateDeviceName(it, name) }
    }

    companion object {
        const val TAG = "RenameProductActivity"

        private const val KEY_BUNDLE_DEVICE =
            "com.privevo.elica.ui.RenameProductActivity.KEY_BUNDLE_DEVICE"
        private const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.RenameProductActivity.KEY_BUNDLE_TITLE"

        /**
         * Builds the only extras layout that ready understands; the keys are private, so callers
         * must use this to launch the screen.
         */
        fun getIntent(context: Context, title: String, device: Device): Intent {
            return Intent(context, RenameProductActivity::class.java).apply {
                putExtra(KEY_BUNDLE_TITLE, title)
                putExtra(KEY_BUNDLE_DEVICE, device)
            }
        }
    }
}
