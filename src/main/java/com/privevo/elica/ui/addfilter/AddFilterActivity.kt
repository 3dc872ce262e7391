/*
 * Runs the add-filter flow for one device. It reads the device id, prf and filter id from the
 * launching intent and asks AddFilterViewModel for filter info. It then reacts to the view model's
 * connection-status LiveData by showing one of three fragments: filter type selection,
 * installation date entry or the result page. Each fragment reports back through a listener
 * callback, which passes the user's choice to the view model, and the next status moves the flow
 * forward. A step bar tracks progress: three steps when type selection is needed, two when the
 * flow starts at date entry. Fragment attach and back handling advance or rewind that bar.
 */
package com.privevo.elica.ui.addfilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.ProgressBarUtil
import com.privevo.elica.R
import com.privevo.elica.Resource.Status
import com.privevo.elica.StepBarUtil
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.ui.GeneralErrorFragment
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.AddFilterViewModel
import com.privevo.elica.viewmodel.AddFilterViewModel.ErrorType
import com.privevo.elica.viewmodel.AddFilterViewModel.FilterConnectionStatus
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import timber.log.Timber

/**
 * Activity that allow Add Filter process
 */
@AndroidEntryPoint
class AddFilterActivity : Hilt_AddFilterActivity(), InstallationFilterFragment.InteractionListener,
    InstallationDateFragment.InteractionListener, ResultFilterFragment.InteractionListener,
    PopupFragment.InteractionListener, GeneralErrorFragment.InteractionListener {

    /**
     * Stays null when the intent has no device id extra; then no filter info is requested and a
     * later date insertion is ignored.
     */
    private var deviceId: String? = null
    private var prf: String? = null

    private val mViewModel: AddFilterViewModel by viewModels { viewModelFactory }
    override fun getLayout(): Int {
        return R.layout.activity_secondary_stepbar
    }

    /**
     * Becomes null if the intent has no extras at all, and -1 if only this key is missing.
     */
    private var filterId: Long? = -1L

    override fun ready() {
        deviceId = intent.extras?.getString(KEY_BUNDLE_DEVICE_ID, null)
        prf = intent.extras?.getString(KEY_BUNDLE_PRF, null)
        // A missing key yields -1, which is still forwarded to the view model; null extras yield
        // null, which blocks onDataInstallationInserted.
        filterId = intent.extras?.getLong(KEY_BUNDLE_FILTER_ID, -1)
        Timber.d("Device id -- $deviceId")
        // Without a device id no status is ever posted, so no fragment is shown and only the
        // toolbar appears.
        if (deviceId != null) {
            mViewModel.getFilterInfo(deviceId!!, prf)
        }
        setupToolbar()
        // The observer is what drives every page change, so the flow cannot advance without it.
        attachObserver()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.add_filter))
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener { id: Int ->
                    Timber.d("on CTA clicked (id=$id)")
                    // TOOLBAR_CTA_BACK must match the id given to addCtaLeft above.
                    if (id == Constants.TOOLBAR_CTA_BACK) {
                        onBackPressed()
                    }
                }
        )
    }

    private fun attachObserver() {
        mViewModel.filterConnectionLiveData.observe(this) { resource ->
            Timber.d("FilterConnectionStatus change status with ${resource.status}")
            when (resource.status) {
                Status.LOADING -> {
                    ProgressBarUtil.showLoader(this, this)
                }
                Status.SUCCESS -> {
                    ProgressBarUtil.hideLoader(this)
                    when (resource.data) {
                        FilterConnectionStatus.WAIT_FOR_FILTER -> {
                            // Each WAIT_FOR_FILTER status re-initialises the bar with three steps
                            // and pushes the type selection page.
                            StepBarUtil.init(findViewById(R.id.step_view), FILTER_THREE_STEPS)
                            showFilterTypeSelectionPage()
                        }
                        FilterConnectionStatus.WAIT_FOR_INSTALLATION_DATE -> {
                            // The bar is set up with two steps only when it has not been set up
                            // yet (-1 means unset). If the flow came through type selection, the
                            // three-step bar is kept and onAttachFragment advances it instead.
                            if (StepBarUtil.getStepsNumber() == -1) {
                                StepBarUtil.init(findViewById(R.id.step_view), FILTER_TWO_STEPS)
                            }
                            showInstallationDateInsertionPage()
                        }
                        FilterConnectionStatus.PROVISIONING_COMPLETED -> showAddingCompletePage()
                        else -> {
                        }
                    }
                }
                Status.ERROR -> {
                    ProgressBarUtil.hideLoader(this)
                    // The error code is matched to an ErrorType by enum name. An unknown or null
                    // code gives null, and the generic branch handles it.
                    val errorType: ErrorType? = try {
                        resource.errorBody?.code?.let { ErrorType.valueOf(it) }
                    } catch (e: Exception) {
                        null
                    }
                    // In this case a dialog with request code NO_ITEM_ERROR_CODE opens and the
                    // general error page is shown behind it. Confirming the dialog finishes the
                    // activity.
                    if (errorType == ErrorType.NO_ITEM_ERROR) {
                        DialogUtils.showGenericErrorDialog(this,
                            supportFragmentManager,
                            null,
                            getString(R.string.no_item_for_filter_list),
                            null,
                            NO_ITEM_ERROR_CODE)
                        goToFragment(GeneralErrorFragment.instance(), "GeneralErrorFragment")
                    } else {
                        // Only the first detail string is shown. A null first entry falls back to
                        // the generic message.
                        val hasErrorDetails =
                            resource.errorBody?.details != null && !resource.errorBody?.details.isNullOrEmpty()
                        val errorText = if (hasErrorDetails) {
                            resource.errorBody?.details?.get(0) ?: getString(R.string.generic_error_message)
                        } else {
                            getString(R.string.generic_error_message)
                        }
                        // No request code is passed here, so confirming this dialog takes the
                        // non-NO_ITEM branch of onPopupClickConfirm.
                        DialogUtils.showGenericErrorDialog(this,
                            supportFragmentManager,
                            null,
                            errorText)
                    }
                }
            }
        }
    }

    private fun showFilterTypeSelectionPage() {
        // The fragment gets the view model's filter list as it is when the page opens.
        val availablePurchasableFilters = mViewModel.availableFilters
        goToFragmentWithBackStack(
            InstallationFilterFragment.instance(availablePurchasableFilters),
            "InstallationFilterFragment"
        )
    }

    private fun showInstallationDateInsertionPage() {
        // This tag must match the "DataInstallationFragment" case in onAttachFragment, or the step
        // bar will not advance.
        goToFragmentWithBackStack(
            InstallationDateFragment.instance(false),
            "DataInstallationFragment"
        )
    }

    private fun showAddingCompletePage() {
        // This tag must match the "ResultFilterFragment" case in onAttachFragment.
        goToFragmentWithBackStack(
            ResultFilterFragment.instance(),
            "ResultFilterFragment"
        )
    }

    override fun onFilterTypeSelected(filter: PurchasableFilter) {
        // The view model's next status on filterConnectionLiveData decides which page comes next.
        mViewModel.onFilterTypeInserted(filter)
    }

    override fun onDataInstallationInserted(
        installationDate: Date,
        saturationAlert: Boolean,
        efficiencyAlertAt: Int?
    ) {
        // This runs only when both deviceId and filterId are non-null; a filterId of -1 is passed
        // through unchanged.
        deviceId?.let { filterId?.let { it1 -> mViewModel.onInstallationDateInserted(it, it1, installationDate) } }
    }

    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        // Both branches end in finish(), which then picks RESULT_OK or RESULT_CANCELED from the
        // current fragment.
        if (requestCode == NO_ITEM_ERROR_CODE) {
            finish()
        } else {
            popup.dismiss()
            finish()
        }
    }

    override fun onApplianceConnected() {
        // finish() below sets the result again from the current fragment, so the final result code
        // is decided there.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Three-step flow: type (1) then date (2) then result (3). Two-step flow: date (1) then result
     * (2). The date page advances the bar only in the three-step flow because there it is the
     * second page.
     */
    override fun onAttachFragment(fragment: Fragment) {
        val tag = fragment.tag
        when (tag) {
            "DataInstallationFragment" -> {
                if (StepBarUtil.getStepsNumber() == 3) {
                    StepBarUtil.nextStep(findViewById(R.id.step_view))
                }
            }
            "ResultFilterFragment" -> {
                StepBarUtil.nextStep(findViewById(R.id.step_view))
            }
        }
    }

    override fun onBackPressed() {
        // The bar is rewound before leaving the date page in the three-step flow, so it matches
        // the type selection page that the pop brings back.
        if (getCurrentFragment() is InstallationDateFragment && StepBarUtil.getStepsNumber() == 3) {
            StepBarUtil.previousStep(findViewById(R.id.step_view))
        }
        val currentFragment = getCurrentFragment()
        // The type and result pages close the activity. The date page closes it only in the
        // two-step flow, where no earlier page exists.
        if (currentFragment is InstallationFilterFragment) {
            finish()
        } else if (currentFragment is InstallationDateFragment) {
            if (StepBarUtil.getStepsNumber() == 2) {
                finish()
            }else {
                super.onBackPressed()
            }
        } else if (currentFragment is ResultFilterFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // The result is OK only when the flow has reached the result page
        if (getCurrentFragment() is ResultFilterFragment) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.finish()
    }

    companion object {
        /**
         * Tag of this activity
         */
        const val TAG = "AddFilterActivity"

        /**
         * Key of bundle for set or get device ID
         */
        private const val KEY_BUNDLE_DEVICE_ID =
            "com.privevo.elica.ui.AddFilterActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * Key of bundle for set or get filter ID
         */
        private const val KEY_BUNDLE_FILTER_ID =
            "com.privevo.elica.ui.AddFilterActivity.KEY_BUNDLE_FILTER_ID"

        /**
         * Key of bundle for set or get prf
         */
        private const val KEY_BUNDLE_PRF =
            "com.privevo.elica.ui.AddFilterActivity.KEY_BUNDLE_PRF"

        /**
         * Step counts passed to StepBarUtil.init and compared against getStepsNumber.
         */
        private const val FILTER_THREE_STEPS = 3
        private const val FILTER_TWO_STEPS = 2
        /**
         * Request code that tells onPopupClickConfirm the no-item dialog was confirmed.
         */
        private const val NO_ITEM_ERROR_CODE = 6000

        /**
         * Easy method for get intent of this activity.
         *
         * @param context  Context of intent
         * @param deviceId DeviceUId id
         * @param filterId Id of filter to update
         * @return Intent to open AddFilterActivity
         */
        fun getIntent(context: Context, deviceId: String, filterId: Long, prf: String): Intent {
            // The three extras use the same keys that ready() reads; filterId is stored as a Long
            // to match getLong.
            val intent = Intent(context, AddFilterActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            intent.putExtra(KEY_BUNDLE_FILTER_ID, filterId)
            intent.putExtra(KEY_BUNDLE_PRF, prf)
            return intent
        }
    }
}
