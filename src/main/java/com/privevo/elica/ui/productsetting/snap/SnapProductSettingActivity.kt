/*
 * Shows one product-setting screen for a device whose id and selected option arrive as intent
 * extras built by getIntent. ready() asks the view model for device and user data, and two
 * LiveData observers store each result, toggle a loader and then open the fragment named by the
 * option string. As listeners for both fragments, the activity answers their callbacks: dialing
 * support, opening an extended-warranty link, and downloading the warranty PDF. The download goes
 * through a storage-permission check that, below Android 10, may need a round trip through
 * onRequestPermissionsResult before it runs.
 */
package com.privevo.elica.ui.productsetting.snap

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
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
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.productsetting.core.ProductDetailsFragment
import com.privevo.elica.ui.productsetting.snap.quickguide.QuickGuideFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProductSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SnapProductSettingActivity : Hilt_SnapProductSettingActivity(),
    QuickGuideFragment.InteractionListener, ProductDetailsFragment.InteractionListener {

    private val mViewModel: ProductSettingViewModel by viewModels { viewModelFactory }

    private var mUser: User? = null

    private var mDevice: Device? = null

    private var countryName: String? = null

    override fun ready() {
        // Without a device id extra no fetch is started, but the observers and toolbar are still
        // set up, so the screen stays empty.
        intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)?.let {
            mViewModel.getDeviceAndUserInfo(it)
        }
        attachObservers()
        setupToolbar()
    }

    // Toolbar ui & action handler
    private fun setupToolbar(title: String = "") {
        findViewById<Toolbar>(R.id.toolbar)?.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(title)
                .addCtaLeft(
                // back action id
                Constants.TOOLBAR_CTA_BACK,
                getString(R.string.app_name),
                R.drawable.ic_arrow_back
            )
                .setCtaClickListener { id ->
                    when (id) {
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                })
    }

    // View model observer
    private fun attachObservers(){
        // Runs once per status change; LOADING shows the loader and SUCCESS or ERROR hides it, so
        // the two observers share one loader view.
        mViewModel.getDeviceLiveData().observe(this) { resource ->
            Timber.d("Device livedata status ${resource.status}")
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mDevice = resource.data
                    // A successful response with no device data opens nothing.
                    if (mDevice != null) {
                        handleProductSettingOptions()
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        mViewModel.getUserInfoLiveData().observe(this) { resource ->
            Timber.d("User livedata status ${resource.status}")
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mUser = resource.data
                    countryName = mUser?.country?.name
                    // The fragment is opened only once a device is stored. If the device arrived
                    // first, its observer already ran this with no user, and
                    // ProductDetailsFragment was skipped until now, when both are present.
                    if (mDevice  != null) {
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

    private fun handleProductSettingOptions(){
        // The option string must match one of these names exactly as passed to getIntent; a
        // missing or unknown value opens no fragment.
        when (intent.getStringExtra(KEY_BUNDLE_OPTION_SELECTED)){
            // if product setting option selected
            "QuickGuideFragment" -> {
                goToFragment(QuickGuideFragment.instance(), "QuickGuideFragment")
            }
            "ProductDetailsFragment" ->{
                // Product details need both objects, so this branch does nothing until the device
                // and user have both loaded.
                if (mDevice != null && mUser != null) {
                    goToFragment(ProductDetailsFragment.instance(mDevice!!, mUser!!), "ProductDetailsFragment")
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    override fun onCallSupport() {
        // With no user or country, an empty name is looked up; if no country info or support phone
        // is found, the tap does nothing.
        val countryInfo = mViewModel.getCountryInfoByName(mUser?.country?.name ?: "")
        countryInfo?.let {
            countryInfo.supportPhone?.let { phone ->
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the number in the dialer; the user still has to start
                // the call.
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
        }
    }

    // Download the warranty pdf of the user's country
    override fun downloadWarranty() {
        checkExternalStoragePermission(WARRANTY_DOWNLOAD_PERMISSION_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the warranty request is handled; a denial or an empty result array, as when the
        // dialog is dismissed, drops the download without any message.
        if (requestCode == WARRANTY_DOWNLOAD_PERMISSION_CODE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            // Permissions are now granted, so this second pass falls through to the download.
            checkExternalStoragePermission(requestCode)
        }
    }

    /**
     * A null url is ignored rather than starting an activity with no target.
     */
    override fun extendedWarranty(url: String?) {
        url?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The toolbar title follows the type of the fragment being attached; other fragment types
     * leave the toolbar as it is.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ProductDetailsFragment) {
            setupToolbar(getString(R.string.product_details))
        } else if (fragment is QuickGuideFragment) {
            setupToolbar(getString(R.string.quick_guide))
        }
    }

    private fun checkExternalStoragePermission(type: Int) {
        Timber.d("checkExternalStoragePermission")
        // For below Android 10 check external storage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // If either permission is missing, both are requested together under the caller's
            // request code.
            if (ContextCompat.checkSelfPermission(
                    this,
                    WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Timber.d("External storage turn on")
                requestPermissions(
                    arrayOf(
                        READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE
                    ),
                    type
                )
                // Returning here defers the action until onRequestPermissionsResult calls this
                // method again.
                return
            }
        }
        // Run the action the permission check was made for
        when (type) {
            // On Android 10 and later the permission block is skipped and execution reaches here
            // directly.
            WARRANTY_DOWNLOAD_PERMISSION_CODE -> {
                val countryInfo = mViewModel.getCountryInfoByName(mUser?.country?.name ?: "")
                countryInfo?.let {
                    // Nothing is downloaded when the country has no base warranty link.
                    it.baseWarrantyLink?.let { link ->
                        AndroidUtil.downloadPDF(
                            this,
                            link,
                            getLegalWarrantyStorageFileName()
                        )
                    }
                }
            }
        }
    }

    /**
     * Get the legal warranty file name format
     */
    private fun getLegalWarrantyStorageFileName(): String {
        // Uses plain string concatenation, so a device named "Snap" gives
        // "elica_Snap_warranty.pdf", and a null device or name gives "elica_null_warranty.pdf".
        return "elica_" + mDevice?.name + "_warranty.pdf"
    }

    private fun showLoader() {
        // The layout returned by getLayout must contain a FrameLayout with this id; the lookup is
        // repeated on each call.
        val loader: FrameLayout = findViewById(R.id.progress)
        loader.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        val loader: FrameLayout = findViewById(R.id.progress)
        loader.visibility = View.GONE
    }

    companion object {
        const val TAG = "SnapProductSettingActivity"

        private const val KEY_BUNDLE_OPTION_SELECTED =
            "com.privevo.elica.ui.SnapProductSettingActivity.KEY_BUNDLE_OPTION_SELECTED"

        private const val KEY_BUNDLE_DEVICE_ID =
            "com.privevo.elica.ui.SnapProductSettingActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * The two extras written here are the only inputs ready() and handleProductSettingOptions
         * read.
         */
        fun getIntent(context: Context, optionSelected: String, deviceId: String): Intent {
            val intent = Intent(context, SnapProductSettingActivity::class.java)
            intent.putExtra(KEY_BUNDLE_OPTION_SELECTED, optionSelected)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }

        private const val PERMISSIONS_DENIED_CODE = 6000
        private const val FORM_SEND_CODE = 6001
        /**
         * Used both as the permission request code and as the action key in
         * checkExternalStoragePermission, linking the request to its result.
         */
        private const val WARRANTY_DOWNLOAD_PERMISSION_CODE = 7000
    }
}
