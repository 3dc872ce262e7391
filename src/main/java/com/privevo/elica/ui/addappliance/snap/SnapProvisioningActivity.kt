/*
 * Runs the Snap appliance provisioning wizard in one activity, swapping fragments as
 * ProvisioningSnapViewModel reports new connection statuses. ready() starts provisioning and
 * subscribes to snapConnectionLiveData, whose statuses pick the page to show and switch the
 * phone's Wi-Fi scan on or off. The hosted fragments and popups report user input through the
 * listener interfaces, and each callback is forwarded to the view model, which then emits the next
 * status. Fragment tags act as step identifiers: onAttachFragment turns them into step-bar
 * positions, and onBackPressed turns them into back behaviour. Room type and size are kept here
 * between the selection popups and the final environment submission.
 */
package com.privevo.elica.ui.addappliance.snap

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.StepBarUtil
import com.privevo.elica.WifiNetworksLiveData
import com.privevo.elica.model.DeviceFamily
import com.privevo.elica.network.model.RoomSize
import com.privevo.elica.network.model.RoomType
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.SelectionPopup
import com.privevo.elica.ui.addappliance.InputEnterFragment
import com.privevo.elica.ui.addappliance.InputEnterFragment.InputMode
import com.privevo.elica.ui.addappliance.connectmode.ConnectModeFragment
import com.privevo.elica.ui.addappliance.connectwifi.NetworkConnectionFragment
import com.privevo.elica.ui.addappliance.connectwifi.NetworkStatusFragment
import com.privevo.elica.ui.addappliance.result.ApplianceConnectedFragment
import com.privevo.elica.ui.productsetting.snap.environment.EnvironmentFragment
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.widget.StepView
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProvisioningSnapViewModel
import com.privevo.elica.viewmodel.ProvisioningSnapViewModel.ErrorType
import com.privevo.elica.viewmodel.ProvisioningSnapViewModel.SnapConnectionStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The activity implements every hosted fragment's and popup's listener interface, so their
 * callbacks arrive here and are relayed to the view model.
 */
