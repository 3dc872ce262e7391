/*
 * Runs the support flow. `ready` picks one of three starts: the call-for-support screen in Wi-Fi
 * Direct mode, one device plus the user when a device id was passed in, or all devices plus the
 * user otherwise. LiveData observers store the device, device list, user and country name in
 * fields, and the fragment callbacks later read those fields to build call popups, FAQ and privacy
 * links, dial intents and the support form. A form submission gets its own observer, and
 * confirming the success popup closes the activity. The toolbar title is rebuilt whenever a
 * fragment is attached or back is pressed.
 */
package com.privevo.elica.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.ProgressBarUtil
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.SupportType
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.SelectionPopup
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.SupportViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class SupportActivity :
    Hilt_SupportActivity(),
    ContactUsFragment.InteractionListener,
    SupportSelectFragment.InteractionListener,
    PopupCallFragment.InteractionListener,
    FormFragment.InteractionListener,
    SelectionPopup.InteractionListener,
    PopupFragment.InteractionListener,
    CallForSupportFragment.InteractionListener {

    companion object {
        const val TAG = "SupportActivity"
        /**
         * Extra key for the optional device id. `getIntent` writes it and `ready` reads it to
         * choose between the single-device and all-devices loads.
         */
        private const val KEY_BUNDLE_DEVICE_ID = "com.privevo.elica.ui.SupportActivity.KEY_BUNDLE_DEVICE7_ID"
        /**
         * Request code given to the success popup; `onPopupClickConfirm` finishes the activity
         * only for this code.
         */
        private const val FORM_SEND_CODE = 6001

        /**
         * When `deviceId` is null the extra holds null, so `ready` takes the all-devices path.
         */
        fun getIntent(context: Context, deviceId: String? = null): Intent {
            val intent = Intent(context, SupportActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }
    }

    private val mViewModel: SupportViewModel by viewModels { viewModelFactory }
    /**
     * Device whose `code12nc` goes into the call popup text and the form. It is set by a
     * single-device load, by a one-item device list, or by the user's pick in the selection list.
     */
    private var mDevice: Device? = null
    /**
     * Stays null until the all-devices load succeeds. The user observer only builds the initial
     * view once this is set.
     */
    private var mAllDevice: List<Device>? = null
    private var mUser: User? = null
    /**
     * Country preselected in the country popup. It starts from the loaded user and is replaced by
     * each confirmed selection.
     */
    private var mCountryName: String? = null
    /**
     * Assigned only when a form-type support button is pressed, so `onAttachFragment` checks
     * `isInitialized` before reading it.
     */
    private lateinit var mSupportType: SupportType

    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    override fun ready() {
        if (mViewModel.isWiFiDirectMode()) {
            goToFragment(CallForSupportFragment.instance(), "ContactUsFragment")
        } else {
            // With a device id only that device is loaded, and its success opens
            // `ContactUsFragment` directly. Without one, every device is loaded and the screen
            // depends on how many come back.
            intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)?.let {
                mViewModel.getDeviceAndUserInfo(it)
            } ?: run {
                mViewModel.getAllDeviceAndUserInfo()
            }

        }
        setupToolbar(getString(R.string.support))
        // The observers are attached after the loads start. LiveData hands an active observer its
        // current value, so a result that is already set is still delivered.
        attachObservers()
    }

    private fun setupToolbar(title: String? = null) {
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder().setStyle(Toolbar.ToolbarStyle.LIGHT).setTitle(title ?: "").addCtaLeft(Constants.TOOLBAR_CTA_BACK,
                getString(R.string.app_name), R.drawable.ic_arrow_back).setCtaClickListener {
                // Only the back CTA acts; any other id is ignored.
                when (it) {
                    // TOOLBAR_CTA_BACK is the id given to the left back button in the builder above.
                    Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    else -> {
                    }
                }
            }
        )
    }

    private fun attachObservers() {
        mViewModel.getAllDevicesLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mAllDevice = resource.data
                    // A success with null data leaves the current screen unchanged.
                    mAllDevice?.let { getSupportInitView(it) }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        mViewModel.getDeviceLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mDevice = resource.data
                    // This replaces the content without the back stack, so back leaves the
                    // activity instead of returning to an empty container.
                    goToFragment(ContactUsFragment.instance(), "ContactUsFragment")
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        mViewModel.getUserInfoLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mUser = resource.data
                    // The user's country name becomes the default choice for the country popup.
                    mCountryName = mUser?.country?.name
                    // The initial view needs the device list, so the call is skipped while
                    // `mAllDevice` is null. If devices arrive first, the view is built then and
                    // built again when the user arrives. If the user arrives first, only the
                    // device observer builds it.
                    mAllDevice?.let { getSupportInitView(it) }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    override fun onDeviceSelectedToAskSupport(device: Device) {
        mDevice = device
        // This goes on the back stack, so back returns to the device list.
        goToFragmentWithBackStack(ContactUsFragment.instance(), "ContactUsFragment")
    }

    override fun onClickCall() {
        PopupCallFragment.instance(
            getString(R.string.call_assistance),
            getString(R.string.call_assistance_description_2),
            R.drawable.nc
        ).show(supportFragmentManager, "PopupCallFragment")
    }

    override fun onSupportButtonClicked(value: SupportType) {
        // A missing user or country becomes an empty name, and the country lookups are then made
        // with that empty string.
        val countryName = mUser?.country?.name ?: ""
        when (value) {
            SupportType.CALL -> {
                PopupCallFragment.instance(
                    getString(R.string.call_assistance),
                    getString(R.string.call_assistance_description_1) + " ${mDevice?.code12nc ?: ""}",
                ).show(supportFragmentManager, "PopupCallFragment")
            }
            SupportType.FAQ -> {
                // If the country has no FAQ link, tapping FAQ does nothing.
                val link = mViewModel.getCountryInfoByName(countryName)?.faqLink
                link?.let {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(it)
                    )
                    startActivity(intent)
                }
            }
            else -> {
                // The type is stored before the form is added so that `onAttachFragment` can title
                // the toolbar from it.
                mSupportType = value
                goToFragmentWithBackStack(
                    FormFragment.instance(
                        value,
                        mUser,
                        mDevice?.code12nc ?: ""
                    ), "FormFragment"
                )
            }
        }
    }

    /**
     * Uses the user's country. If the user, the country, the country info or the phone is null at
     * any step, nothing happens. ACTION_DIAL only fills in the dialer; it does not place the call.
     */
    override fun onCallSupport() {
        mUser?.let {
            it.country?.let { country ->
                mViewModel.getCountryInfoByName(country.name ?: "")?.let { countryInfo ->
                    countryInfo.supportPhone?.let { supportPhone ->
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$supportPhone")))
                    }
                }
            }
        }
    }

    override fun onCallSupportClicked() {
        // Unlike `onCallSupport`, this looks the country up by the code from
        // `AndroidUtil.getCurrentCountry`, so it works without a loaded user. A null code becomes
        // an empty string.
        mViewModel.getCountryInfoByCode(AndroidUtil.getCurrentCountry(this) ?: "")
            ?.let { countryInfo ->
                countryInfo.supportPhone?.let {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
                }
            }

    }

    override fun onSaveForm(
        contactReason: String,
        customerEmail: String,
        customerName: String,
        customerSurname: String,
        customerCountry: String,
        customerPhone: String,
        requestNumber: String?,
        productCode: String?,
        message: String,
        acceptedMarketing: Boolean,
        acceptedPrivacyPolicy: Boolean,
        acceptedNewsletter: Boolean,
        attachment: File?
    ) {
        // Every submission adds a new observer to the same LiveData.
        val requestSupportLiveData = mViewModel.getRequestSupportLiveData()
        // The state left by an earlier request is delivered first on observe and belongs to that
        // request, so it is skipped.
        val previousResource = requestSupportLiveData.value
        requestSupportLiveData.observe(this) { resource ->
            if (resource === previousResource) return@observe
            when (resource.status) {
                Resource.Status.LOADING -> {
                    ProgressBarUtil.showLoader(this, this)
                }
                Resource.Status.SUCCESS -> {
                    // The observer is removed on a final state so it does not fire again when a
                    // later submission emits to the same LiveData.
                    requestSupportLiveData.removeObservers(this)
                    ProgressBarUtil.hideLoader(this)

                    // show success popup; confirming it closes the activity
                    PopupFragment.instance(
                        getString(R.string.request_was_sent),
                        getString(R.string.request_was_sent_description),
                        getString(R.string.ok),
                        AlertActions.CONFIRM,
                        FORM_SEND_CODE
                    ).show(supportFragmentManager, "PopupFragment")
                }
                Resource.Status.ERROR -> {
                    requestSupportLiveData.removeObservers(this)
                    ProgressBarUtil.hideLoader(this)
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        // The request starts only after the observer is in place, so the LOADING state is shown.
        mViewModel.requestSupport(
            contactReason,
            customerEmail,
            customerName,
            customerSurname,
            customerCountry,
            customerPhone,
            requestNumber,
            productCode,
            message,
            acceptedMarketing,
            acceptedPrivacyPolicy,
            acceptedNewsletter,
            attachment
        )
    }

    override fun onPrivacyClick() {
        val countryName = mUser?.country?.name ?: ""
        // The privacy link opens inside the app's WebViewActivity with the light layout, not in an
        // external browser.
        mViewModel.getCountryInfoByName(countryName)?.let { countryInfo ->
            val linkPrivacy = countryInfo.privacyPolicyLink
            linkPrivacy?.let {
                startActivity(
                    WebViewActivity.getIntent(
                        this, LayoutMode.LIGHT, getString(R.string.privacy_policy),
                        it
                    )
                )
            }
        }
    }

    override fun onCountryList() {
        SelectionPopup.instance(
            listItem = mViewModel.getAllCountries()?.map { it.countryName }.orEmpty(),
            selected = mCountryName ?: ""
        ).show(supportFragmentManager, "SelectionPopup")
    }

    /**
     * `requestCode` is ignored. The choice is forwarded only when the visible fragment is a
     * `FormFragment`.
     */
    override fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int) {
        mCountryName = itemSelected
        (getCurrentFragment() as? FormFragment)?.selectedCountry(itemSelected)
    }

    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        // Any other request code leaves the popup open.
        if (requestCode == FORM_SEND_CODE) {
            popup.dismiss()
            finish()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // A form gets the title for the stored support type. Every other fragment, or a form
        // attached before any type was chosen, gets the generic support title.
        if (fragment is FormFragment && ::mSupportType.isInitialized) {
            setupToolbar(mViewModel.getTitleToolbarName(mSupportType))
        } else
            setupToolbar(getString(R.string.support))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After a pop that lands on a non-form screen, the title goes back to "support". When the
        // current fragment is still a form, its title is kept.
        if (getCurrentFragment() !is FormFragment) {
            setupToolbar(getString(R.string.support))
        }
    }

    private fun getSupportInitView(devices: List<Device>) {
        // Example: a list of one device skips the selection screen and opens contact options for
        // that device. Two or more devices, or an empty list, show `SupportSelectFragment`.
        if (devices.size == 1) {
            mDevice = devices.first()
            goToFragment(ContactUsFragment.instance(), "ContactUsFragment")
        } else {
            goToFragment(SupportSelectFragment.instance(devices), "SupportSelectFragment")
        }

    }

    private fun showLoader() {
        // Toggles the shared progress overlay in the layout. The form submission uses
        // `ProgressBarUtil` instead.
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }
}
