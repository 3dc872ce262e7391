/*
 * Shows the user's appliances in a list and turns taps on each device's fan or light into commands
 * sent through PlpViewModel. ready() first observes the device list, then builds the adapter and
 * RecyclerView in initUI(), then observes command results and custom-speed requests. The device
 * observer saves the latest list in mDevices, and a successful command re-sorts that saved list.
 * mInteractionListener is assigned in set() and read by the click handlers, so set() has to run
 * before any tap.
 */
package com.privevo.elica.ui.plp

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.SharedPrefUtility
import com.privevo.elica.model.DeviceType
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupActivity
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupActivity
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.viewmodel.DeviceViewModel
import com.privevo.elica.viewmodel.PlpViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlpFragment : Hilt_PlpFragment() {

    companion object {
        const val TAG = "PlpFragment"

        fun instance() : PlpFragment {
            return PlpFragment()
        }
    }

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Both view models are scoped to the host activity, so other fragments of the same activity
     * share their state.
     */
    private val mViewModel by activityViewModels<DeviceViewModel> { viewModelFactory }
    private val mPlpViewModel by activityViewModels<PlpViewModel> { viewModelFactory }
    private lateinit var mInteractionListener: InteractionListener
    private var devicesAdapter: DevicesAdapter? = null
    /**
     * Holds the last device list received, so that a command result can re-sort it without
     * fetching it again.
     */
    private var mDevices: List<Device>? = null
    private val devicesObserver = Observer<Resource<List<Device>>> {
        when(it.status) {
            Resource.Status.SUCCESS -> {
                // Null data is treated as an empty list, which leads to the onboarding layout.
                mDevices = it?.data ?: ArrayList()

                mDevices?.let { devices ->
                    if (devices.isEmpty()) {
                        // With no devices, only the onboarding layout stays visible, and both the
                        // list and the add-appliance row are hidden.
                        requireView().findViewById<LinearLayout>(R.id.add_appliance_bg).visibility = View.GONE
                        requireView().findViewById<View>(R.id.init_onboarding_layout).visibility = View.VISIBLE
                        requireView().findViewById<NestedScrollView>(R.id.device_list).visibility = View.GONE
                    } else {
                        // When there are devices, the add-appliance row appears only if
                        // mPlpViewModel.isAddAppliancePermitted allows it.
                        requireView().findViewById<LinearLayout>(R.id.add_appliance_bg).visibility =
                            if (mPlpViewModel.isAddAppliancePermitted) View.VISIBLE else View.GONE
                        requireView().findViewById<View>(R.id.init_onboarding_layout).visibility = View.GONE
                        requireView().findViewById<NestedScrollView>(R.id.device_list).visibility = View.VISIBLE
                    }

                    // The sort key is true only when ts is false, or when connected is false and
                    // ts is null. Since false sorts before true and the sort is stable, a list [A:
                    // false, B: true] becomes [B, A]. A null key counts as not false, so that
                    // device stays at the front.
                    devicesAdapter?.updateDataSet(devices.sortedWith(compareBy { command ->
                        (command.configuration?.ts ?: command.connected) == false
                    }))
                }

            }
            // On an error, the add row stays visible, both the list and the onboarding layout are
            // hidden, and the description shows the generic error text.
            Resource.Status.ERROR -> {
                requireView().findViewById<LinearLayout>(R.id.add_appliance_bg).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.init_onboarding_layout).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.device_list).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.my_appliances_description_txt).text = getString(R.string.generic_error_message)
            }
            else -> {}
        }
    }

    override fun set() {
        // If the host activity does not implement InteractionListener, this throws a
        // RuntimeException.
        mInteractionListener = requireActivity() as? InteractionListener ?: throw RuntimeException("$context must implement DashboardFragment.InteractionListener")
    }

    override fun ready() {
        // This observer is attached before initUI() creates the adapter. An update that arrives
        // first still sets mDevices, but the safe call on devicesAdapter skips the list refresh.
        mViewModel.getAllDevicesLiveData().observe(viewLifecycleOwner, devicesObserver)
        initUI()
        attachObservers()
    }

    private fun attachObservers() {
        mPlpViewModel.commandsLD.observe(viewLifecycleOwner) {
            when(it.status) {
                Resource.Status.LOADING -> {
                    (activity as NavigationActivity).showTimedLoader(Constants.MQTT_MESSAGE_RELEASE_TIMEOUT) {
                        DialogUtils.showGenericErrorDialog(requireContext(), parentFragmentManager, getString(R.string.unable_to_receive_status_updates))
                    }
                }

                Resource.Status.SUCCESS -> {
                    // The cached list is re-sorted only when adding appliances is not permitted
                    // and a list has already been received.
                    if (!mPlpViewModel.isAddAppliancePermitted) {
                        mDevices?.let { devices ->
                            devicesAdapter?.updateDataSet(devices.sortedWith(compareBy { command ->
                                (command.configuration?.ts ?: command.connected) == false
                            }))
                        }
                    }
                }

                Resource.Status.ERROR -> {
                    (activity as NavigationActivity).hideLoader()
                    val errorType =
                        try {
                            // A missing code becomes "", and valueOf then throws. Any unknown name
                            // is caught and becomes null, which leads to the generic branch below.
                            PlpViewModel.ErrorType.valueOf(it.errorBody?.code ?: "")
                        } catch (e: Exception) {
                            null
                        }

                    if (errorType == PlpViewModel.ErrorType.ACTUATOR_NOT_OPEN) {
                        DialogUtils.showGenericErrorDialog(requireContext(), parentFragmentManager, message = getString(R.string.actuator_hood_not_opened))
                        mPlpViewModel.updateCommandsLD()
                    } else {
                        // Uses the first error detail when one exists, otherwise the generic
                        // message.
                        DialogUtils.showGenericErrorDialog(requireContext(), parentFragmentManager, message = it.errorBody?.details?.firstOrNull() ?: getString(R.string.generic_error_message)  )
                    }
                    // The devices are requested again after every command error, whichever dialog
                    // was shown.
                    mViewModel.getAllDevices()
                }
            }
        }

        mPlpViewModel.customSpeedLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // SNAP devices open the snap mode setup, and every other type opens the hood fan
                // setup.
                if (it.type == DeviceType.SNAP.type) {
                    requireActivity().startActivity(SnapModeSetupActivity.getIntent(requireContext(), it))
                } else {
                    requireActivity().startActivity(HoodFanSetupActivity.getIntent(requireContext(), it))
                }
            }
        }
    }

    private fun initUI() {
        // The adapter takes two callbacks: a tap on a whole device, and a tap on a component,
        // which passes the device, the component and whether calibration is running.
        devicesAdapter = DevicesAdapter(requireContext(), mPlpViewModel.availableDeviceFile, { device -> deviceClicked(device) }, { applianceDevice, component, isCalibrationInProgress -> //component clicked
            when (component) {
                DevicesAdapter.Component.FAN -> {
                    // While sensor calibration is in progress, a fan tap shows an informational
                    // popup and sends no command.
                    if(isCalibrationInProgress)
                    {
                        PopupFragment.instance(getString(R.string.sensor_calibration_in_progress_title),
                            getString(R.string.sensor_calibration_in_progress_description),
                            getString(R.string.ok),
                            AlertActions.DISMISS).show(parentFragmentManager, "PopupFragment")
                    }
                    else {
                        // The fan command carries the device's auto speed, looked up by its id in
                        // DeviceViewModel.
                        mPlpViewModel.sendFanCommand(applianceDevice, mViewModel.getDeviceAutoSpeed(applianceDevice.id))
                    }
                }

                DevicesAdapter.Component.LIGHT -> {
                    mPlpViewModel.sendLightCommand(applianceDevice)
                }

                else -> {}
            }
        })

        val mDevicesRV = requireView().findViewById<RecyclerView>(R.id.devices_list)
        mDevicesRV.layoutManager = LinearLayoutManager(activity)
        mDevicesRV.adapter = devicesAdapter

        // Both add controls, this row and the onboarding button below, call the same listener
        // method.
        requireView().findViewById<LinearLayout>(R.id.add_appliance_bg).setOnClickListener {
            mInteractionListener.onAddApplianceClicked()
        }

        requireView().findViewById<AppCompatButton>(R.id.add_appliances_bg).setOnClickListener {
            mInteractionListener.onAddApplianceClicked()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_plp
    }

    private fun deviceClicked(device: Device) {
        mInteractionListener.onDeviceClicked(device)
    }

    fun setPlpTitleName() {
        // Uses the saved "APPLIANCES_NAME" preference, or the default title when it is null.
        requireView().findViewById<AppCompatTextView>(R.id.my_appliances_title).text = SharedPrefUtility.getString(requireContext(), "APPLIANCES_NAME")?: getString(R.string.my_appliance)
    }

    /**
     * The host activity must implement this interface; set() enforces that.
     */
    interface InteractionListener {
        fun onDeviceClicked(device: Device)
        fun onAddApplianceClicked()
    }
}