@AndroidEntryPoint
class SnapProvisioningActivity : Hilt_SnapProvisioningActivity(), ConnectModeFragment.InteractionListener, WifiConnectModeFragment.InteractionListener,
    NetworkConnectionFragment.InteractionListener, NetworkStatusFragment.InteractionListener, InputEnterFragment.InteractionListener,
    EnvironmentFragment.InteractionListener, SelectionPopup.InteractionListener, ApplianceConnectedFragment.InteractionListener {

    /**
     * Built with viewModelFactory through the viewModels delegate, so it is scoped to this
     * activity and outlives configuration changes.
     */
    private val mViewModel: ProvisioningSnapViewModel by viewModels { viewModelFactory }

    /**
     * Set only in onSelectionPopupClickedConfirm. Both roomSize and roomType must be assigned
     * before ENVIRONMENT_REQUEST_CODE reaches onEnvironmentSelected, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomSize: RoomSize
    private lateinit var roomType: RoomType

    /**
     * Injected by Hilt and observed only between startMonitoringAvailableWifiNetworks and
     * stopMonitoringAvailableWifiNetworks.
     */
    @Inject
    lateinit var wifiNetworksLiveData: WifiNetworksLiveData

    /**
     * The layout must provide the toolbar, step_view and progress ids looked up below.
     */
    override fun getLayout(): Int {
        return R.layout.activity_secondary_stepbar
    }

    /**
     * Provisioning starts before observers attach, but LiveData delivers its latest value to a new
     * observer, so a status emitted by startProvisioning still reaches attachObservers.
     */
    override fun ready() {
        mViewModel.startProvisioning()
        setupToolbar()
        attachObservers()
    }

    /**
     * The toolbar back arrow goes through onBackPressed, so it follows the same tag-based back
     * rules as the system back button.
     */
    private fun setupToolbar() {
        // TOOLBAR_CTA_BACK is the id of the back CTA
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.add_appliance))
                .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                .setCtaClickListener { id ->
                    Timber.d("on CTA clicked (id=$id)")
                    // Only the back id is handled; any other CTA id is logged and ignored.
                    when (id) {
                        Constants.TOOLBAR_CTA_BACK -> {
                            onBackPressed()
                        }
                    }
                }
        )
    }

    /**
     * Each SUCCESS status maps to one UI action. The view model moves the flow forward, and this
     * observer only reflects the result.
     */
    private fun attachObservers() {
        mViewModel.snapConnectionLiveData.observe(this) { resource ->
            Timber.d("snapConnectionLiveData observer change with status: ${resource.status}")
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    Timber.d("snapConnectionLiveData observer change with data: ${resource.data}")
                    when (resource.data) {
                        // The first page is shown with goToFragment, while every later page uses
                        // goToFragmentWithBackStack.
                        SnapConnectionStatus.READY_TO_START_PROVISIONING -> {
                            showLocateTheAPButtonPage()
                        }
                        // The Wi-Fi scan starts here so the view model can spot the product's
                        // access point among the phone's visible networks.
                        SnapConnectionStatus.WAIT_FOR_PRODUCT_CONNECTION -> {
                            showTryConnectToAPPage()
                            startMonitoringAvailableWifiNetworks()
                        }
                        // If WifiConnectModeFragment is not the current fragment, the cast yields
                        // null and the continue button is left unchanged.
                        SnapConnectionStatus.PRODUCT_CONNECTED -> {
                            stopMonitoringAvailableWifiNetworks()
                            enableContinueButtonOnTryConnectToAPPage()
                        }
                        SnapConnectionStatus.WAIT_FOR_WIFI_INFO -> {
                            showNetworkCredentialsPage()
                        }
                        SnapConnectionStatus.WAIT_FOR_WIFI_CONNECTION -> {
                            showWifiConnectionPage()
                        }
                        // Scanning restarts without a page change, presumably so the view model
                        // can see the product leave its access point.
                        SnapConnectionStatus.WAIT_FOR_PRODUCT_DISCONNECTION -> {
                            startMonitoringAvailableWifiNetworks()
                        }
                        SnapConnectionStatus.WAIT_FOR_CLOUD_CONNECTION -> {
                            stopMonitoringAvailableWifiNetworks()
                        }
                        // Scanning stops before the error page is pushed, so no further scan
                        // results reach the view model.
                        SnapConnectionStatus.CONNECTION_ERROR -> {
                            stopMonitoringAvailableWifiNetworks()
                            showConnectionErrorPage()
                        }
                        SnapConnectionStatus.WAIT_FOR_NICKNAME -> {
                            showChooseApplianceNicknamePage()
                        }
                        SnapConnectionStatus.WAIT_FOR_ENVIRONMENT_DATA -> {
                            showEnvironmentDataInsertionPage()
                        }
                        SnapConnectionStatus.PROVISIONING_COMPLETED -> {
                            showProvisioningCompletePage()
                        }
                        else -> {}
                    }
                }
                // Only NO_LOCATION_ERROR produces visible feedback; every other error code is
                // ignored here.
                Resource.Status.ERROR -> {
                    var errorType: ErrorType? = null
                    try {
                        // A null error body or code makes !! throw, and an unknown code makes
                        // valueOf throw. Both exceptions are swallowed and leave errorType null.
                        errorType = ErrorType.valueOf(resource.errorBody?.code!!)
                    } catch (ignored: Exception) {
                    }

                    if (errorType == ErrorType.NO_LOCATION_ERROR) {
                        // The popup offers a retry label but uses AlertActions.DISMISS, so it only
                        // closes.
                        PopupFragment.instance(
                            getString(R.string.ops),
                            getString(R.string.localization_not_enable),
                            getString(R.string.retry),
                            AlertActions.DISMISS
                        )
                            .show(supportFragmentManager, "PopupFragment")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only 5000, the code passed to ConnectModeFragment in showLocateTheAPButtonPage, triggers the
     * permission check; other codes are ignored.
     */
    override fun onConnectionModeRequest(requestCode: Int) {
        when (requestCode) {
            NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE -> {
                checkWiFiPermission()
            }
        }
    }

    override fun onApIsConnected() {
        // Called when the user confirms on the access-point page, after PRODUCT_CONNECTED has
        // enabled its continue button.
        mViewModel.onSmartphoneConnectedToAP()
    }

    override fun onWifiInserted(network: String, password: String) {
        mViewModel.onWifiNetworkSelected(network, password)
    }

    /**
     * The request code is ignored because this activity shows only one InputEnterFragment. A null
     * input is passed through unchanged.
     */
    override fun onInputEnterInserted(input: String?, requestCode: Int) {
        mViewModel.onProductNicknameInserted(input)
    }

    override fun onEnvironmentSelected(requestCode: Int) {
        // 7000: room type selection, 7001: room size selection
        when (requestCode) {
            // 5002 is the final confirmation from EnvironmentFragment and submits the values the
            // popups stored.
            ENVIRONMENT_REQUEST_CODE -> {
                mViewModel.onEnvironmentDataInserted(roomType, roomSize)
            }
            7000 -> {
                // 7000 is passed to the popup as its request code, so the confirmation comes back
                // to onSelectionPopupClickedConfirm under the same branch.
                SelectionPopup.instance(
                    getString(R.string.room),
                    getString(R.string.where_install_the_snap),
                    mViewModel.getRoomTypes().map { it.label },
                    null, 7000
                ).show(supportFragmentManager, "SelectionPopup")
            }
            7001 -> {
                SelectionPopup.instance(
                    getString(R.string.room_size),
                    getString(R.string.what_is_the_environment_size),
                    mViewModel.getRoomSizes().map { it.label },
                    null,
                    7001
                ).show(supportFragmentManager, "SelectionPopup")
            }
        }
    }

    /**
     * Maps the chosen label back to its enum by case-insensitive label match. If no label matches,
     * first throws NoSuchElementException; if labels collide, the earliest wins. For example,
     * picking a room-type label sets roomType and then shows the label in EnvironmentFragment, if
     * that fragment is current.
     */
    override fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int) {
        when (requestCode) {
            7000 -> {
                roomType = mViewModel.getRoomTypes().first { it.label.equals(itemSelected, true) }.roomType
                (getCurrentFragment() as? EnvironmentFragment)?.environmentSelected(7000, itemSelected)
            }
            7001 -> {
                roomSize = mViewModel.getRoomSizes().first { it.label.equals(itemSelected, true) }.roomSize
                (getCurrentFragment() as? EnvironmentFragment)?.environmentSelected(7001, itemSelected)
            }
        }
    }

    override fun onApplianceConnected() {
        // Reports RESULT_OK to the caller, the same as pressing back on the completion page.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onNetworkPermissionsGranted() {
        mViewModel.onNetworkPermissionsGranted()
    }

    /**
     * Passing 5000 and the SNAP family name lets the fragment's request come back to
     * onConnectionModeRequest, which starts the permission check.
     */
    private fun showLocateTheAPButtonPage() {
        goToFragment(
            ConnectModeFragment.instance(
                getString(R.string.connect_mode_2),
                getString(R.string.connect_mode_description_snap_guidelines),
                R.drawable.ic_snap_onboarding_instructions,
                null,
                getString(R.string.connect_mode_description_snap_confirmation),
                R.drawable.ic_snap_ap,
                NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE,
                DeviceFamily.SNAP.name
            ), CONNECT_MODE_STEP
        )
    }

    private fun showTryConnectToAPPage() {
        // Tagged AP_SEARCHING_STEP, which onAttachFragment maps to step 1.
        goToFragmentWithBackStack(
            WifiConnectModeFragment.instance(
                getString(R.string.wifi_connection),
                getString(R.string.wifi_connection_description_snap_guidelines),
                R.drawable.img_find_snap_ap,
                R.drawable.ic_snap_ap_connected,
                getString(R.string.wifi_connection_description_snap_confirmation)
            ), AP_SEARCHING_STEP
        )
    }

    private fun enableContinueButtonOnTryConnectToAPPage() {
        ((getCurrentFragment() as? WifiConnectModeFragment))?.enableNextButton()
    }

    /**
     * Tagged WIFI_DATA_STEP and also shown as step 1; the credentials come back through
     * onWifiInserted.
     */
    private fun showNetworkCredentialsPage() {
        goToFragmentWithBackStack(
            NetworkConnectionFragment.instance(layout = NetworkConnectionFragment.LayoutMode.NETWORK_NAME_ENABLE),
            WIFI_DATA_STEP
        )
    }

    /**
     * No requestCode is given here, so a retry from this page is handled by the onBackPressed
     * branch of onRetryRequested unless its default equals 5001.
     */
    private fun showWifiConnectionPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_connection_description),
                imageResId = R.drawable.ic_wifi_connecting,
                actionTitle = getString(R.string.try_connect)
            ), WIFI_TRY_CONNECTING_STEP
        )
    }

    /**
     * Tagged CONNECTION_FAILURE_STEP, which onAttachFragment does not map, so the step bar stays
     * where it was. Request code 5001 lets a retry restart the flow.
     */
    private fun showConnectionErrorPage() {
        goToFragmentWithBackStack(
            NetworkStatusFragment.instance(
                layoutMode = NetworkStatusFragment.LayoutMode.ERROR,
                requestCode = CONNECTION_ERROR_REQUEST_CODE,
                title = getString(R.string.wifi_connection),
                description = getString(R.string.wifi_connection_description),
                imageResId = R.drawable.ic_no_wifi,
                actionTitle = getString(R.string.wifi_fail_connection)
            ), CONNECTION_FAILURE_STEP
        )
    }

    /**
     * 5001 restarts provisioning in the view model; any other code behaves like back.
     */
    override fun onRetryRequested(requestCode: Int) {
        if (CONNECTION_ERROR_REQUEST_CODE == requestCode) {
            mViewModel.restartFlow()
        } else {
            onBackPressed()
        }
    }

    private fun showChooseApplianceNicknamePage() {
        // The regex blocks an empty nickname before onInputEnterInserted is called.
        goToFragmentWithBackStack(
            InputEnterFragment.instance(
                InputMode.TEXT,
                getString(R.string.choose_name_appliance),
                getString(R.string.choose_name_appliance_description),
                getString(R.string.hood_default_nickname),
                15,
                fieldValidatorRegex = Constants.NOT_EMPTY_VALIDATION_REGEX
            ), CHOOSE_NICK_STEP
        )
    }

    /**
     * Request code 5002 makes the fragment's confirm arrive as ENVIRONMENT_REQUEST_CODE in
     * onEnvironmentSelected.
     */
    private fun showEnvironmentDataInsertionPage() {
        goToFragmentWithBackStack(
            EnvironmentFragment.instance(
                getString(R.string.environment_information),
                getString(R.string.environment_information_description),
                requestCode = ENVIRONMENT_REQUEST_CODE
            ),
            ENVIRONMENT_DATA_STEP
        )
    }

    /**
     * This literal tag must match the strings checked in onAttachFragment and onBackPressed.
     */
    private fun showProvisioningCompletePage() {
        goToFragmentWithBackStack(
            ApplianceConnectedFragment.instance(
                R.drawable.img_onboarding_complete_snap,
                getString(R.string.smart_appliance_connected),
                getString(R.string.smart_appliance_connected_description)
            ), "ApplianceConnectedFragment"
        )
    }

    /**
     * Coarse location is checked first, then fine location. If either is missing, both are
     * requested under 4001 and the outcome arrives in onRequestPermissionsResult; if both are
     * already granted, the view model is told at once.
     */
    private fun checkWiFiPermission() {
        Timber.d("checkWiFiPermission")
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("location turned off")
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ), ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
            )

        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("location turned off")
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ), ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            Timber.d("location turned on")
            onNetworkPermissionsGranted()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The flow goes on only if every returned result is granted. An empty array from a
        // cancelled request, or coarse granted with fine denied, does nothing and leaves the user
        // on the current page.
        if (requestCode == ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            onNetworkPermissionsGranted()
        }
    }

    private fun startMonitoringAvailableWifiNetworks() {
        Timber.d("**** startMonitoringAvailableWifiNetworks")
        // Each call adds a new lambda observer tied to this activity's lifecycle, so two calls
        // without a stop in between would forward each scan twice.
        wifiNetworksLiveData.observe(this) { resource ->
            Timber.d(resource.status.toString())
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // Null data becomes an empty list, so the view model always receives a list.
                    mViewModel.onNetworkScanComplete(resource.data ?: arrayListOf())
                }
                Resource.Status.ERROR -> Timber.d("Error retrieving phone visible wifi list")
                else -> {}
            }
        }
    }

    private fun stopMonitoringAvailableWifiNetworks() {
        Timber.d("**** stopMonitoringAvailableWifiNetworks")
        // Removes every observer owned by this activity from the Wi-Fi LiveData, which covers
        // repeated starts.
        wifiNetworksLiveData.removeObservers(this)
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Maps fragment tags to step-bar positions. For example, attaching "WifiData" gives 1 and
        // calls goToStep(1, false). ConnectMode initialises the bar with PROVISIONING_STEP_NUMBER
        // steps without moving it, and the completion tag hides it.
        val step: Int? = when (fragment.tag) {
            AP_SEARCHING_STEP,
            WIFI_DATA_STEP,
            WIFI_TRY_CONNECTING_STEP -> {
                1
            }
            CONNECT_MODE_STEP -> {
                StepBarUtil.init(findViewById(R.id.step_view),
                    PROVISIONING_STEP_NUMBER
                )
                null
            }
            CHOOSE_NICK_STEP -> {
                2
            }
            ENVIRONMENT_DATA_STEP -> {
                3
            }
            "ApplianceConnectedFragment" -> {
                StepBarUtil.hideStepBar(findViewById(R.id.step_view))
                null
            }
            else -> {
                null
            }
        }

        // Tags that map to null leave the current step unchanged.
        step?.apply {
            findViewById<StepView>(R.id.step_view).goToStep(step, false)
        }
    }

    private fun showLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    override fun isConnected(requestCode: Int) {
    }

    override fun onBackPressed() {
        // Back depends on the current fragment's tag. Completion finishes with RESULT_OK,
        // environment steps the bar back to 2 and pops, and ConnectMode finishes with no result
        // set.
        when (getCurrentFragment()?.tag) {
            "ApplianceConnectedFragment" -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            ENVIRONMENT_DATA_STEP -> {
                findViewById<StepView>(R.id.step_view).goToStep(2, false)
                super.onBackPressed()
            }
            CONNECT_MODE_STEP -> {
                finish()
            }
            else-> mViewModel.restartFlow()
        }
    }

    /**
     * The string constants are fragment tags, compared in onAttachFragment and onBackPressed.
     * Request codes 5000–5002 must not clash with popup codes 7000/7001, because
     * onEnvironmentSelected tells them apart by value alone.
     */
    companion object {
        const val TAG = "SnapProvisioningActivity"
        private const val CHOOSE_NICK_STEP = "ChooseNick"
        private const val CONNECT_MODE_STEP = "ConnectMode"
        private const val AP_SEARCHING_STEP = "WifiSearching"
        private const val WIFI_DATA_STEP = "WifiData"
        private const val WIFI_TRY_CONNECTING_STEP = "WifiTryConnecting"
        private const val CONNECTION_FAILURE_STEP = "ConnectingError"
        private const val ENVIRONMENT_DATA_STEP = "EnvironmentData"
        /**
         * The total number of steps given to StepBarUtil.init; the positions used elsewhere are 1
         * to 3.
         */
        private const val PROVISIONING_STEP_NUMBER = 4
        private const val NETWORK_STATUS_FRAGMENT_WAIT_FOR_WIFI_REQUEST_CODE = 5000
        private const val CONNECTION_ERROR_REQUEST_CODE = 5001
        private const val ENVIRONMENT_REQUEST_CODE = 5002

        /**
         * Both location permissions are requested under this one code, and
         * onRequestPermissionsResult checks it before going on.
         */
        private const val ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE = 4001
    }
}
