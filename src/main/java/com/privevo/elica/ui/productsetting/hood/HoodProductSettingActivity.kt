/*
 * Shows one device-settings screen chosen by the launching intent. It reads a device id and an
 * option name, then asks ProductSettingViewModel for the device, and for the user too unless the
 * session is in Wi-Fi direct mode. Two LiveData observers turn a shared progress overlay on and
 * off. Once a device is held, they run fragment selection. The hosted fragments call back here to
 * dial support, open a warranty link or download the warranty PDF. These actions use the country
 * name taken from the user info, and the download first passes a storage-permission check on older
 * platforms.
 */
package com.privevo.elica.ui.productsetting.hood

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.productsetting.core.ChangeCustomizationFragment
import com.privevo.elica.ui.productsetting.core.ProductDetailsFragment
import com.privevo.elica.ui.support.PopupCallFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProductSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * @goals
 * The HoodProductSettingActivity acts as an hosting activity for several modules related
 * to product settings. It is built as a dynamic container, in charge of redirecting from
 * a specific module to another. It makes use of intents in order to build the right
 * fragment for settings.
 */

@AndroidEntryPoint
class HoodProductSettingActivity : Hilt_HoodProductSettingActivity(),
    ProductDetailsFragment.InteractionListener,
    PopupCallFragment.InteractionListener, PopupFragment.InteractionListener,
    ChangeCustomizationFragment.InteractionListener {

    companion object {
        const val TAG = "ProductSettingsActivity"

        private const val KEY_BUNDLE_OPTION_SELECTED = "com.privevo.elica.ui.ProductSettingsActivity.KEY_BUNDLE_OPTION_SELECTED"
        private const val KEY_BUNDLE_DEVICE_ID = "com.privevo.elica.ui.ProductSettingsActivity.KEY_BUNDLE_DEVICE_ID"

        private const val PERMISSIONS_DENIED_CODE = 6000
        private const val WARRANTY_DOWNLOAD_PERMISSION_CODE = 7000

        /**
         * The option name must equal one of the strings matched in handleProductSettingOptions, or
         * the screen loads the device but shows no fragment.
         */
        fun getIntent(context: Context, optionSelected: String, deviceId: String): Intent {
            val intent = Intent(context, HoodProductSettingActivity::class.java)
            intent.putExtra(KEY_BUNDLE_OPTION_SELECTED, optionSelected)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }
    }

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * The view model is created lazily on first access and keeps the LiveData that both observers
     * read.
     */
    private val mViewModel by viewModels<ProductSettingViewModel> { viewModelFactory }

    /**
     * Only the device observer sets this, and fragment selection runs only once it is non-null.
     */
    private var mDevice: Device? = null
    /**
     * The user and country name come only from the user-info stream. In Wi-Fi direct mode they
     * stay null, so country lookups fall back to an empty name.
     */
    private var mUser: User? = null
    private var countryName: String? = null

    override fun getLayout() = R.layout.activity_secondary

    override fun ready() {
        val deviceId = intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)
        deviceId?.let {
            // Wi-Fi direct mode fetches only the device. Otherwise both device and user info are
            // requested, and each reports through its own LiveData.
            if (sessionManager.isWifiDirectMode) mViewModel.getDeviceById(it) else
                mViewModel.getDeviceAndUserInfo(it)
        }

        // The observers are still attached when the intent has no device id, but then nothing is
        // requested.
        attachObservers()
    }

    private fun setupToolbar(title: String) {
        // The CTA id TOOLBAR_CTA_BACK given here is the one the click listener tests to go back.
        findViewById<com.privevo.elica.ui.widget.Toolbar?>(R.id.toolbar)?.build(
            com.privevo.elica.ui.widget.Toolbar.Builder().setStyle(
                Toolbar.ToolbarStyle.LIGHT).setTitle(title).addCtaLeft(
                Constants.TOOLBAR_CTA_BACK,
                getString(R.string.app_name),
                R.drawable.ic_arrow_back).setCtaClickListener { cta->
                    if (cta == Constants.TOOLBAR_CTA_BACK) onBackPressed()
            }
        )
    }

    private fun attachObservers() {
        mViewModel.getDeviceLiveData().observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> { showLoader() }

                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // A successful result with null data leaves mDevice null, so no fragment is
                    // chosen.
                    mDevice = it.data
                    mDevice?.let {
                        handleProductSettingOptions()
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        mViewModel.getUserInfoLiveData().observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> { showLoader() }

                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mUser = it.data
                    countryName = it.data?.country?.name
                    // If the device arrived first, selection runs a second time so that
                    // ProductDetailsFragment is rebuilt with the now-known user. If the user
                    // arrives first, this branch waits for the device observer.
                    mDevice?.let {
                        handleProductSettingOptions()
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    private fun handleProductSettingOptions() {
        // The option name is compared as a plain string against the fragment names below. Any
        // other value, or a missing extra, falls into the empty else branch.
        when (intent.getStringExtra(KEY_BUNDLE_OPTION_SELECTED)) {
            "ProductDetailsFragment" -> mDevice?.let {
                goToFragment(ProductDetailsFragment.instance(it, mUser), "ProductDetailsFragment")
            }

            "ChangeLedFragment" -> {
                // The LED screen starts with an empty selector list and no current selection.
                goToFragment(
                    ChangeCustomizationFragment.instance(
                        description = getString(R.string.change_temp_unit_description),
                        typedList = ArrayList<Selector>(),
                        selected = null
                    ),
                    "ChangeLedFragment")
            }
            else -> {}
        }
    }

    /**
     * The type doubles as the permission request code, so its result comes back to
     * onRequestPermissionsResult under the same value. For example, on API 28 with write access
     * missing, both permissions are requested with code 7000. On API 29 or higher, the check is
     * skipped and the download starts at once.
     */
    private fun checkExternalStoragePermission(type: Int) {
        Timber.d("checkExternalStoragePermission")
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            Timber.d("External storage turn on")
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(permissions, type)
        }
        else {
            when(type) {
                WARRANTY_DOWNLOAD_PERMISSION_CODE -> {
                    // The download happens only when the view model finds country info with a
                    // warranty link for the name. A missing country name is passed as an empty
                    // string.
                    mViewModel.getCountryInfoByName(countryName ?: "")?.baseWarrantyLink?.let {
                        AndroidUtil.downloadPDF(this, it, getLegalWarrantyStorageFileName())
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            WARRANTY_DOWNLOAD_PERMISSION_CODE -> {
                // Only the first result is checked. It belongs to READ_EXTERNAL_STORAGE, the first
                // entry of the requested array. A denial ends silently.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mViewModel.getCountryInfoByName(countryName ?: "")?.baseWarrantyLink?.let {
                        AndroidUtil.downloadPDF(this, it, getLegalWarrantyStorageFileName())
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only the permission-denied popup is handled. It is dismissed and the result is set to
     * canceled, but the activity is not finished here.
     */
    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        when(requestCode) {
            PERMISSIONS_DENIED_CODE -> {
                popup.dismiss()
                setResult(RESULT_CANCELED)
            }
        }
    }

    /**
     * The saved value and request code are ignored. Saving just navigates back.
     */
    override fun onCustomizationSaved(value: Selector, requestCode: Int) {
        onBackPressed()
    }

    override fun onCallSupport() {
        // ACTION_DIAL opens the dialer with the support number filled in. It does not place the
        // call, and nothing happens when no number is found for the country.
        mViewModel.getCountryInfoByName(countryName ?: "")?.supportPhone?.let {
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$it")))
        }
    }

    override fun downloadWarranty() {
        checkExternalStoragePermission(WARRANTY_DOWNLOAD_PERMISSION_CODE)
    }

    /**
     * A null URL is ignored. Otherwise the link is handed to whatever app handles ACTION_VIEW.
     */
    override fun extendedWarranty(url: String?) {
        url?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    /**
     * With a prf of "X1" this gives "elica_X1_warranty.pdf". With no device loaded, the template
     * renders "elica_null_warranty.pdf".
     */
    private fun getLegalWarrantyStorageFileName() = "elica_${mDevice?.prf}_warranty.pdf"

    /**
     * The toolbar title is set from the type of each fragment as it attaches, so each screen gets
     * its own title.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when(fragment) {
            is ProductDetailsFragment ->  setupToolbar(getString(R.string.product_details))
            is ChangeCustomizationFragment -> setupToolbar(getString(R.string.change_led_color_hood))
            else -> {}
        }
    }

    /**
     * Both observers share this one overlay. A success or error from either stream hides it, even
     * while the other request is still loading.
     */
    private fun showLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }
}
