/*
 * Hosts the main screen's bottom tabs and toolbar, and routes taps from its fragments and popups
 * to the appliance, settings, support, web and logout screens. ready() starts the user and device
 * loads and registers the LiveData observers. The tabs get their listener when the user result
 * arrives, or at once in Wi-Fi direct mode. The first device result picks the starting tab, and
 * that pick is held in firstTabId until the listener exists. Child activities report back through
 * request codes in onActivityResult, which mostly reloads the device list. In Wi-Fi direct mode a
 * status service and work manager also run; back and logout stop them and reset the session.
 */
package com.privevo.elica.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.HoodStatusService
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.model.DeviceType
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.pushnotification.ElicaNotificationBuilder
import com.privevo.elica.ui.addappliance.AddApplianceActivity
import com.privevo.elica.ui.discoverelica.DiscoverElicaFragment
import com.privevo.elica.ui.discoverelica.GenerateDiscover
import com.privevo.elica.ui.discoverelica.Info
import com.privevo.elica.ui.more.MoreActivity
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.elica.ui.plp.PlpFragment
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity
import com.privevo.elica.ui.productsetting.snap.SnapProductSettingActivity
import com.privevo.elica.ui.profile.LogoutPopup
import com.privevo.elica.ui.profile.ProfileActivity
import com.privevo.elica.ui.settings.SettingOptionsPopup
import com.privevo.elica.ui.support.SupportActivity
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.ui.widget.LoaderView
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import com.privevo.elica.viewmodel.DeviceViewModel
import com.privevo.elica.viewmodel.NavigationViewModel
import com.privevo.mqtt.MqttChannelRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the listener for the discover fragment, the appliance list fragment, the settings popup
 * and the logout popup, so all their taps end in the overrides below.
 */
