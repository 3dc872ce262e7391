/*
 * Runs the flow for deleting one device. The caller builds the launch intent with getIntent. On
 * ready, the activity reads the title and the parcelled Device back out, sets up the toolbar and
 * shows a DeleteProductFragment. When the user confirms, the fragment calls onDelete, which picks
 * one of two view-model calls by the device's Wi-Fi Direct flag. The result comes back through the
 * delete LiveData observed here, which shows the progress overlay, an error dialog or a RESULT_OK
 * finish.
 */
package com.privevo.elica.ui.productsetting.core.deleteproduct

import android.content.Context
import android.content.Intent
import android.os.Build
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
class DeleteProductActivity : Hilt_DeleteProductActivity(), DeleteProductFragment.InteractionListener {

    companion object {
        const val TAG = "DeleteProductActivity"
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.DeleteProductActivity.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DEVICE = "com.privevo.elica.ui.DeleteProductActivity.KEY_BUNDLE_DEVICE"

        /**
         * Title and device travel as extras under the keys above, and ready reads them back under
         * the same keys.
         */
        fun getIntent(context: Context, title: String, device:Device): Intent {
            val intent = Intent(context, DeleteProductActivity::class.java)
            intent.putExtra(KEY_BUNDLE_TITLE, title)
            intent.putExtra(KEY_BUNDLE_DEVICE, device)
            return intent
        }
    }

    /**
     * Built through the injected viewModelFactory and scoped to this activity, so the observer and
     * onDelete share one instance.
     */
    private val mDeviceViewModel: DeviceViewModel by viewModels { viewModelFactory }

    /**
     * Stays null when the intent has no extras or no device under the key.
     */
    private var mDevice: Device? = null

    override fun ready() {
        setupToolbar()
        // The observer is attached before the fragment exists, so it is in place before any delete
        // can start.
        attachObserver()

        val bundle = intent.extras
        mDevice = if (bundle != null) {
            // From API 33 the class-typed getParcelable overload is used, because older releases
            // only offer the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_BUNDLE_DEVICE, Device::class.java)
            } else {
                bundle.getParcelable(KEY_BUNDLE_DEVICE)
            }
        } else {
            null
        }

        // Wi-Fi Direct devices (or a missing device) are deleted without asking for a password
        goToFragment(
            DeleteProductFragment.instance(
                !(mDevice?.isWifiDirect ?: true)
            ), DeleteProductFragment.TAG)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(intent?.getStringExtra(KEY_BUNDLE_TITLE) ?: "")
                // TOOLBAR_CTA_BACK identifies the back button
                .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                .setCtaClickListener { id ->
                    if (id == Constants.TOOLBAR_CTA_BACK) {
                        onBackPressed()
                    }
                }
        )
    }

    private fun attachObserver(){
        // Bound to this activity's lifecycle, and each status of the delete Resource maps to one
        // screen state.
        mDeviceViewModel.getDeleteDeviceLiveData().observe(this){
            when(it.status){
                Resource.Status.LOADING->{
                    showLoader()
                }
                Resource.Status.ERROR->{
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
                Resource.Status.SUCCESS->{
                    hideLoader()
                    // RESULT_OK tells the launching screen that the device was deleted before this
                    // screen closes.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun showLoader(){
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader(){
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    /**
     * Called by the fragment's confirm button. Wi-Fi Direct devices also have their configuration
     * file removed and ignore the password, while other devices are deleted with the typed
     * password. When no device was passed, nothing is sent.
     */
    override fun onDelete(password: String) {
        mDevice?.let { device->
            if (device.isWifiDirect) {
                mDeviceViewModel.deleteDeviceAndRemoveConfigurationFile(device.id)
            } else {
                mDeviceViewModel.deleteDevice(device.id, password)
            }
        }
    }
}
