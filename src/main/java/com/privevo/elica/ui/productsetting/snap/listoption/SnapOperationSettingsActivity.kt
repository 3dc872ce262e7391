/*
 * Loads a device from the id in the launching intent, showing a loader meanwhile. On success it
 * shows an OptionsFragment listing the device's settings. Each tapped option's page string is
 * routed in onClickSelected to another activity, or, for the temperature unit, to a
 * ChangeCustomizationFragment on the back stack. A saved unit goes through onCustomizationSaved to
 * the view model, and the toolbar title is switched between the default and the temperature-unit
 * title as that fragment is attached or popped. Results from the delete, rename and group screens
 * are mapped in onActivityResult to this activity's own result codes.
 */
package com.privevo.elica.ui.productsetting.snap.listoption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.model.Selector
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.group.ManageGroupActivity
import com.privevo.elica.ui.productsetting.core.ChangeCustomizationFragment
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductActivity
import com.privevo.elica.ui.productsetting.snap.environment.SnapEnvironmentSetupActivity
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupActivity
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.SnapOperationSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SnapOperationSettingsActivity :
    Hilt_SnapOperationSettingsActivity(),
    OptionsFragment.InteractionListener,
    ChangeCustomizationFragment.InteractionListener {

    companion object {
        const val TAG = "SnapOperationSettingsActivity"
        private const val KEY_BUNDLE_DEVICE_ID =
            "com.privevo.elica.ui.SnapOperationSettingsActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * These request codes tell apart, in onActivityResult, which launched screen is reporting
         * back.
         */
        const val DELETE_PRODUCT_REQUEST_CODE = 4000
        const val RENAME_PRODUCT_REQUEST_CODE = 4001
        const val MANAGE_GROUP_REQUEST_CODE = 4002
        fun getIntent(context: Context, deviceId: String): Intent {
            return Intent(
                context,
                SnapOperationSettingsActivity::class.java
            ).apply {
                putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            }
        }
    }

    override fun getLayout() = R.layout.activity_secondary
    private val mViewModel: SnapOperationSettingViewModel by viewModels { viewModelFactory }

    override fun ready() {
        // This only runs when the extra is present; setupSelectedDevice handles a missing id by
        // showing the error dialog.
        intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)?.let {
            mViewModel.getDeviceAndUserInfo(it)
        }
        setupToolbar()
        setupSelectedDevice()
    }

    /**
     * Called with the default title on first setup, after a saved customization and when going
     * back to the options list. onAttachFragment passes the temperature-unit title instead.
     */
    private fun setupToolbar(
        title: String = getString(R.string.product_settings)
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(title)
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener {
                    when (it) {
                        // TOOLBAR_CTA_BACK is the id given to the left back button above.
                        Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                    }
                }
        )
    }

    private fun setupSelectedDevice() {
        val deviceId = intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)
        if (deviceId != null) {
            val deviceLiveData = mViewModel.getDeviceLiveData()
            // The observer is attached before getDeviceById starts the load. It removes itself on
            // SUCCESS or ERROR, so a later emission on the same LiveData cannot add a second
            // OptionsFragment or raise another dialog.
            deviceLiveData
                .observe(this) { deviceResource ->
                    Timber.d("Device livedata status ${deviceResource.status}")
                    when (deviceResource.status) {
                        Resource.Status.LOADING -> {
                            showLoader()
                        }
                        Resource.Status.SUCCESS -> {
                            deviceLiveData.removeObservers(this)
                            hideLoader()
                            goToFragment(
                                OptionsFragment.instance(
                                    mViewModel.getSnapOperatingSettingsList()
                                ),
                                OptionsFragment.TAG
                            )
                        }
                        Resource.Status.ERROR -> {
                            deviceLiveData.removeObservers(this)
                            hideLoader()
                            DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                        }
                    }
                }
            mViewModel.getDeviceById(deviceId)
        } else {
            DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
        }
    }

    /**
     * page is the Selector value that OptionsFragment forwards, so these labels must match the
     * values from getSnapOperatingSettingsList exactly. An unmatched string does nothing. The
     * options, and with them mViewModel.mDevice uses, are only reachable after the device load has
     * succeeded.
     */
    override fun onClickSelected(page: String) {
        when (page) {
            "SnapModeSetupActivity" -> {
                startActivity(SnapModeSetupActivity.getIntent(this, mViewModel.mDevice))
            }
            "EnvironmentFragment" -> {
                startActivity(
                    SnapEnvironmentSetupActivity.getIntent(
                        this, mViewModel.mDevice.id
                    )
                )
            }
            "ChangeLedFragment" -> {
                // The preselected entry is the first unit whose value equals the device's current
                // unit value. If none matches, null is passed. For example, if the device's unit
                // value equals the second entry's value, that entry is preselected.
                val temperatureUnitList = mViewModel.getSettableTemperatureUnit()
                goToFragmentWithBackStack(
                    ChangeCustomizationFragment.instance(
                        getString(R.string.change_temp_unit_description),
                        temperatureUnitList,
                        temperatureUnitList.find {
                            it.value == mViewModel.mDevice.temperatureUnit?.value
                        }
                    ),
                    "ChangeLedFragment"
                )
            }
            "DeleteProductFragment" -> {
                startActivityForResult(
                    DeleteProductActivity.getIntent(
                        this,
                        getString(R.string.delete_product),
                        mViewModel.mDevice
                    ),
                    DELETE_PRODUCT_REQUEST_CODE,
                )
            }
            "ManageGroupActivity" -> {
                startActivityForResult(
                    ManageGroupActivity.getIntent(
                        this,
                        intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID) ?: ""
                    ),
                    MANAGE_GROUP_REQUEST_CODE,
                )
            }
            "RenameProductFragment" -> {
                startActivityForResult(
                    RenameProductActivity.getIntent(
                        this,
                        getString(R.string.rename_product),
                        mViewModel.mDevice
                    ),
                    RENAME_PRODUCT_REQUEST_CODE,
                )
            }
        }
    }

    /**
     * The observer is registered before updateSnapTemperature is called so the update's LOADING
     * state shows the loader. Like the device observer, it removes itself on the terminal states,
     * so each save attaches one observer and later drops it.
     */
    override fun onCustomizationSaved(value: Selector, requestCode: Int) {
        Timber.d("onCustomizationSaved")
        val longOperationLiveData = mViewModel.longOperationLiveData
        longOperationLiveData.observe(this) {
            // A null resource falls through to the empty else branch and leaves the UI unchanged.
            when (it?.status) {
                Resource.Status.LOADING -> showLoader()
                Resource.Status.SUCCESS -> {
                    longOperationLiveData.removeObservers(this)
                    hideLoader()
                    // Popping the back stack removes the ChangeCustomizationFragment. The next
                    // call then restores the default title, because the options list is shown
                    // again.
                    supportFragmentManager.popBackStack()
                    setupToolbar()
                }
                Resource.Status.ERROR -> {
                    longOperationLiveData.removeObservers(this)
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
                else -> {}
            }
        }
        mViewModel.updateSnapTemperature(value)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A confirmed deletion reports 2 and closes this screen. A rename or group change
            // reports 3 but keeps the screen open, so more settings can still be edited. Any other
            // result code leaves the result untouched.
            DELETE_PRODUCT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(2)
                    finish()
                }
            }
            RENAME_PRODUCT_REQUEST_CODE, MANAGE_GROUP_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(3)
                }
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Only the temperature customization fragment changes the title. OptionsFragment keeps
        // whatever title is already set.
        if (fragment is ChangeCustomizationFragment) {
            setupToolbar(getString(R.string.change_temp_unit))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super runs first so the back stack is popped before the check. Leaving the customization
        // fragment therefore finds the OptionsFragment again and resets the title.
        super.onBackPressed()
        Timber.d("onBackPress ---- currentFragment: ${getCurrentFragment()}")
        if (getCurrentFragment() is OptionsFragment) {
            setupToolbar()
        }
    }

    /**
     * UI Stuff
     */
    private fun showLoader() {
        // R.id.progress is the loader overlay shared by the device load and the temperature
        // update.
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }
}
