/*
 * Runs the add-appliance flow: choosing a product type and family, finding, scanning or typing the
 * product code, putting the hood in connect mode, linking it to a router or in direct mode,
 * waiting for the cloud, then collecting nickname, installation type, filter and installation
 * date. ProvisioningViewModel holds the flow state, and the activity observes
 * productConnectionLiveData, mapping each ProductConnectionStatus to a tagged fragment page.
 * Fragments report user actions back through the InteractionListener callbacks, and those forward
 * to the view model. Fragment tags drive the step bar in onAttachFragment and the back behaviour
 * in onBackPressed, and the phone-side Wi-Fi scan observer is started and stopped as statuses
 * change.
 */
package com.privevo.elica.ui.addappliance

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.IoTUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.StepBarUtil
import com.privevo.elica.ValidationFormat
import com.privevo.elica.WifiNetworksLiveData
import com.privevo.elica.iot.hood.Ssid
import com.privevo.elica.model.DeviceFamily
import com.privevo.elica.model.DeviceType
import com.privevo.elica.model.Product
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.addappliance.InputEnterFragment.InputMode
import com.privevo.elica.ui.addappliance.connectmode.ConnectModeFragment
import com.privevo.elica.ui.addappliance.connectwifi.NetworkConnectionFragment
import com.privevo.elica.ui.addappliance.connectwifi.NetworkListFragment
import com.privevo.elica.ui.addappliance.connectwifi.NetworkStatusFragment
import com.privevo.elica.ui.addappliance.installationtype.InstallationTypeFragment
import com.privevo.elica.ui.addappliance.products.ProductFragment
import com.privevo.elica.ui.addappliance.qrcode.FindQRCodeFragment
import com.privevo.elica.ui.addappliance.qrcode.ScanQRCodeFragment
import com.privevo.elica.ui.addappliance.result.ApplianceConnectedFragment
import com.privevo.elica.ui.addappliance.snap.SnapProvisioningActivity
import com.privevo.elica.ui.addfilter.InstallationDateFragment
import com.privevo.elica.ui.addfilter.InstallationFilterFragment
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.widget.StepView
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProvisioningViewModel
import com.privevo.elica.viewmodel.ProvisioningViewModel.ErrorType
import com.privevo.elica.viewmodel.ProvisioningViewModel.ProductConnectionStatus
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * Host and router for every add-appliance page; each implemented listener receives one fragment's
 * callbacks. When started with a Device extra it runs the reconnect flow, which skips product
 * selection.
 */