@AndroidEntryPoint
class NavigationActivity :
    Hilt_NavigationActivity(),
    DiscoverElicaFragment.InteractionListener,
    PlpFragment.InteractionListener,
    SettingOptionsPopup.InteractionListener,
    LogoutPopup.InteractionListener {

    /**
     * Its isWifiDirectMode flag chooses between the direct-mode and cloud paths throughout, and
     * its configurationFile must be non-null before the status service is started or stopped.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Used only on back press, where finishing waits for its disconnect callback.
     */
    @Inject
    lateinit var mqttChannelRepository: MqttChannelRepository

    /**
     * All three view models come from the viewModelFactory supplied by the base class, so they are
     * created lazily on first access.
     */
    private val mDeviceViewModel: DeviceViewModel by viewModels { viewModelFactory }
    private val mCountriesInfoViewModel: CountriesInfoViewModel by viewModels { viewModelFactory }
    private val mNavigationViewModel: NavigationViewModel by viewModels { viewModelFactory }

    /**
     * Set only by a successful user result. It stays null in Wi-Fi direct mode or after an error,
     * and then every country lookup receives an empty name.
     */
    private var mUser: User? = null
    /**
     * Holds the latest successful device list. The discover tab reads it when tapped to decide
     * whether the list counts as empty.
     */
    private var mAllDevices: List<Device>? = null
    /**
     * True until the first device result, success or error, has chosen the starting tab. Later
     * reloads leave the selected tab alone.
     */
    private var isFistVisit = true
    /**
     * The tab the first device result picked while the tabs had no listener yet (the user came later).
     */
    private var firstTabId: Int? = null
    /**
     * Set once the tabs have a listener.
     */
    private var isNavigationWired = false

    override fun getLayout(): Int = R.layout.activity_main

    override fun ready() {
        // In Wi-Fi direct mode no user is fetched, so navigation is wired here with a null user
        // and country lookups get an empty name. Otherwise it is wired when userLiveData returns.
        if (sessionManager.isWifiDirectMode) {
            setupBottomNavigation(null)
            mDeviceViewModel.setDirectDevicesToOffline()
            mDeviceViewModel.checkDirectDevicesAndGetConfigurationFile()
        } else {
            mNavigationViewModel.getUser()
        }

        manageNotificationPermission()
        mDeviceViewModel.getAllDevices()
        setupToolbar()
        attachObserver()
        // Makes the first menu item non-checkable, so it is not highlighted before any tab is
        // chosen. Only the appliances branch of the tab listener sets its own item back to
        // checkable.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(0).isCheckable = false

        // Handles a push-notification launch. onNewIntent repeats this for a push that arrives
        // while the activity is already running.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Does nothing below API 29 or when there are no suggestions. On API 29 it connects through a
     * suggestion with an empty callback. On API 30 and later it opens the system add-networks
     * screen, and the outcome comes back under NETWORK_SUGGESTION_REQUEST_CODE.
     */
    private fun suggestWifiDirectNetwork() {
        if (Build.VERSION.SDK_INT == 29) {
            mDeviceViewModel.connectWithWifiSuggestion {}
        } else if (Build.VERSION.SDK_INT >= 30) {
            if (mDeviceViewModel.getWifiNetworkSuggestion().isNotEmpty()) {
                val bundle = Bundle()
                bundle.putParcelableArrayList(Settings.EXTRA_WIFI_NETWORK_LIST, mDeviceViewModel.getWifiNetworkSuggestion())
                val intent = Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
                intent.putExtras(bundle)

                startActivityForResult(intent, NETWORK_SUGGESTION_REQUEST_CODE)
            }
        }
    }

    /**
     * Acts only when the extras contain the from_push key. The destination is resolved from those
     * extras, and nothing starts if that resolution returns null.
     */
    private fun handleIntent(intent: Intent?) {
        Timber.d("handleIntent")
        val bundle = intent?.extras
        intent?.also {
            bundle?.also {
                if (bundle.containsKey("com.privevo.elica.pushnotification.from_push")) {
                    Timber.d("handleIntent from push")
                    val onTapPendingIntent = ElicaNotificationBuilder.getActionDestinationIntent(this, intent.extras)
                    onTapPendingIntent?.also {
                        startActivity(onTapPendingIntent)
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.DARK)
                .setIconId(R.drawable.logo)
                .addCtaRight(mNavigationViewModel.getRightCtaConfiguration().first, null, mNavigationViewModel.getRightCtaConfiguration().second)
                .setCtaClickListener {
                    // toolbar CTA ids
                    when (it) {
                        // The popup's OK button leads to finalizeLogout.
                        Constants.TOOLBAR_CTA_LOGOUT_DIRECT -> LogoutPopup.instance().show(supportFragmentManager, "LogoutPopup")
                        Constants.TOOLBAR_CTA_PROFILE -> goToActivity(ProfileActivity::class.java, null)
                        Constants.TOOLBAR_CTA_CLOSE -> {
                            onBackPressed()
                            finish()
                        }
                    }
                }
        )
    }

    /**
     * Called once in direct mode and on each user result otherwise, and each call replaces the
     * previous listener. The user is captured here, so discover links use that user's country, for
     * example an empty name when user is null.
     */
    private fun setupBottomNavigation(user: User?) {
        isNavigationWired = true
        findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.my_appliances_tab -> {
                        goToFragment(PlpFragment.instance(), "PlpFragment")
                        item.isCheckable = true
                        true
                    }
                    R.id.discover_elica_tab -> {
                        // Returning false in direct mode leaves the current selection unchanged
                        // after the dialog. The video link falls back to an empty string when the
                        // lookup returns null.
                        if (!sessionManager.isWifiDirectMode) {
                            goToFragment(
                                DiscoverElicaFragment.instance(
                                    GenerateDiscover.buildDiscoverList(
                                        this@NavigationActivity,
                                        mAllDevices.isNullOrEmpty(),
                                        mCountriesInfoViewModel.getFindShopLink(user?.country?.name ?: ""),
                                        mCountriesInfoViewModel.getVideoLink(user?.country?.name ?: "") ?: "",
                                        mCountriesInfoViewModel.getExtendedWarranty(user?.country?.name ?: "")
                                    )
                                ),
                                "DiscoverElicaFragment"
                            )
                            true
                        } else {
                            DialogUtils.showFeatureNotAvailableForDirectModeDialog(this, supportFragmentManager)
                            false
                        }
                    }

                    // Returns true even when the settings list is empty and no popup opens, so the
                    // more tab still shows as selected.
                    R.id.more_tab -> {
                        val list = mNavigationViewModel.getGeneralSettingsList()
                        if (list.isNotEmpty()) {
                            SettingOptionsPopup.instance(list)
                                .show(supportFragmentManager, "SettingOptionsPopup")
                        }
                        true
                    }
                    else -> false
                }
            }
    }

    /**
     * Selects the first tab once the tabs' listener is set, so its page shows whichever of the user
     * and the device list comes first.
     */
    private fun selectFirstTab(tabId: Int) {
        // The tabs count as listening once setupBottomNavigation has run or when one of its
        // callers has already run. Otherwise the tab is parked in firstTabId. Setting
        // selectedItemId runs the listener, so the chosen page is built there. Example: in cloud
        // mode an empty device list arrives before the user, so discover_elica_tab is parked. The
        // user result then wires the tabs and calls this again, which clears firstTabId and
        // selects discover.
        val listening = isNavigationWired || mUser != null || sessionManager.isWifiDirectMode
        firstTabId = if (listening) null else tabId
        if (listening) findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tabId
    }

    private fun attachObserver() {
        // A loaded configuration file starts the direct-mode status service, which checks its own
        // preconditions, and the direct-mode work manager. Other statuses are ignored.
        mDeviceViewModel.mGetConfigurationFileLiveData().observe(this) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    startDirectHoodStatusService()
                    mDeviceViewModel.startWifiDirectWorkManager()
                }
                else -> {}
            }
        }

        mNavigationViewModel.userLiveData.observe(this) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    mUser = result.data
                    setupBottomNavigation(result.data)
                    firstTabId?.let { selectFirstTab(it) }
                }
                // On a user error the tabs are still wired, with whatever user is held (null if
                // none has loaded), so navigation never stays without a listener.
                Resource.Status.ERROR -> {
                    DialogUtils.showGenericErrorDialog(
                        this,
                        supportFragmentManager
                    )
                    setupBottomNavigation(mUser)
                    firstTabId?.let { selectFirstTab(it) }
                }
                else -> {}
            }
        }

        mDeviceViewModel.getAllDevicesLiveData().observe(this) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    mAllDevices = result.data

                    if (isFistVisit) {
                        // Outside direct mode, an empty or null list or active demo mode opens
                        // discover; every other case opens appliances. Examples: cloud mode with 0
                        // devices opens discover, cloud mode with 3 devices opens appliances, and
                        // direct mode always opens appliances.
                        val selectedTabId = if (!sessionManager.isWifiDirectMode &&
                            (result.data.isNullOrEmpty() || mNavigationViewModel.isDemoModeActive())
                        ) {
                            R.id.discover_elica_tab
                        } else {
                            R.id.my_appliances_tab
                        }
                        selectFirstTab(selectedTabId)
                        isFistVisit = false
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()

                    DialogUtils.showGenericErrorDialog(
                        this,
                        supportFragmentManager
                    )

                    // A failed first load still picks the appliances tab, so the screen is not
                    // left without a page.
                    if (isFistVisit) {
                        selectFirstTab(R.id.my_appliances_tab)
                        isFistVisit = false
                    }
                }
                else -> {}
            }
        }

        // Drives the shared loader for deletions, showing it while loading and hiding it on
        // success or error.
        mDeviceViewModel.getDeleteDeviceLiveData().observe(this) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    hideLoader()
                }
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(
                        this,
                        supportFragmentManager
                    )
                }
                else -> {}
            }
        }
    }

    //// LISTENERS ////

    override fun onItemClicked(info: Info) {
        // Matches on the localized title text, so each title must equal one of these strings
        // exactly. Any other title throws IllegalArgumentException.
        when (info.title) {
            getString(R.string.add_your_appliance) -> onAddApplianceClicked()
            getString(R.string.find_store) -> startWebView(
                LayoutMode.DEFAULT,
                url = mCountriesInfoViewModel.getFindShopLink(mUser?.country?.name ?: "")
            )
            getString(R.string.discover_elica) -> goToUrl(mCountriesInfoViewModel.getWebSiteLink(mUser?.country?.name ?: ""))
            getString(R.string.browser_product) -> goToUrl(mCountriesInfoViewModel.getEcommerceLink(mUser?.country?.name ?: ""))
            getString(R.string.extended_warranty) -> goToUrl(mCountriesInfoViewModel.getExtendedWarranty(mUser?.country?.name ?: ""))
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * A null URL opens nothing; any other value is handed to whichever app handles ACTION_VIEW for
     * the parsed URI.
     */
    private fun goToUrl(url: String?) {
        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /**
     * connected == true treats null as disconnected. A disconnected hood opens its settings popup;
     * a disconnected snap and any other device type do nothing.
     */
    override fun onDeviceClicked(device: Device) {
        when (device.type) {
            DeviceType.CONNECTED_HOOD.type -> {
                if (device.connected == true) {
                    startActivity(HoodActivity.getIntent(this, device.id))
                } else {
                    showProductSettingsPopup(device)
                }
            }
            DeviceType.SNAP.type -> {
                if (device.connected == true) {
                    startActivity(SnapActivity.getIntent(this, device.id))
                }
            }
        }
    }

    private fun showProductSettingsPopup(device: Device) {
        val list = ArrayList<Selector>()

        // The manual entry is left out in direct mode. Each value must match a key in
        // onSettingOptionClicked, or the tap falls through to MoreActivity.
        if (sessionManager.isWifiDirectMode.not()) {
            list.add(
                Selector(
                    getString(R.string.product_manual),
                    value = "DownloadPdfFragment"
                )
            )
        }

        list.add(
            Selector(
                getString(R.string.delete_product),
                value = "DeleteProductFragment"
            )
        )
        list.add(
            Selector(
                getString(R.string.reconnect_product),
                value = "AddApplianceActivity"
            )
        )
        list.add(
            Selector(
                getString(R.string.product_details),
                value = "ProductDetailsFragment"
            )
        )
        list.add(
            Selector(
                getString(R.string.support),
                value = "ContactUsFragment"
            )
        )

        // The device travels with the popup so that onSettingOptionClicked receives it back.
        SettingOptionsPopup.instance(list, device)
            .show(supportFragmentManager, "SettingOptionsPopup")
    }

    override fun onAddApplianceClicked() {
        goToAddApplianceActivity()
    }

    companion object {
        const val TAG = "NavigationActivity"

        /**
         * Each request code is distinct, and onActivityResult dispatches on these values. Any
         * unlisted code reloads the devices.
         */
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 4002
        private const val NETWORK_SUGGESTION_REQUEST_CODE = 4004
        private const val PROVISIONING_REQUEST_CODE = 4000
        private const val RENAME_REQUEST_CODE = 4001
        private const val DELETE_PRODUCT_REQUEST_CODE = 4003
    }

    /**
     * A null device stores a null parcelable under ReconnectDevice, which starts a new setup,
     * while a device starts a reconnection. The result returns under PROVISIONING_REQUEST_CODE.
     */
    private fun goToAddApplianceActivity(reconnectDevice: Device? = null) {
        val bundle = Bundle()
        bundle.putParcelable("ReconnectDevice", reconnectDevice)

        val intent = Intent(this, AddApplianceActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, PROVISIONING_REQUEST_CODE)
    }

    // when I press settings button
    override fun onSettingOptionClicked(optionClicked: String, device: Device?) {
        // Keys come from Selector values and the general settings list. Any key not
        // listed opens MoreActivity with that key.
        when (optionClicked) {
            "AddApplianceActivity" -> {
                goToAddApplianceActivity(device)
            }

            "ContactUsFragment" -> {
                // The device-specific keys do nothing when the popup was opened without a device,
                // as the more tab's popup is.
                device?.also {
                    startActivity(SupportActivity.getIntent(this, device.id))
                }
            }

            "DeleteProductFragment" -> {
                device?.also {
                    startActivityForResult(
                        DeleteProductActivity.getIntent(
                            this,
                            getString(R.string.delete_product),
                            device
                        ),
                        DELETE_PRODUCT_REQUEST_CODE
                    )
                }
            }

            "DownloadPdfFragment" -> {
                device?.also {
                    startActivity(
                        DownloadPdfActivity.getIntent(
                            this,
                            getString(R.string.product_manual),
                            R.drawable.img_download,
                            device.productManualUrl
                        )
                    )
                }
            }

            "PRIVACY_POLICY" -> startWebView(
                LayoutMode.LIGHT,
                getString(R.string.privacy_policy),
                mCountriesInfoViewModel.getPrivacyPolicyLink(mUser?.country?.name ?: "")
            )

            "TERMS_AND_CONDITIONS" -> startWebView(
                LayoutMode.LIGHT,
                getString(R.string.terms_and_conditions),
                mCountriesInfoViewModel.getTermsAndConditionsLink(mUser?.country?.name ?: "")
            )

            "ProductDetailsFragment" -> {
                // Passes the option key itself on to the settings screen. A null device or another
                // device type starts nothing.
                when (device?.type) {
                    DeviceType.CONNECTED_HOOD.type -> {
                        startActivity(
                            HoodProductSettingActivity.getIntent(
                                this,
                                optionClicked,
                                device.id
                            )
                        )
                    }
                    DeviceType.SNAP.type -> {
                        startActivity(
                            SnapProductSettingActivity.getIntent(
                                this,
                                optionClicked,
                                device.id
                            )
                        )
                    }
                }
            }

            "SupportSelectFragment" -> {
                // Opens support without a device id, unlike the ContactUsFragment key.
                startActivity(SupportActivity.getIntent(this))
            }

            else -> {
                startActivity(
                    MoreActivity.getIntent(
                        this,
                        optionClicked
                    )
                )
            }
        }
    }

    /**
     * Needs both direct mode and a configuration file, so calling it in cloud mode or before the
     * file has loaded does nothing. The stop below uses the same condition.
     */
    private fun startDirectHoodStatusService() {
        if (sessionManager.isWifiDirectMode && sessionManager.configurationFile != null) {
            val intent = Intent(this, HoodStatusService::class.java)
            intent.action = "ACTION_START_SERVICE_COMMAND"
            startService(intent)
        }
    }

    private fun stopDirectHoodStatusService() {
        if (sessionManager.isWifiDirectMode && sessionManager.configurationFile != null) {
            val intent = Intent(this, HoodStatusService::class.java)
            stopService(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // After a successful setup, the reload is called with true, unlike the other reloads
            // in this method. In direct mode the status service and work manager start here too,
            // without waiting for the configuration observer, and the phone is offered the
            // appliance's network.
            PROVISIONING_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    mDeviceViewModel.getAllDevices(true)
                    if (sessionManager.isWifiDirectMode) {
                        startDirectHoodStatusService()
                        mDeviceViewModel.startWifiDirectWorkManager()
                        suggestWifiDirectNetwork()
                    }
                }
            }
            // Refreshes the title only when the current fragment is the appliance list.
            RENAME_REQUEST_CODE -> {
                (getCurrentFragment() as? PlpFragment)?.setPlpTitleName()
            }
            DELETE_PRODUCT_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    mDeviceViewModel.getAllDevices()
                }
            }
            // Only logs the per-network codes the settings screen returns; any code other than the
            // three listed is ignored.
            NETWORK_SUGGESTION_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    data?.let {
                        if (data.hasExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)) {
                            val resultCodes: ArrayList<Int> = data.getIntegerArrayListExtra(
                                Settings.EXTRA_WIFI_NETWORK_RESULT_LIST
                            )!!
                            for (code in resultCodes) {
                                when (code) {
                                    Settings.ADD_WIFI_RESULT_SUCCESS -> Timber.d("ADD_WIFI_RESULT_SUCCESS")
                                    Settings.ADD_WIFI_RESULT_ALREADY_EXISTS -> Timber.d("ADD_WIFI_RESULT_ALREADY_EXISTS")
                                    Settings.ADD_WIFI_RESULT_ADD_OR_UPDATE_FAILED -> Timber.d("ADD_WIFI_RESULT_ADD_OR_UPDATE_FAILED")
                                }
                            }
                        }
                    }
                } else {
                    Timber.d("UserRefused suggestion")
                }
            }
            else -> mDeviceViewModel.getAllDevices()
        }

        // The superclass runs after the local handling for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The superclass is not called. Direct mode first stops the status service and finishes. In
     * every mode the MQTT channel is then disconnected and the activity finishes in the callback,
     * while the session reset runs right after, without waiting for that callback.
     */
    override fun onBackPressed() {
        if (sessionManager.isWifiDirectMode) {
            stopDirectHoodStatusService()
            finish()
        }

        mqttChannelRepository.disconnect {
            finish()
        }

        sessionManager.reset()
    }

    //// INTERNAL ////

    private fun manageNotificationPermission() {
        // The runtime request applies only from API 33, and only while the permission is missing.
        // The outcome is only logged in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * A null URL opens nothing. The title defaults to an empty string when a caller omits it.
     */
    private fun startWebView(layout: LayoutMode, title: String? = "", url: String?) {
        url?.let { startActivity(WebViewActivity.getIntent(this, layout, title, url)) }
    }

    /**
     * These three act on the same loader view that the device observers hide, so a caller's show
     * can be ended by an observer's hide.
     */
    fun showTimedLoader(timeout: Long, actionOnDismiss: () -> Unit) {
        findViewById<LoaderView>(R.id.loader).showWithTimer(timeout, actionOnDismiss)
    }

    fun showLoader() {
        findViewById<LoaderView>(R.id.loader).show()
    }

    fun hideLoader() {
        findViewById<LoaderView>(R.id.loader).hide()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty grant array, as from a cancelled request, is treated as not granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Notification permission granted")
            } else {
                Timber.d("Notification permission not granted")
            }
        } else {
            // Results for any other request code go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // LOGOUT LISTENER //

    /**
     * listener on logout button, requested when I click OK in the pop-up
     */
    override fun finalizeLogout() {
        // Stops direct-mode work before the logout, then opens MainActivity and finishes so this
        // screen is gone from the back stack. The service stop only acts in direct mode with a
        // configuration file.
        stopDirectHoodStatusService()
        mDeviceViewModel.cancelWifiDirectWorkManager()
        mNavigationViewModel.logout()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
