/*
 * Shows one hood device on a two-tab screen (general controls and filters) and routes the
 * callbacks of its fragments and popups to HoodViewModel and FilterViewModel. The device id comes
 * from the launch intent or from push extras, and handleIntent hands it to both view models.
 * LiveData observers attached in ready then react to device loads, filter lists, filter resets and
 * saturation edits. Filter popups run in several steps, so the chosen filter id is kept in
 * mFilterId from the option click until the popup's confirmation. Results from the delete, rename
 * and filter provisioning screens either close this screen or reload its device data.
 */
package com.privevo.elica.ui.pdp.hood

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.privevo.elica.AndroidUtil
import com.privevo.elica.DialogUtils
import com.privevo.elica.FileUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.ActionType
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.FilterStatus
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.model.PushId
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.addfilter.AddFilterActivity
import com.privevo.elica.ui.bottomsheet.PopupTimerFragment
import com.privevo.elica.ui.bottomsheet.PopupTimestampFragment
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity
import com.privevo.elica.ui.pdp.hood.filter.FilterFragment
import com.privevo.elica.ui.pdp.hood.filter.PopupEditSaturationNotificationFragment
import com.privevo.elica.ui.pdp.hood.filter.PopupResetFilterFragment
import com.privevo.elica.ui.pdp.hood.general.HoodGeneralFragment
import com.privevo.elica.ui.pdp.hood.general.LightSettingsFragment
import com.privevo.elica.ui.pdp.hood.general.NewPresetPopupFragment
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductActivity
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupActivity
import com.privevo.elica.ui.settings.SettingOptionsPopup
import com.privevo.elica.ui.support.SupportActivity
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.ui.widget.LoaderView
import com.privevo.elica.viewmodel.FilterViewModel
import com.privevo.elica.viewmodel.HoodViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class HoodActivity :
    Hilt_HoodActivity(),
    HoodGeneralFragment.InteractionListener,
    FilterFragment.InteractionListener,
    LightSettingsFragment.InteractionListener,
    PopupTimerFragment.InteractionListener,
    SettingOptionsPopup.InteractionListener,
    PopupResetFilterFragment.InteractionListener,
    PopupEditSaturationNotificationFragment.InteractionListener,
    PopupTimestampFragment.InteractionListener,
    NewPresetPopupFragment.InteractionListener {

    companion object {
        const val TAG = "HoodActivity"
        /**
         * Index of the filters tab in the TabLayout. showFilterTabBadge puts its badge at this
         * index, while executeFilterAction selects the same tab with a literal 1.
         */
        private const val FILTER_TAB_ID = 1

        // request codes
        const val DELETE_PRODUCT_REQUEST_CODE = 4000
        /**
         * Request codes passed to startActivityForResult and matched again in onActivityResult.
         */
        const val RENAME_PRODUCT_REQUEST_CODE = 4001
        private const val PROVISIONING_FILTER_REQUEST_CODE = 4002

        // intent codes
        const val CLEAN_CODE = 5000
        /**
         * Together with CLEAN_CODE, these arrive as requestCode in onFilterOptionClicked and
         * onResetFilterClicked.
         */
        const val BUY_CODE = 5001
        const val RESET_CODE = 5002
        const val SATURATION_CODE = 5003
        /**
         * The maintenance codes reuse the numbers 5002 and 5003 of RESET_CODE and SATURATION_CODE.
         * In onResetFilterClicked, the value 5003 reaches the EXTRAORDINARY_MAINTENANCE_CODE
         * branch.
         */
        const val ORDINARY_MAINTENANCE_CODE = 5002
        const val EXTRAORDINARY_MAINTENANCE_CODE = 5003

        // dialog codes
        const val DELETE_PRESET_CODE = 6001

        /**
         * Extra key written by getIntent and read by handleIntent when no push device id is
         * present.
         */
        private const val KEY_BUNDLE_DEVICE_ID = "com.privevo.elica.ui.HoodActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * Builds the launch intent with the device id as the only extra.
         */
        fun getIntent(
            context: Context,
            deviceId: String,
        ): Intent =
            Intent(context, HoodActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putString(KEY_BUNDLE_DEVICE_ID, deviceId)
                    },
                )
            }
    }

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * The viewModels delegate creates both view models lazily on first access, using the inherited
     * viewModelFactory.
     */
    private val mHoodViewModel: HoodViewModel by viewModels { viewModelFactory }
    private val mFilterViewModel: FilterViewModel by viewModels { viewModelFactory }
    /**
     * Set only in handleIntent. It stays null until then, and it keeps its earlier value when a
     * new intent has no extras.
     */
    private var deviceId: String? = null
    /**
     * Filled by the loadDeviceLD observer. Until the first successful load, the setting options
     * that need the device do nothing.
     */
    private var mDevice: Device? = null
    /**
     * Starts at 0L rather than null, so a popup callback that arrives before any filter option
     * click works with filter id 0.
     */
    private var mFilterId: Long? = 0L // use only to save currentFilter for popup operation

    /**
     * The observers are attached before handleIntent starts the device and filter loads. The
     * filters observer also depends on the intent extras that handleIntent reads.
     */
    override fun ready() {
        setupTopBar()
        setupTabBar()
        attachHoodObservers()
        attachFilterObservers()
        handleIntent(intent)
    }

    private fun setupTopBar() {
        // Going back through this button reports RESULT_CANCELED to any caller waiting for a
        // result.
        findViewById<AppCompatImageView>(R.id.left_btn).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // The settings button is visible only when the product settings list is non-empty; a null
        // or empty list hides it.
        val productSettingsList = mHoodViewModel.getProductSettingsList()
        if (!productSettingsList.isNullOrEmpty()) {
            val rightBtn = findViewById<AppCompatImageView>(R.id.right_btn)
            rightBtn.visibility = View.VISIBLE
            rightBtn.setOnClickListener {
                SettingOptionsPopup.instance(productSettingsList).show(supportFragmentManager, "SettingOptionsPopup")
            }
        } else {
            findViewById<AppCompatImageView>(R.id.right_btn).visibility = View.GONE
        }
    }

    private fun setupTabBar() {
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {}

                override fun onTabUnselected(p0: TabLayout.Tab?) {}

                // Position 0 shows the general fragment. Any other position, including a null tab,
                // shows the filter fragment.
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    if (p0?.position == 0) {
                        goToFragment(HoodGeneralFragment.instance(), "GeneralFragment")
                    } else {
                        goToFragment(FilterFragment.instance(), "FilterFragment")
                    }
                }
            },
        )
        // Shows the general fragment at startup directly, without going through a tab selection
        // event.
        goToFragment(HoodGeneralFragment.instance(), "GeneralFragment")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent")
        // The filters observer reads the push extras from the activity's intent.
        setIntent(intent)
        // Handling the same intent again reloads the device and the filter list for whatever id it
        // carries.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        Timber.d("handleIntent")
        // The push device id key wins over KEY_BUNDLE_DEVICE_ID. If the push key is present with a
        // null value, deviceId becomes null and the error dialog below is shown.
        intent?.extras?.let {
            deviceId = if (it.containsKey("com.privevo.elica.pushnotification.device_id")) {
                Timber.d("handleIntent from push")
                it.getString("com.privevo.elica.pushnotification.device_id")
            } else {
                it.getString(KEY_BUNDLE_DEVICE_ID, null)
            }
        }
        // With a device id, the device load and the installed filter list load both start. Without
        // one, only a generic error dialog appears.
        deviceId?.let {
            mHoodViewModel.setDeviceId(it)
            mFilterViewModel.getInstalledFilterList(it)
        } ?: DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
    }

    private fun attachHoodObservers() {
        // On success this stores the device, sets the title, requests presets and refreshes the
        // filter badge. Loading states are ignored.
        mHoodViewModel.loadDeviceLD.observe(this) {
            Timber.d("[getLoadDeviceLD] observer change status with ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mDevice = it.data
                    findViewById<TextView>(R.id.title_tv).text = it.data?.name
                    // Presets are requested only after the device has loaded, and again on every
                    // later successful load.
                    mHoodViewModel.getPresetList()
                    showFilterTabBadge()
                }
                Resource.Status.ERROR -> {
                    // show error message
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
                else -> { }
            }
        }
    }

    private fun attachFilterObservers() {
        mFilterViewModel.filtersLiveData.observe(this) { resource ->
            Timber.d("Filters observer change with status: ${resource.status}")
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // This reads the activity's current intent. The push action runs on the
                    // first successful filter list load after the push, and its push id is then
                    // removed, so reloads after a reset or saturation edit don't run it again.
                    intent.extras?.let {
                        if (it.containsKey("com.privevo.elica.pushnotification.push_id")) {
                            executeFilterAction(intent.extras!!)
                            intent.removeExtra("com.privevo.elica.pushnotification.push_id")
                        }
                    }
                }
                // Filter list errors and loading states are not reported from this observer.
                Resource.Status.ERROR -> { }
                else -> {
                }
            }
        }

        // After a successful saturation edit, the filter list is reloaded for the current device.
        mFilterViewModel.filterEditSaturationLiveData.observe(this) {
            Timber.d("getFilterEditSaturationLiveData observer change status with ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    deviceId?.let { id -> mFilterViewModel.getInstalledFilterList(id) }
                }
                Resource.Status.ERROR -> {
                    // A null errorBody, or details that are null or empty, give a null message.
                    val msg = it.errorBody?.details?.firstOrNull()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager, msg)
                }
                else -> {
                }
            }
        }

        // After a successful reset, both the filter list and the device are reloaded, which
        // refreshes the badge.
        mFilterViewModel.resetFilterLiveData.observe(this) {
            Timber.d("reset filter observer change status with ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    updateDeviceStatus()
                }
                Resource.Status.ERROR -> {
                    val msg = it.errorBody?.details?.firstOrNull()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager, msg)
                }
                else -> {
                }
            }
        }

        mFilterViewModel.filterStatusLiveData.observe(this) {
            // check filter connection status
            Timber.d("FilterConnectionStatus change status with ${it.status}")
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // UNKNOWN_ERROR and NONE count as failures even under SUCCESS. Any other
                    // status opens the reset popup for mFilterId. A null status matches neither
                    // branch, so nothing is shown.
                    when (val status = it.data) {
                        FilterViewModel.FilterResetStatus.UNKNOWN_ERROR, FilterViewModel.FilterResetStatus.NONE -> {
                            val msg = it.errorBody?.details?.firstOrNull()
                            DialogUtils.showGenericErrorDialog(this, supportFragmentManager, msg)
                        }
                        else -> {
                            status?.let { resetStatus -> showResetPopup(resetStatus) }
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    // handle error
                    val msg = it.errorBody?.details?.firstOrNull()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager, msg)
                }
                else -> { }
            }
        }
    }

    /**
     * Acts only on the three filter push ids: it switches to the filters tab, then opens the
     * how-to-clean PDF or the shop page for the pushed filter. Any other push id or action type
     * only switches tabs or does nothing.
     */
    private fun executeFilterAction(pushBundle: Bundle) {
        Timber.d("executeFilterAction")
        val pushId: PushId? = pushBundle.getSerializable("com.privevo.elica.pushnotification.push_id") as? PushId
        Timber.d("pushId=$pushId")
        when (pushId) {
            PushId.CLEAN_GREASE_FILTER, PushId.CLEAN_CHARCOAL_FILTER, PushId.REPLACE_CHARCOAL_FILTER -> {
                // select filters tab
                findViewById<TabLayout>(R.id.tab_layout).selectTab(findViewById<TabLayout>(R.id.tab_layout).getTabAt(1))
                val actionType: ActionType? =
                    pushBundle.getSerializable("com.privevo.elica.pushnotification.action_type") as? ActionType
                Timber.d("actionType=$actionType")
                // The filter id arrives as a string. It is parsed with toLong, which throws
                // NumberFormatException for a non-numeric value.
                val filterId = pushBundle.getString("com.privevo.elica.pushnotification.filter_id")
                Timber.d("filterId=$filterId")
                when (actionType) {
                    ActionType.HOW_TO_CLEAN -> {
                        // open how to clean pdf
                        filterId?.let { showHowToClean(it.toLong()) }
                    }
                    ActionType.BUY_A_FILTER -> {
                        // redirect to filter url
                        filterId?.let { showRelatedProduct(it.toLong()) }
                    }
                    else -> { }
                }
            }
            else -> { }
        }
    }

    override fun getLayout(): Int = R.layout.activity_pdp_with_tabbar

    /**
     * Uses the back-stack variant, so going back returns to the general fragment.
     */
    override fun onLightSettingsClicked() {
        goToFragmentWithBackStack(LightSettingsFragment.instance(), "LightSettingsFragment")
    }

    /**
     * Fan timer selected
     * */
    override fun onSetFanTimer(
        popup: PopupTimerFragment,
        minutes: Long,
        requestCode: Int,
    ) {
        // Dismisses the popup before the timer request is sent. The requestCode argument is not
        // read.
        popup.dismiss()
        mHoodViewModel.sendFanVirtualTimer(minutes)
    }

    /**
     * Known option names open dedicated screens built from mDevice and are skipped while the
     * device is not loaded. Any other name is passed on as the option of
     * HoodProductSettingActivity together with deviceId.
     */
    override fun onSettingOptionClicked(
        optionClicked: String,
        device: Device?,
    ) {
        when (optionClicked) {
            "FanSetupFragment" -> {
                mDevice?.let {
                    startActivity(HoodFanSetupActivity.getIntent(this, it))
                }
            }
            "DeleteProductFragment" -> {
                mDevice?.let {
                    // start delete product activity for delete
                    startActivityForResult(
                        DeleteProductActivity.getIntent(
                            this,
                            getString(R.string.delete_product),
                            it,
                        ),
                        DELETE_PRODUCT_REQUEST_CODE,
                    )
                }
            }
            "RenameProductFragment" -> {
                mDevice?.let {
                    // start rename product activity
                    startActivityForResult(
                        RenameProductActivity.getIntent(
                            this,
                            getString(
                                R.string.rename_product,
                            ),
                            it,
                        ),
                        RENAME_PRODUCT_REQUEST_CODE,
                    )
                }
            }
            "ContactUsFragment" -> {
                mDevice?.let {
                    startActivity(SupportActivity.getIntent(this, it.id))
                }
            }
            "DownloadPdfFragment" -> {
                mDevice?.let {
                    startActivity(
                        DownloadPdfActivity.getIntent(
                            this,
                            getString(R.string.product_manual),
                            R.drawable.img_download,
                            it.productManualUrl,
                        ),
                    )
                }
            }
            else ->
                deviceId?.let {
                    // Unlike the named options, this branch needs only deviceId, not a loaded
                    // device.
                    startActivity(HoodProductSettingActivity.getIntent(this, optionClicked, it))
                }
        }
    }

    override fun onTimeRangeSelected(
        timeOn: String,
        timeOff: String,
    ) {
        // Both times are passed on as the strings the picker produced.
        mHoodViewModel.setAutoLightSleepInterval(timeOn, timeOff)
    }

    override fun onCreatePresetClicked() {
        // show dialog
        NewPresetPopupFragment.instance().show(supportFragmentManager, "NewPresetPopupFragment")
    }

    override fun onDeletePresetClicked(preset: Preset) {
        // The preset is deleted only when the confirmation is accepted; the dialog is dismissed
        // first.
        DialogUtils.showAlertWithQuestionDialog(
            this,
            supportFragmentManager,
            preset.name,
            getString(R.string.alert_message_delete),
            DELETE_PRESET_CODE,
            preset.id,
        ).apply {
            setOnAccept {
                dismiss()
                mHoodViewModel.deletePreset(preset)
            }
        }
    }

    /**
     * Starts the fragment's animation, then observes the start-preset LiveData before sending the
     * request so the result is caught. The animation stops with the success flag from the first
     * non-loading status.
     */
    override fun onPresetClicked(preset: Preset) {
        (getCurrentFragment() as? HoodGeneralFragment)?.startPresetAnimation(preset)
        val startPresetLD = mHoodViewModel.getStartPreset()
        startPresetLD.observe(
            this,
        ) { resource ->
            resource?.status?.let {
                Timber.d("startPresetLiveData change with status: $it")
                val fragment = getCurrentFragment() as? HoodGeneralFragment
                when (it) {
                    Resource.Status.SUCCESS -> {
                        fragment?.stopPresetAnimation(preset, true)
                    }
                    Resource.Status.ERROR -> {
                        fragment?.stopPresetAnimation(preset, false)
                    }
                    else -> { }
                }
                // Once the status is no longer loading, removeObservers drops every observer this
                // activity holds on that LiveData, not just this one.
                if (resource.status != Resource.Status.LOADING) {
                    startPresetLD.removeObservers(this)
                }
            }
        }
        // Sent after the observer is attached. A fragment other than HoodGeneralFragment gets no
        // animation calls.
        mHoodViewModel.startPreset(preset)
    }

    override fun onPresetCreated(presetName: String) {
        mHoodViewModel.addPreset(presetName)
    }

    /**
     * FilterFragment action selected
     * */
    override fun onFilterOptionClicked(
        requestCode: Int,
        filterId: Long,
    ) {
        // Saved for the later callbacks onResetFilterClicked, onSaturationNotificationEdit,
        // showResetPopup and initFilterProvisioning.
        mFilterId = filterId
        when (requestCode) {
            CLEAN_CODE -> {
                // show how to clean
                showHowToClean(filterId)
            }

            BUY_CODE -> {
                // In Wi-Fi direct mode, buying is blocked with a dialog. The push path in
                // executeFilterAction calls showRelatedProduct without this check.
                if (sessionManager.isWifiDirectMode) {
                    DialogUtils.showFeatureNotAvailableForDirectModeDialog(
                        this,
                        supportFragmentManager,
                    )
                } else {
                    // show related product
                    showRelatedProduct(filterId)
                }
            }

            RESET_CODE -> {
                // Only asks for the reset status. The popup comes later from the
                // filterStatusLiveData observer, and the actual reset comes from
                // onResetFilterClicked.
                mFilterViewModel.setFilterResetStatus(filterId)
            }

            // If the view model has no info for this filter id, no popup is shown. Otherwise the
            // popup opens with the filter's current alert flag and threshold.
            SATURATION_CODE -> {
                // show popup saturation
                mFilterViewModel.getInstalledFilterInfo(filterId)?.let {
                    PopupEditSaturationNotificationFragment.instance(
                        it.saturationAlertsEnabled,
                        it.saturationAlertsThreshold,
                    ).show(supportFragmentManager, "PopupEditSaturationNotificationFragment")
                }
            }
        }
    }

    /**
     * PopupResetFilter action confirmed
     * */
    override fun onResetFilterClicked(requestCode: Int?) {
        // Every branch works on the filter saved in mFilterId. RESET_CODE needs deviceId as well,
        // and its success is handled by the resetFilterLiveData observer.
        when (requestCode) {
            CLEAN_CODE -> {
                mFilterId?.let { showHowToClean(it) }
            }

            BUY_CODE -> {
                mFilterId?.let { showRelatedProduct(it) }
            }

            RESET_CODE -> {
                deviceId?.let { id ->
                    mFilterId?.let { mFilterViewModel.resetFilter(id, it) }
                }
            }

            // Starts filter provisioning. A RESULT_OK from it reloads the device status in
            // onActivityResult.
            EXTRAORDINARY_MAINTENANCE_CODE -> {
                initFilterProvisioning()
            }
        }
    }

    /**
     * Both ids come from state: deviceId from the intent and mFilterId from the last filter option
     * click. If either is null, no request is sent.
     */
    override fun onSaturationNotificationEdit(
        saturationAlert: Boolean,
        efficiencyAlertPerc: Int?,
    ) {
        deviceId?.let { id ->
            mFilterId?.let {
                mFilterViewModel.setFilterSaturationNotification(
                    id, it, saturationAlert, efficiencyAlertPerc,
                )
            }
        }
    }

    /**
     * Does nothing when the view model has no info for the filter. In Wi-Fi direct mode it opens a
     * bundled PDF; otherwise it downloads from the filter's own URL.
     */
    private fun showHowToClean(filterId: Long) {
        mFilterViewModel.getInstalledFilterInfo(filterId)?.let {
            if (sessionManager.isWifiDirectMode) {
                // Falls back to "en" when no current locale is available.
                val locale = AndroidUtil.getCurrentLocale(this)?.language ?: "en"
                // Grease filters get the grease guide. Every other filter type gets the charcoal
                // guide.
                val (resName, assetsFilename) = when (it.type) {
                    FilterType.GREASE -> {
                        Pair("how_to_clean_grease", "how_to_clean_grease.pdf")
                    }
                    else -> {
                        Pair(
                            "how_to_clean_charcoal",
                            "how_to_clean_charcoal.pdf",
                        )
                    }
                }
                // For a charcoal filter with language "it", this gives how_to_clean_charcoal_it.
                val resourceName = "${resName}_$locale"
                // check if exist a resource related to the application language
                var resourceId = AndroidUtil.getRawResourceId(this, resourceName)
                // A result of 0 means no raw resource has that name, so the untranslated resName,
                // such as how_to_clean_charcoal, is looked up instead.
                if (resourceId == 0) {
                    // get generic file not translated
                    resourceId = AndroidUtil.getRawResourceId(this, resName)
                }
                FileUtils.saveAndOpenManualPdf(this, resourceId, assetsFilename)
            } else {
                // A null howToCleanURL opens nothing.
                it.howToCleanURL?.let { url ->
                    startActivity(
                        DownloadPdfActivity.getIntent(
                            this,
                            getString(R.string.how_clean),
                            R.drawable.img_download,
                            url,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Opens the filter's related-product URL in a dark web view. A missing filter info or URL does
     * nothing.
     */
    private fun showRelatedProduct(filterId: Long) {
        mFilterViewModel.getInstalledFilterInfo(filterId)?.let {
            it.relatedProductsURL?.let { url ->
                startActivity(
                    WebViewActivity.getIntent(
                        this,
                        LayoutMode.DARK,
                        getString(R.string.link_e_shop),
                        url,
                    ),
                )
            }
        }
    }

    /**
     * Runs only when both deviceId and mFilterId are set.
     */
    private fun initFilterProvisioning() {
        deviceId?.let { id ->
            mFilterId?.let { filterId ->
                val prf = mDevice?.prf ?: ""
                startActivityForResult(
                    AddFilterActivity.getIntent(
                        this,
                        id,
                        filterId,
                        prf,
                    ),
                    PROVISIONING_FILTER_REQUEST_CODE,
                )
            }
        }
    }

    /**
     * Shows a dot on the filters tab when any filter of the loaded device needs cleaning or has
     * reached maximum service life. With no device or no filters, the icon is cleared.
     */
    private fun showFilterTabBadge() {
        if (mDevice?.filters?.any {
                it.status == FilterStatus.NEEDS_CLEAN ||
                    it.status ==
                    FilterStatus.MAX_SERVICE_LIFE
            } == true
        ) {
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(
                FILTER_TAB_ID,
            )?.setIcon(getDrawable(R.drawable.simple_circle))
        } else {
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(FILTER_TAB_ID)?.icon = null
        }
    }

    /**
     * The popup receives the reset status and the info of the filter saved in mFilterId, or null
     * when that info is missing.
     */
    private fun showResetPopup(filterResetStatus: FilterViewModel.FilterResetStatus) {
        PopupResetFilterFragment.instance(
            filterResetStatus,
            mFilterId?.let { mFilterViewModel.getInstalledFilterInfo(it) },
        )
            .show(supportFragmentManager, "PopupResetFilterFragment")
    }

    /**
     * Starts both reloads, then redraws the badge from the current mDevice. The loadDeviceLD
     * observer redraws it again once the new device arrives.
     */
    private fun updateDeviceStatus() {
        deviceId?.let { mFilterViewModel.getInstalledFilterList(it) }
        deviceId?.let { mHoodViewModel.setDeviceId(it) }
        showFilterTabBadge()
    }

    /**
     * Makes the top bar and tabs visible again, undoing any earlier hideTopBar call when this
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.topbar).visibility = View.VISIBLE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is acted on: a delete closes this screen, a rename reloads the data
        // model, and provisioning reloads the filters and device. Other results and codes are
        // ignored.
        when (requestCode) {
            DELETE_PRODUCT_REQUEST_CODE -> {
                // product is deleted, close the activity
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }

            RENAME_PRODUCT_REQUEST_CODE -> {
                // product is renamed, reload data
                if (resultCode == Activity.RESULT_OK) {
                    mHoodViewModel.updateDataModel()
                }
            }

            PROVISIONING_FILTER_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateDeviceStatus()
                }
            }
        }
    }

    /**
     * Hides both the top bar and the tab bar; showTopBar and onResume make them visible again.
     */
    fun hideTopBar() {
        findViewById<View>(R.id.topbar).visibility = View.GONE
        findViewById<TabLayout>(R.id.tab_layout).visibility = View.GONE
    }

    fun showTopBar() {
        findViewById<View>(R.id.topbar).visibility = View.VISIBLE
        findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
    }

    /**
     * Passes the timeout and the dismiss callback unchanged to the layout's LoaderView.
     */
    fun showTimedLoader(
        timeout: Long,
        actionOnDismiss: () -> Unit,
    ) {
        findViewById<LoaderView>(R.id.loader).showWithTimer(timeout, actionOnDismiss)
    }

    fun showLoader() {
        findViewById<LoaderView>(R.id.loader).show()
    }

    fun hideLoader() {
        findViewById<LoaderView>(R.id.loader).hide()
    }
}