@AndroidEntryPoint
class AddApplianceActivity :
    Hilt_AddApplianceActivity(),
    ProductFragment.InteractionListener,
    FindQRCodeFragment.InteractionListener,
    ScanQRCodeFragment.InteractionListener,
    ConnectModeFragment.InteractionListener,
    InputEnterFragment.InteractionListener,
    NetworkStatusFragment.InteractionListener,
    NetworkListFragment.InteractionListener,
    NetworkConnectionFragment.InteractionListener,
    InstallationTypeFragment.InteractionListener,
    InstallationFilterFragment.InteractionListener,
    InstallationDateFragment.InteractionListener,
    ApplianceConnectedFragment.InteractionListener,
    PopupFragment.InteractionListener {

    /**
     * Flow state shared by every page; delegated lazily, so it is created on first access, which
     * happens in ready() through handleIntent.
     */
    private val mViewModel: ProvisioningViewModel by viewModels { viewModelFactory }

    /**
     * Set in onWifiConnectionSelected and read in onWifiInserted, so the credentials page must
     * only be reachable after a network has been picked, or the lateinit read throws.
     */
    private lateinit var selectedWifi: Ssid

    /**
     * Its isWifiDirectMode flag picks between the direct and the router branch at several points:
     * product filtering, status pages, monitoring and finish().
     */
    @Inject lateinit var sessionManager: SessionManager

    /**
     * Phone-side Wi-Fi scan results; observed only between startMonitoringAvailableWifiNetworks
     * and stopMonitoringAvailableWifiNetworks, which forward them to the view model.
     */
    @Inject lateinit var wifiNetworksLiveData: WifiNetworksLiveData

    /**
     * Non-null only in the reconnect flow; it also supplies the prf used to work out the model
     * name when no family was selected.
     */
    private var mDevice: Device? = null

    /**
     * The layout must provide the toolbar, step_view, progress and fragment_container ids that
     * this class looks up by id.
     */
    override fun getLayout() = R.layout.activity_secondary_stepbar

    /**
     * The toolbar is built before the intent is handled, so it is in place before any observer can
     * push a page.
     */
    override fun ready() {
        setupToolbar()
        handleIntent(intent)
    }

    /**
     * API 33 and later use the typed getParcelableExtra; older versions use the untyped one with a
     * safe cast, so a missing extra or one of another type leaves mDevice null and starts a
     * new-appliance flow. A reconnect only attaches the provisioning observer, so the product
     * lists are never observed and the picker pages are not shown.
     */
    private fun handleIntent(intent: Intent?) {
        Timber.d("handleIntent")
        mDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(KEY_BUNDLE_RECONNECT_DEVICE, Device::class.java)
        } else {
            intent?.getParcelableExtra<Parcelable>(KEY_BUNDLE_RECONNECT_DEVICE) as? Device
        }
        // Copied to a local val so the null check smart-casts it for startReconnectFlow.
        val device = mDevice
        if (device != null) {
            mViewModel.startReconnectFlow(device)
            attachProvisioningFlowObserver()
        } else {
            attachObservers()
        }

        // Runs in both branches, after the flow-specific observers.
        attachConfigurationFileStepObserver()
    }

    private fun setupToolbar() {
        // The CTA id TOOLBAR_CTA_BACK is matched in the click listener below, so the two values must stay
        // equal.
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.add_appliance))
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener { id ->
                    Timber.d("on CTA clicked (id=$id)")
                    // Only the back CTA is handled; any other id is logged and ignored.
                    when (id) {
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                }
        )
    }

    /**
     * Shows the step's value as a short toast.
     */
    private fun showConfigurationFileStep(step: ProvisioningViewModel.ConfigurationFileStep) {
        Toast.makeText(this, step.value, Toast.LENGTH_SHORT).show()
    }

    /**
     * New-appliance flow: the type and family list observers come before the provisioning
     * observer, and all three stay attached for the activity's lifecycle.
     */
    private fun attachObservers() {
        attachProductTypesListObserver()
        attachProductFamiliesListObserve()
        attachProvisioningFlowObserver()
    }

    /**
     * 0 before the types load, 1 when the only type was auto-selected, 2 when the user picked from
     * a list of several; the family observer checks it to decide whether the family page stacks on
     * top of the type page.
     */
    private var productTypesSize = 0

    /**
     * LOADING shows the overlay. SUCCESS builds the product list, keeps only products with the
     * direct Wi-Fi feature in direct mode, then branches on the count. ERROR hides the overlay and
     * shows the generic error dialog.
     */
    private fun attachProductTypesListObserver() {
        mViewModel.getTypesOfDevicesLiveData().observe(this) { resource ->
            Timber.d("getTypesOfDevicesLiveData observer change with status: ${resource.status}")

            when (resource.status) {
                Resource.Status.LOADING -> showLoader()
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    var potentialProducts =
                        GenerateProduct.buildProductTypeList(this, resource.data)
                    // Example: in direct mode, three types where only one has hasDirectWifiFeature
                    // leave a single entry, so the type is auto-selected and no picker page
                    // appears.
                    if (sessionManager.isWifiDirectMode) {
                        potentialProducts = ArrayList(potentialProducts.filter { it.hasDirectWifiFeature })
                    }
                    when {
                        // No selectable type leaves the flow with nothing to offer, so only the
                        // generic error dialog is shown.
                        potentialProducts.isEmpty() -> DialogUtils.showGenericErrorDialog(
                            this,
                            supportFragmentManager
                        )
                        // A single type is selected without showing the picker, exactly as if the
                        // user had tapped it.
                        potentialProducts.size == 1 -> {
                            productTypesSize=1
                            onProductSelected(potentialProducts.first(), PRODUCT_TYPE_CODE)
                        }
                        else -> {
                            // Any count above one is recorded as 2; only the comparison with 1 in
                            // the family observer matters.
                            productTypesSize=2
                            // The type picker is the first page of this flow, so it goes through
                            // goToFragment rather than the back-stack variant.
                            goToFragment(
                                ProductFragment.instance(
                                    PRODUCT_TYPE_CODE,
                                    getString(R.string.create_account_completed_btn),
                                    getString(R.string.my_appliance_add_home),
                                    getString(R.string.select_product_type),
                                    potentialProducts
                                ),
                                PRODUCT_TYPE_STEP
                            )
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    /**
     * Same handling as the type list, applied to families: an empty list shows the error dialog,
     * one family is auto-selected with PRODUCT_FAMILY_CODE, and several show the model picker.
     */
    private fun attachProductFamiliesListObserve() {
        mViewModel.getProductsFamiliesLiveData().observe(this) { resource ->
            Timber.d("getProductsFamiliesLiveData observer change with status: ${resource.status}")
            when (resource.status) {
                Resource.Status.LOADING -> showLoader()
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    var potentialProducts =
                        GenerateProduct.buildProductFamilyList(this, resource.data)
                    if (sessionManager.isWifiDirectMode) {
                        potentialProducts = ArrayList(potentialProducts.filter { it.hasDirectWifiFeature })
                    }
                    when {
                        potentialProducts.isEmpty() -> DialogUtils.showGenericErrorDialog(
                            this,
                            supportFragmentManager
                        )
                        potentialProducts.size == 1 -> onProductSelected(
                            potentialProducts.first(),
                            PRODUCT_FAMILY_CODE
                        )
                        else -> {
                            // Example: three types loaded (size 2) and four families puts the
                            // family page on the back stack, so back returns to the type picker.
                            // With a single auto-selected type (size 1) there is no type page to
                            // return to, so goToFragment is used.
                            if(productTypesSize>1){
                                goToFragmentWithBackStack(
                                    ProductFragment.instance(
                                        PRODUCT_FAMILY_CODE, null, null,
                                        getString(R.string.select_product_model), potentialProducts
                                    ),
                                    PRODUCT_FAMILY_STEP
                                )
                            }else{
                                goToFragment(
                                    ProductFragment.instance(
                                        PRODUCT_FAMILY_CODE, null, null,
                                        getString(R.string.select_product_model), potentialProducts
                                    ),
                                    PRODUCT_FAMILY_STEP
                                )
                            }
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    /**
     * The main state machine. A null resource or status falls to the empty else branch. SUCCESS
     * statuses push the page for that stage, and ERROR maps the error code to a popup.
     */
    private fun attachProvisioningFlowObserver() {
        mViewModel.productConnectionLiveData.observe(this, Observer { resource ->
            Timber.d("productConnectionLiveData observer change with status: ${resource?.status}")
            when (resource?.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }

                // Every SUCCESS hides the overlay before switching on the status, so a LOADING
                // overlay never remains over the next page.
                Resource.Status.SUCCESS -> {
                    Timber.d("success: ${resource.data}")
                    hideLoader()
                    when (resource.data) {
                        ProductConnectionStatus.READY_TO_START_PROVISIONING -> {
                            // Any existing connect-mode step is popped inclusively before
                            // showLocateTheAPButtonPage pushes a new one with the same tag.
                            popFragmentInclusive(CONNECT_MODE_STEP)
                            // In the new flow the selected family gives the model name. In the
                            // reconnect flow no family is selected, so it is derived from the
                            // device prf, with an empty prf passed when there is no device.
                            val modelName =
                                mViewModel.selectedProductFamily?.description?.name
                                    ?: IoTUtils.getModelNameFromPRF(this, mDevice?.prf ?: "")
                            showLocateTheAPButtonPage(modelName)
                        }
                        ProductConnectionStatus.SEARCH_APS -> {
                            showWifiSearchingPage()

                            // On Android Q and later, phone-side scanning is not started for this
                            // status; below Q the scan observer feeds the view model.
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                Timber.d("**** no need to startMonitoringAvailableWifiNetworks for sdk >= AndroidQ")
                            } else {
                                startMonitoringAvailableWifiNetworks()
                            }
                        }
                        // In router mode this status changes no page; only direct mode shows the
                        // connecting page.
                        ProductConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION -> {
                            if (sessionManager.isWifiDirectMode) {
                                showDirectConnectingPage()
                            }
                        }
                        // Direct mode stops the phone scan and shows the connected page. Router
                        // mode pushes an empty network list and subscribes to the networks the
                        // product can see, which fill that list.
                        ProductConnectionStatus.PRODUCT_CONNECTED -> {
                            if (sessionManager.isWifiDirectMode) {
                                stopMonitoringAvailableWifiNetworks()
                                showDirectConnectedPage()
                            } else {
                                showAvailableNetworksPage()
                                waitForWifiNetworksFromProduct()
                            }
                        }
                        ProductConnectionStatus.WAIT_FOR_WIFI_CONNECTION -> {
                            showWifiConnectionPage()
                        }
                        ProductConnectionStatus.PRODUCT_CONNECTION_FAILED -> {
                            if (sessionManager.isWifiDirectMode) {
                                showDirectConnectionFailed()
                            } else {
                                showWifiConnectionErrorPage()
                            }
                        }
                        ProductConnectionStatus.WIFI_CONNECTION_ERROR -> {
                            showWifiConnectionErrorPage()
                        }
                        ProductConnectionStatus.WIFI_CONNECTED -> {
                            showWifiConnectedPage()
                        }
                        ProductConnectionStatus.WAIT_FOR_CLOUD_CONNECTION -> {
                            showCloudConnectionPage()
                        }
                        // Stops the phone scan before showing the cloud error page.
                        // CLOUD_CONNECTED restarts it, and WAIT_FOR_NICKNAME stops it again.
                        ProductConnectionStatus.CLOUD_CONNECTION_ERROR -> {
                            stopMonitoringAvailableWifiNetworks()
                            showCloudConnectionErrorPage()
                        }
                        // No page is pushed here; the nickname page follows from onCloudConnected
                        // once the cloud status page reports, or from WAIT_FOR_NICKNAME.
                        ProductConnectionStatus.CLOUD_CONNECTED -> {
                            startMonitoringAvailableWifiNetworks()
                        }
                        ProductConnectionStatus.WAIT_FOR_NICKNAME -> {
                            stopMonitoringAvailableWifiNetworks()
                            showProductNicknameInsertionPage(getDefaultNickname())
                        }
                        ProductConnectionStatus.WAIT_FOR_INSTALLATION_TYPE -> {
                            showInstallationTypeSelectionPage()
                        }
                        ProductConnectionStatus.WAIT_FOR_FILTER -> {
                            showFilterTypeSelectionPage()
                        }
                        ProductConnectionStatus.WAIT_FOR_INSTALLATION_DATE -> {
                            showInstallationDateInsertionPage()
                        }
                        // A reconnect finishes right away with RESULT_OK. A new appliance first
                        // notifies the view model in direct mode, then shows the completion page;
                        // mDeviceInfo must be set by this point, or the !! throws.
                        ProductConnectionStatus.PROVISIONING_COMPLETED -> {
                            if (mViewModel.isFromReconnectFlow)
                                onApplianceConnected()
                            else {
                                if (sessionManager.isWifiDirectMode) {
                                    mViewModel.onWifiDirectProvisioningEnds()
                                }
                                showProvisioningCompletePage(mViewModel.mDeviceInfo!!.prf)
                            }
                        }
                        else -> {}
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()

                    // The error code is mapped to ErrorType by name. A missing body or code, where
                    // the !! throws, and a name with no matching constant, where valueOf throws,
                    // both end up as null and fall to the else branch.
                    val errorCode = try {
                        ErrorType.valueOf(resource.errorBody?.code!!)
                    } catch (e: Exception) {
                        null
                    }

                    when (errorCode) {
                        // Wi-Fi off, no network and location off each get a popup with the DISMISS
                        // action and code 0, so onPopupClickConfirm takes no branch for them.
                        ErrorType.NO_WIFI_ERROR -> {
                            PopupFragment.instance(
                                getString(R.string.ops),
                                getString(R.string.wifi_not_enable),
                                getString(R.string.retry),
                                AlertActions.DISMISS,
                                0
                            ).show(
                                supportFragmentManager,
                                "PopupFragment"
                            )
                        }
                        ErrorType.NO_WIFI_NETWORK_ERROR -> {
                            PopupFragment.instance(
                                getString(R.string.ops),
                                getString(R.string.wifi_network_not_enable),
                                getString(R.string.retry),
                                AlertActions.DISMISS,
                                0
                            ).show(
                                supportFragmentManager,
                                "PopupFragment"
                            )
                        }
                        ErrorType.NO_LOCATION_ERROR -> {
                            PopupFragment.instance(
                                getString(R.string.ops),
                                getString(R.string.localization_not_enable),
                                getString(R.string.retry),
                                AlertActions.DISMISS,
                                0
                            ).show(
                                supportFragmentManager,
                                "PopupFragment"
                            )
                        }
                        // The phone scan is stopped first. The CONFIRM popup carries
                        // SEARCH_AP_TIMEOUT_CODE, so confirming it dismisses the popup and goes
                        // back.
                        ErrorType.APS_SEARCH_TIMEOUT -> {
                            stopMonitoringAvailableWifiNetworks()
                            PopupFragment.instance(
                                getString(R.string.ops),
                                getString(R.string.product_ap_not_find),
                                getString(R.string.retry),
                                AlertActions.CONFIRM,
                                SEARCH_AP_TIMEOUT_CODE
                            ).show(
                                supportFragmentManager,
                                "PopupFragment"
                            )
                        }
                        ErrorType.INVALID_CUID -> {
                            PopupFragment.instance(
                                getString(R.string.ops),
                                getString(R.string.product_code_not_valid),
                                getString(R.string.retry),
                                AlertActions.DISMISS,
                                0
                            ).show(
                                supportFragmentManager,
                                "PopupFragment"
                            )
                        }
                        else -> {
                            // show the first error detail returned in errorBody.details, if any
                            val details = resource.errorBody?.details
                            // Example: details ["Device busy", "x"] shows "Device busy"; a null or
                            // empty list shows the generic message.
                            val description =
                                if (!details.isNullOrEmpty()) details[0] else getString(R.string.generic_error_message)
                            // The popup depends on the current page: on the network pages, Close
                            // ends the activity through CLOSE_PROCESS_CTA_CODE; on the scanner,
                            // Retry restarts decoding; anywhere else the popup is only dismissed.
                            val currentFragment = getCurrentFragment()
                            if (currentFragment is NetworkStatusFragment ||
                                currentFragment is NetworkListFragment ||
                                currentFragment is NetworkConnectionFragment
                            ) {
                                PopupFragment.instance(
                                    getString(R.string.ops),
                                    description,
                                    getString(R.string.close),
                                    AlertActions.CONFIRM,
                                    CLOSE_PROCESS_CTA_CODE
                                ).show(
                                    supportFragmentManager,
                                    "PopupFragment"
                                )
                            } else if (currentFragment is ScanQRCodeFragment) {
                                PopupFragment.instance(
                                    getString(R.string.ops),
                                    description,
                                    getString(R.string.retry),
                                    AlertActions.CONFIRM,
                                    RETRY_QR_CODE_SCAN_CTA_CODE
                                ).show(
                                    supportFragmentManager,
                                    "PopupFragment"
                                )
                            } else {
                                PopupFragment.instance(
                                    getString(R.string.ops),
                                    description,
                                    getString(R.string.retry),
                                    AlertActions.DISMISS,
                                    0
                                ).show(
                                    supportFragmentManager,
                                    "PopupFragment"
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Called from the picker and from the auto-selection in the list observers. Types go to
     * onProductTypeSelected. Families go to onFamilySelected and then to chechProductType, which
     * picks the next page.
     */
    override fun onProductSelected(appliance: Product, requestCode: Int) {
        if (requestCode == PRODUCT_TYPE_CODE) {
            mViewModel.onProductTypeSelected(appliance.id)
        } else if (requestCode == PRODUCT_FAMILY_CODE) {
            mViewModel.onFamilySelected(appliance.id)
            chechProductType()
        }
    }

    /**
     * Compares the selected type's description name with DeviceType names. SNAP opens
     * SnapProvisioningActivity for a result, CONNECTED_HOOD pushes the find-QR page, and any other
     * type or a null selection pushes nothing.
     */
    private fun chechProductType() {
        if(mViewModel.selectedProductType?.description?.name==DeviceType.SNAP.name) {
            val intent = Intent(this, SnapProvisioningActivity::class.java)
            startActivityForResult(intent,SNAP_PROVISIONING_CODE)
        } else if(mViewModel.selectedProductType?.description?.name==DeviceType.CONNECTED_HOOD.name) {
            goToFragmentWithBackStack(FindQRCodeFragment.instance(), FIND_QR_STEP)
        }
    }

    /**
     * Camera permission decides whether the scanner opens directly or only after the permission
     * result.
     */
    override fun onFindQRCodeClicked() {
        checkCameraPermissions()
    }

    /**
     * The CONFIRM action with PERMISSIONS_DENIED_CODE makes Close navigate back through
     * onPopupClickConfirm.
     */
    private fun showPermissionDeniedPopup() {
        PopupFragment.instance(
            getString(R.string.ops),
            getString(R.string.generic_error_message),
            getString(R.string.close),
            AlertActions.CONFIRM,
            PERMISSIONS_DENIED_CODE
        ).show(supportFragmentManager, "PopupFragment")
    }

    /**
     * Maps popup codes to actions: the denied-permission and AP-timeout codes dismiss and go back,
     * the close code ends the activity through the finish() override, and the retry code restarts
     * decoding only if the scanner is still on screen. Any other code does nothing here.
     */
    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        when (requestCode) {
            PERMISSIONS_DENIED_CODE, SEARCH_AP_TIMEOUT_CODE -> {
                popup.dismiss()
                onBackPressed()
            }
            CLOSE_PROCESS_CTA_CODE -> {
                popup.dismiss()
                finish()
            }
            RETRY_QR_CODE_SCAN_CTA_CODE -> {
                popup.dismiss()
                (getCurrentFragment() as? ScanQRCodeFragment)?.startCodeDecoding()
            }
        }
    }

    /**
     * Numeric entry limited to PRODUCT_CUID_LENGTH and checked against CUID_REGEX; the value
     * returns through onInputEnterInserted with MANUALLY_ENTER_QR_CODE.
     */
    override fun onManuallyEnterClicked() {
        goToFragmentWithBackStack(
            InputEnterFragment.instance(
                InputMode.NUMBER,
                getString(R.string.manually_enter_code),
                getString(R.string.manually_enter_code_description),
                getString(R.string.product_code_mandatory),
                MANUALLY_ENTER_QR_CODE,
                Constants.PRODUCT_CUID_LENGTH,
                ValidationFormat.CUID_REGEX,
                getString(R.string.cuid_validation_error)
            ),
            MANUALLY_QR_STEP
        )
    }

    /**
     * The scanned code goes to the view model; the outcome comes back through
     * productConnectionLiveData.
     */
    override fun onQRCodeAcquired(code: String) {
        mViewModel.onProductCodeAcquired(code)
    }

    /**
     * Reached only once both location permissions are held, either directly or after the
     * permission result.
     */
    private fun onNetworkPermissionsGranted() {
        Timber.d("onNetworkPermissionsGranted")
        mViewModel.onNetworkPermissionsGranted()
    }

    /**
     * Wi-Fi and direct requests both need the location permissions first. The cloud request reads
     * the current status instead.
     */
    override fun onConnectionModeRequest(requestCode: Int) {
        when (requestCode) {
            NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE,
            NETWORK_STATUS_FRAGMENT_DIRECT_REQUEST_CODE -> checkWiFiPermission()
            NETWORK_STATUS_FRAGMENT_WAIT_FOR_CLOUD_REQUEST_CODE -> onCloudConnected()
        }
    }

    /**
     * The request code is ignored; for the network status tags, back resets the product status
     * instead of popping.
     */
    override fun onRetryRequested(requestCode: Int) {
        onBackPressed()
    }

    /**
     * Stores the choice so that onWifiInserted can send it together with the password.
     */
    override fun onWifiConnectionSelected(wifi: Ssid) {
        selectedWifi = wifi
        showNetworkCredentialsPage(wifi.name)
    }

    /**
     * The network argument is not used; the Ssid stored by onWifiConnectionSelected is sent
     * together with the password.
     */
    override fun onWifiInserted(network: String, password: String) {
        mViewModel.onWifiNetworkSelected(selectedWifi, password)
    }

    /**
     * Wi-Fi success moves on to the cloud page. Cloud success re-checks the cloud status; other
     * codes are ignored.
     */
    override fun isConnected(requestCode: Int) {
        when (requestCode) {
            NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE -> {
                showCloudConnectionPage()
            }
            NETWORK_STATUS_FRAGMENT_WAIT_FOR_CLOUD_REQUEST_CODE -> {
                onCloudConnected()
            }
        }
    }

    /**
     * Reads the live data's current value once, without waiting. Only CLOUD_CONNECTED and
     * CLOUD_CONNECTION_ERROR change the page; any other status or a null value leaves it as it is.
     */
    private fun onCloudConnected() {
        when (mViewModel.productConnectionLiveData.value?.data) {
            ProductConnectionStatus.CLOUD_CONNECTED -> {
                showProductNicknameInsertionPage(getDefaultNickname())
            }
            ProductConnectionStatus.CLOUD_CONNECTION_ERROR -> {
                showCloudConnectionErrorPage()
            }
            else -> {}
        }
    }

    private fun getDefaultNickname() = getString(R.string.hood_default_nickname)

    /**
     * The request code tells the manual product code apart from the nickname; both pass the
     * possibly null input to the view model unchanged.
     */
    override fun onInputEnterInserted(input: String?, requestCode: Int) {
        when (requestCode) {
            MANUALLY_ENTER_QR_CODE -> {
                mViewModel.onProductCodeInserted(input)
            }
            INSERT_PRODUCT_NICKNAME_CODE -> {
                mViewModel.onProductNicknameInserted(input)
            }
        }
    }

    override fun onInstallationTypeSelected(installationType: InstallationType) {
        mViewModel.onInstallationTypeInserted(installationType)
    }

    override fun onFilterTypeSelected(filter: PurchasableFilter) {
        mViewModel.onFilterTypeInserted(filter)
    }

    override fun onDataInstallationInserted(installationDate: Date, saturationAlert: Boolean, efficiencyAlertAt: Int?) {
        mViewModel.onInstallationDateInserted(installationDate, saturationAlert, efficiencyAlertAt)
    }

    /**
     * RESULT_OK is set before finish(). The finish() override keeps it only when the current page
     * is not a network page and is ApplianceConnectedFragment or InstallationDateFragment, or when
     * in direct mode; otherwise it replaces it with RESULT_CANCELED.
     */
    override fun onApplianceConnected() {
        Timber.d("onAccountConnected")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * With the permission already held, the scanner opens at once; otherwise the request result
     * arrives in onRequestPermissionsResult with CAMERA_PERMISSION_REQUEST_CODE.
     */
    private fun checkCameraPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            goToFragmentWithBackStack(ScanQRCodeFragment.instance(), SCAN_QR_STEP)
        }
    }

    /**
     * Coarse and fine location must both be held. If either is missing, both are requested under
     * one code, using the platform Activity.requestPermissions.
     */
    private fun checkWiFiPermission() {
        Timber.d("checkWiFiPermission")

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("location turned off")
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
            )
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("location turned off")
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            Timber.d("location turned on")
            onNetworkPermissionsGranted()
        }
    }

    /**
     * The camera result opens the scanner or shows the denied popup. For location only the first
     * entry, coarse location, is checked; a denial is only logged, so the flow stays on the
     * current page. Other codes go to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToFragmentWithBackStack(ScanQRCodeFragment.instance(), SCAN_QR_STEP)
                } else {
                    // permission denied
                    showPermissionDeniedPopup()
                }
            ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("permission granted")
                    onNetworkPermissionsGranted()
                } else {
                    // permission denied
                    Timber.d("permission not granted")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each call registers a new observer under this activity, so repeated starts forward every
     * scan update once per observer; stopMonitoringAvailableWifiNetworks removes all of them
     * together. A null SUCCESS payload is sent as an empty list.
     */
    private fun startMonitoringAvailableWifiNetworks() {
        Timber.d("**** startMonitoringAvailableWifiNetworks")
        // observe search wifi network updates
        wifiNetworksLiveData.observe(this, Observer { resource ->
            // at every wifi networks update retrieve the data
            // and send them to my view model
            Timber.d("${resource.status}")
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    mViewModel.onNetworkScanComplete(resource.data ?: ArrayList())
                }
                Resource.Status.ERROR -> Timber.d("Error retrieving phone visible wifi list")
                else -> {}
            }
        })
    }

    /**
     * Removes every observer of the scan data tied to this activity, whichever call added it.
     */
    private fun stopMonitoringAvailableWifiNetworks() {
        Timber.d("**** stopMonitoringAvailableWifiNetworks")
        // remove the observer
        wifiNetworksLiveData.removeObservers(this)
    }

    /**
     * Product-side networks update the list only while NetworkListFragment is in the container;
     * the first non-null SUCCESS also stops the phone scan. Each call adds another observer.
     */
    private fun waitForWifiNetworksFromProduct() {
        mViewModel.networkVisibleFromProductLiveData.observe(this, Observer { resource ->
            // show the networks seen by the product in the list page
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                as? NetworkListFragment
            if (fragment != null) {
                when (resource.status) {
                    Resource.Status.LOADING -> fragment.showLoader()
                    Resource.Status.SUCCESS -> resource.data?.let {
                        fragment.updateDataSet(it)
                        stopMonitoringAvailableWifiNetworks()
                    }
                    Resource.Status.ERROR -> Timber.d("Error retrieving product visible network list")
                }
            }
        })
    }

    /**
     * Picks the title, description, image and action code from the family name. Example: HIDDEN
     * looks up the drawable named img_connect_mode_hidden and uses the orange-LED text. SKYDOME or
     * ILLUSION in direct mode switch to the direct request code and the connect_mode_3 title. A
     * null name reaches the last branch, and the lookup name becomes img_connect_mode_null.
     */
    private fun showLocateTheAPButtonPage(modelName: String?) {
        // get product directions
        var title: String = getString(R.string.connect_mode_1)
        var description: String
        var imageResource: Int?
        var navBarResource: Int = R.drawable.img_connect_mode_new_remote
        var actionCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE
        if (modelName == DeviceFamily.HIDDEN.name ||
            modelName == DeviceFamily.SUPER_PLAT.name
        ) {
            imageResource = AndroidUtil.getDrawableResourceId(
                this,
                "img_connect_mode_${modelName.lowercase()}"
            )
            description = getString(R.string.connect_mode_description_orange_led)
            actionCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE
        } else if (modelName == DeviceFamily.OPEN_SUITE.name ||
            modelName == DeviceFamily.OPEN_SUITE_SUPERIOR.name
        ) {
            imageResource = R.drawable.img_connect_mode_open_suite
            description = getString(R.string.connect_mode_description_orange_led)
        } else if (modelName == DeviceFamily.GETUP.name) {
            imageResource = AndroidUtil.getDrawableResourceId(
                this,
                "img_connect_mode_${modelName.lowercase()}"
            )
            description = getString(R.string.connect_mode_description_white_led)
            actionCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE
        } else if (modelName == DeviceFamily.LULLABY.name) {
            imageResource = R.drawable.img_connect_mode_remote_control
            description = getString(R.string.connect_mode_description_remote_control)
        } else if (modelName == DeviceFamily.SKYDOME.name || modelName == DeviceFamily.ILLUSION.name) {
            imageResource = R.drawable.img_connect_mode_remote_control
            description = getString(R.string.connect_mode_description_remote_control)
            if (sessionManager.isWifiDirectMode) {
                actionCode = NETWORK_STATUS_FRAGMENT_DIRECT_REQUEST_CODE
                title = getString(R.string.connect_mode_3)
            }
        } else {
            imageResource = AndroidUtil.getDrawableResourceId(
                this,
                "img_connect_mode_${modelName?.lowercase()}"
            )
            description = getString(R.string.connect_mode_description_white_led)
            actionCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE
        }
        // The same tag is passed twice: once as the step name and once as the extra argument.
        val stepName=CONNECT_MODE_STEP

        // show client onboarding step
        goToFragmentWithBackStack(
            ConnectModeFragment.instance(
                title,
                description,
                imageResource,
                navBarResource,
                null,
                null,
                actionCode,
                modelName
            ), stepName, CONNECT_MODE_STEP
        )
    }

    /**
     * The Wi-Fi search page. Its action comes back through onConnectionModeRequest or isConnected
     * with the request code the fragment holds.
     */
    private fun showWifiSearchingPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_router_connection_description),
                iconResource = R.drawable.ic_wifi_connecting,
                actionTitle = getString(R.string.search_wifi)
            ),
            WIFI_SEARCHING_STEP
        )
    }

    /**
     * Shown while the product tries to join the chosen router.
     */
    private fun showWifiConnectionPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_connection_description),
                iconResource = R.drawable.ic_wifi_connecting,
                actionTitle = getString(R.string.try_connect)
            ), WIFI_TRY_CONNECTING_STEP
        )
    }

    private fun showWifiConnectedPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_connection_description),
                iconResource = R.drawable.ic_wifi_connected,
                actionTitle = getString(R.string.wifi_connected)
            ), WIFI_CONNECTED_STEP
        )
    }

    /**
     * The error layout with the Wi-Fi request code, so the fragment's action leads to
     * checkWiFiPermission or to the cloud page.
     */
    private fun showWifiConnectionErrorPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                layoutMode = NetworkStatusFragment.LayoutMode.ERROR,
                requestCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE,
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_connection_description),
                iconResource = R.drawable.ic_no_wifi,
                actionTitle = getString(R.string.wifi_fail_connection)
            ), WIFI_FAIL_STEP
        )
    }

    /**
     * The direct-mode counterpart of the Wi-Fi pages, tagged so that back handling can finish the
     * activity in the reconnect flow.
     */
    private fun showDirectConnectingPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_direct_connection),
                description = getString(R.string.wifi_direct_connection_description),
                iconResource = R.drawable.ic_wifi_direct_connecting,
                actionTitle = getString(R.string.try_connect)
            ), DIRECT_CONNECTING_STEP
        )
    }

    private fun showDirectConnectedPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_direct_connection),
                description = getString(R.string.wifi_direct_connection_description),
                iconResource = R.drawable.ic_wifi_direct_connected,
                actionTitle = getString(R.string.wifi_direct_connected)
            ), DIRECT_CONNECTED_STEP
        )
    }

    /**
     * Carries the direct request code, so its action leads back to the location permission check.
     */
    private fun showDirectConnectionFailed() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                layoutMode = NetworkStatusFragment.LayoutMode.ERROR,
                requestCode = NETWORK_STATUS_FRAGMENT_DIRECT_REQUEST_CODE,
                title = getString(R.string.wifi_direct_connection),
                description = getString(R.string.wifi_direct_connection_description),
                iconResource = R.drawable.ic_no_wifi,
                actionTitle = getString(R.string.wifi_direct_fail_connection)
            ), DIRECT_CONNECTING_FAILED_STEP
        )
    }

    /**
     * Starts empty; waitForWifiNetworksFromProduct fills it when the product reports the networks
     * it sees.
     */
    private fun showAvailableNetworksPage() {
        goToFragmentWithBackStack(NetworkListFragment.instance(ArrayList()), WIFI_LIST_STEP)
    }

    /**
     * Credentials form for the chosen network; its submit comes back as onWifiInserted.
     */
    private fun showNetworkCredentialsPage(wifiName: String) {
        goToFragmentWithBackStack(
            NetworkConnectionFragment.instance(
                wifiName
            ), WIFI_DATA_STEP
        )
    }

    /**
     * Uses the cloud request code, so both callbacks from this page end in onCloudConnected.
     */
    private fun showCloudConnectionPage() {
        val title = getString(R.string.cloud_connection)
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                layoutMode = NetworkStatusFragment.LayoutMode.NETWORK,
                requestCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_CLOUD_REQUEST_CODE,
                title = title,
                iconResource = R.drawable.ic_cloud_connection,
                actionTitle = title
            ), CLOUD_TRY_CONNECTING_STEP
        )
    }

    /**
     * Error layout with the cloud request code; its action re-reads the status through
     * onCloudConnected.
     */
    private fun showCloudConnectionErrorPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                layoutMode = NetworkStatusFragment.LayoutMode.ERROR,
                requestCode = NETWORK_STATUS_FRAGMENT_WAIT_FOR_CLOUD_REQUEST_CODE,
                title = getString(R.string.cloud_connection),
                iconResource = R.drawable.ic_cloud_problem,
                actionTitle = getString(R.string.cloud_fail_connection)
            ), CLOUD_FAIL_STEP
        )
    }

    /**
     * Free-text entry prefilled with the default nickname, limited to PRODUCT_NAME_LENGTH and
     * required to be non-empty; the value returns with INSERT_PRODUCT_NICKNAME_CODE.
     */
    private fun showProductNicknameInsertionPage(defaultName: String) {
        goToFragmentWithBackStack(
            InputEnterFragment.instance(
                InputMode.TEXT,
                getString(R.string.choose_name_appliance),
                getString(R.string.choose_name_appliance_description),
                defaultName,
                INSERT_PRODUCT_NICKNAME_CODE,
                Constants.PRODUCT_NAME_LENGTH,
                Constants.NOT_EMPTY_VALIDATION_REGEX,
                null
            ),
            CHOOSE_NICK_STEP
        )
    }

    private fun showInstallationTypeSelectionPage() {
        goToFragmentWithBackStack(
            InstallationTypeFragment.instance(), TYPE_OF_INSTALLATION_STEP
        )
    }

    /**
     * The options come from the view model at the moment the page is built.
     */
    private fun showFilterTypeSelectionPage() {
        goToFragmentWithBackStack(
            InstallationFilterFragment.instance(mViewModel.getAvailableFilters()), FILTER_TYPE_STEP
        )
    }

    private fun showInstallationDateInsertionPage() {
        goToFragmentWithBackStack(
            InstallationDateFragment.instance(true), INSTALLATION_DATE_STEP
        )
    }

    /**
     * The image name comes from the prf: a model name of GETUP gives
     * img_onboarding_complete_getup, and a null model name gives img_onboarding_complete_ with no
     * suffix.
     */
    private fun showProvisioningCompletePage(prf: String) {
        val modelName = IoTUtils.getModelNameFromPRF(this, prf) ?: ""
        val imageResource = AndroidUtil.getDrawableResourceId(
            this, "img_onboarding_complete_${modelName.lowercase()}"
        )
        goToFragmentWithBackStack(
            ApplianceConnectedFragment.instance(
                imageResource,
                getString(R.string.smart_appliance_connected),
                getString(R.string.smart_appliance_connected_description),
            ), APPLIANCE_CONNECTED_FRAGMENT_STEP
        )
    }

    /**
     * A successful Snap flow finishes with RESULT_OK through super.finish(), bypassing this
     * class's finish() override, so the provisioning-end call and RESULT_CANCELED are skipped. Any
     * other result leaves the user on the current page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result of the Snap provisioning flow
        if (requestCode == SNAP_PROVISIONING_CODE && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            super.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps fragment tags to step bar positions 0 to 4; FIND_QR_STEP initialises the bar with
     * CONNECT_HOOD_STEPS, and the completion page hides it. Tags not listed, such as the product
     * pickers, leave the bar unchanged.
     */
    override fun onAttachFragment(fragment: Fragment) {
        val stepBar = findViewById<StepView>(R.id.step_view)
        when (fragment.tag) {
            SCAN_QR_STEP, MANUALLY_QR_STEP -> stepBar.goToStep(0, false)
            CONNECT_MODE_STEP -> stepBar.goToStep(1, false)
            WIFI_SEARCHING_STEP,
            WIFI_DATA_STEP,
            WIFI_LIST_STEP,
            WIFI_TRY_CONNECTING_STEP,
            DIRECT_CONNECTING_FAILED_STEP,
            CLOUD_TRY_CONNECTING_STEP,
            WIFI_FAIL_STEP,
            WIFI_CONNECTED_STEP,
            CLOUD_FAIL_STEP,
            DIRECT_CONNECTING_STEP,
            DIRECT_CONNECTED_STEP -> stepBar.goToStep(2, false)
            CHOOSE_NICK_STEP,
            TYPE_OF_INSTALLATION_STEP,
            FILTER_TYPE_STEP -> stepBar.goToStep(3, false)
            INSTALLATION_DATE_STEP -> stepBar.goToStep(4, false)
            APPLIANCE_CONNECTED_FRAGMENT_STEP -> StepBarUtil.hideStepBar(stepBar)
            FIND_QR_STEP -> StepBarUtil.init(stepBar, CONNECT_HOOD_STEPS)
        }
    }

    /**
     * Two passes. The first handles pages where back does not pop: the network pages restart the
     * phone scan and reset the product status, the nickname page returns to connect mode, and the
     * completion page finishes. The second moves the step bar to match the page being returned to
     * before the default back runs.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        Timber.d("current fragment is: ${currentFragment?.tag}")

        when (currentFragment?.tag) {
            WIFI_SEARCHING_STEP,
            WIFI_LIST_STEP,
            WIFI_TRY_CONNECTING_STEP,
            CLOUD_TRY_CONNECTING_STEP,
            WIFI_FAIL_STEP,
            WIFI_CONNECTED_STEP,
            CLOUD_FAIL_STEP -> {
                startMonitoringAvailableWifiNetworks()
                mViewModel.resetProductStatus()
                return
            }
            "DataInstallationFragment" -> {
                this.finish()
                return
            }
            // Goes back to the connect-mode page and moves the bar to step 1 by hand.
            CHOOSE_NICK_STEP -> {
                popFragment(CONNECT_MODE_STEP)
                val stepBar = findViewById<StepView>(R.id.step_view)
                stepBar.goToStep(1, false)
                return
            }
            APPLIANCE_CONNECTED_FRAGMENT_STEP -> {
                this.finish()
                return
            }
        }

        when (currentFragment?.tag) {
            SCAN_QR_STEP,
            CONNECT_MODE_STEP,
            MANUALLY_QR_STEP -> {
                val stepBar = findViewById<StepView>(R.id.step_view)
                stepBar.goToStep(0, false)
                // In the reconnect flow the activity finishes, and the default back below still
                // runs afterwards.
                if (mViewModel.isFromReconnectFlow)
                    finish()
            }
            PRODUCT_TYPE_STEP,
            PRODUCT_FAMILY_STEP,
            FIND_QR_STEP -> StepBarUtil.hideStepBar(findViewById(R.id.step_view))
            WIFI_DATA_STEP -> findViewById<StepView>(R.id.step_view).goToStep(2, false)
            INSTALLATION_DATE_STEP, FILTER_TYPE_STEP -> {
                findViewById<StepView>(R.id.step_view).goToStep(3, false)
            }
            DIRECT_CONNECTING_FAILED_STEP,
            DIRECT_CONNECTING_STEP -> {
                if (mViewModel.isFromReconnectFlow)
                    finish()
                else
                    findViewById<StepView>(R.id.step_view).goToStep(1, false)
            }
        }
        // Reached by every tag the first pass does not consume, including tags not listed in the
        // second pass.
        super.onBackPressed()
    }

    /**
     * When nothing has focus, a throwaway View supplies the window token.
     */
    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    }

    /**
     * The keyboard is hidden first so it does not stay open over the overlay.
     */
    private fun showLoader() {
        hideKeyboard()
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    /**
     * On the network pages in router mode, provisioning is ended through the view model, and the
     * activity closes once that result is no longer LOADING; the phone scan runs meanwhile. Direct
     * mode closes at once. Elsewhere, RESULT_CANCELED is set unless the completion or installation
     * date page is showing.
     */
    override fun finish() {
        val currentFragment = getCurrentFragment()
        if (currentFragment is NetworkStatusFragment ||
            currentFragment is NetworkListFragment ||
            currentFragment is NetworkConnectionFragment
        ) {
            if (sessionManager.isWifiDirectMode) {
                super.finish()
            } else {
                startMonitoringAvailableWifiNetworks()
                mViewModel.onProvisioningEnds().observe(
                    this,
                    Observer { resource ->
                        when (resource.status) {
                            Resource.Status.LOADING -> showLoader()
                            else -> {
                                // Clears reconnect observers and the phone scan before the real
                                // finish.
                                mViewModel.reconnectionLiveData.removeObservers(this)
                                stopMonitoringAvailableWifiNetworks()
                                super.finish()
                            }
                        }
                    }
                )
            }
        } else {
            if (sessionManager.isWifiDirectMode) {
                super.finish()
            } else {
                if (currentFragment !is ApplianceConnectedFragment &&
                    currentFragment !is InstallationDateFragment
                ) {
                    setResult(Activity.RESULT_CANCELED)
                }
                super.finish()
            }
        }
    }

    private fun attachConfigurationFileStepObserver() {}

    companion object {
        const val TAG = "AddApplianceActivity"

        /**
         * Intent extra key read in handleIntent; callers put a Device parcelable here to start the
         * reconnect flow.
         */
        const val KEY_BUNDLE_RECONNECT_DEVICE = "ReconnectDevice"

        /**
         * Total used to initialise the step bar; onAttachFragment moves across positions 0 to 4.
         */
        private const val CONNECT_HOOD_STEPS = 5

        /**
         * Request codes passed to the ProductFragment and InputEnterFragment pages and compared
         * when their callbacks return.
         */
        private const val PRODUCT_TYPE_CODE = 5002
        private const val PRODUCT_FAMILY_CODE = 5003
        private const val PRODUCT_MODEL_CODE = 5004
        private const val MANUALLY_ENTER_QR_CODE = 5005
        private const val INSERT_PRODUCT_NICKNAME_CODE = 5006
        /**
         * Request codes passed to the network status pages and compared in onConnectionModeRequest
         * and isConnected.
         */
        private const val NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE = 5000
        private const val NETWORK_STATUS_FRAGMENT_WAIT_FOR_CLOUD_REQUEST_CODE = 5001
        private const val NETWORK_STATUS_FRAGMENT_DIRECT_REQUEST_CODE = 5002

        /**
         * Compared in onRequestPermissionsResult; the location code covers coarse and fine
         * together.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 4000
        private const val ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE = 4001

        /**
         * Popup codes handled in onPopupClickConfirm.
         */
        private const val PERMISSIONS_DENIED_CODE = 6000
        private const val SEARCH_AP_TIMEOUT_CODE = 6001
        private const val CLOSE_PROCESS_CTA_CODE = 6002
        private const val RETRY_QR_CODE_SCAN_CTA_CODE = 6003
        /**
         * Compared in onActivityResult for the Snap flow.
         */
        private const val SNAP_PROVISIONING_CODE = 7000
        // steps tags
        private const val FIND_QR_STEP = "FindQR"
        /**
         * Fragment tags; onAttachFragment and onBackPressed switch on these values, so each page's
         * tag must match the constant used at all three places.
         */
        private const val SCAN_QR_STEP = "ScanQR"
        private const val MANUALLY_QR_STEP = "ManuallyInsertQR"
        private const val PRODUCT_TYPE_STEP = "ProductType"
        private const val PRODUCT_FAMILY_STEP = "ProductFamily"
        private const val PRODUCT_MODEL_STEP = "ProductModel"
        private const val CONNECT_MODE_STEP = "ConnectMode"
        private const val WIFI_SEARCHING_STEP = "WifiSearching"
        private const val WIFI_LIST_STEP = "WifiList"
        private const val WIFI_DATA_STEP = "WifiData"
        private const val WIFI_TRY_CONNECTING_STEP = "WifiTryConnecting"
        private const val WIFI_CONNECTED_STEP = "WifiConnected"
        private const val WIFI_FAIL_STEP = "WifiFailConnected"
        private const val DIRECT_CONNECTING_STEP = "DirectConnecting"
        private const val DIRECT_CONNECTED_STEP = "DirectConnected"
        private const val DIRECT_CONNECTING_FAILED_STEP = "DirectConnectingFailed"
        private const val CLOUD_TRY_CONNECTING_STEP = "CloudTryConnecting"
        private const val CLOUD_FAIL_STEP = "CloudFailConnected"
        private const val CHOOSE_NICK_STEP = "ChooseNick"
        private const val TYPE_OF_INSTALLATION_STEP = "TypeOfInstallation"
        private const val FILTER_TYPE_STEP = "FilterType"
        private const val INSTALLATION_DATE_STEP = "InstallationDate"
        private const val APPLIANCE_CONNECTED_FRAGMENT_STEP = "ApplianceConnectedFragment"

    }
}
