/*
 * Shows a cooker hood's live state and turns the user's taps into device commands: fan speed ring,
 * fan off button, fan auto switch, fan timers, cooktop and ambient lights, air quality and
 * presets. Each device snapshot arrives through HoodViewModel.devicePictureLD. Its observer stores
 * the snapshot in dataModel, sets up the widgets for the attributes present, then calls updateUI
 * to render every current value. Control listeners read dataModel to check ranges and supported
 * modes before calling mViewModel.sendCommand or sendFanVirtualTimer, with maps keyed by attribute
 * id strings. The flags isInBoostMode and isInCalibrationPhase are written while rendering and
 * read by the listeners and timer checks, so they follow the latest snapshot.
 */
package com.privevo.elica.ui.pdp.hood.general

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privevo.elica.CalendarUtils
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Preset
import com.privevo.elica.ui.DeviceUtil
import com.privevo.elica.ui.HoodUtil
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.bottomsheet.PopupTimerFragment
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.ui.pdp.hood.util.FanMode1
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.elica.ui.pdp.hood.util.LightMode
import com.privevo.elica.ui.pdp.hood.util.LightType
import com.privevo.elica.ui.pdp.hood.util.getAirQuality
import com.privevo.elica.ui.pdp.hood.util.getBoost1Speed
import com.privevo.elica.ui.pdp.hood.util.getBoost2Speed
import com.privevo.elica.ui.pdp.hood.util.getFanMode1
import com.privevo.elica.ui.pdp.hood.util.getFanSpeed
import com.privevo.elica.ui.pdp.hood.util.getFanTimeout1
import com.privevo.elica.ui.pdp.hood.util.getFanTimeout2
import com.privevo.elica.ui.pdp.hood.util.getFanVirtualTimer
import com.privevo.elica.ui.pdp.hood.util.getLightColorTemp
import com.privevo.elica.ui.pdp.hood.util.getLightIntensity
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.viewmodel.HoodViewModel
import com.privevo.elica.viewmodel.PdpViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt-injected fragment whose base class drives set(), ready() and getLayout(). The hosting
 * activity must be a HoodActivity that also implements InteractionListener, since observers cast
 * activity to HoodActivity and set() casts it to the listener.
 */
@AndroidEntryPoint
class HoodGeneralFragment : Hilt_HoodGeneralFragment() {

    //ATTRIBUTES .........................................................................
    // device data
    private var dataModel: HashMap<String, Attribute>? = null

    //boost mode
    private var isInBoostMode: Boolean = false

    // sensor calibration phase
    private var isInCalibrationPhase: Boolean = false

    /**
     * Assigned in set(), so every click handler that forwards to the activity depends on set()
     * having run before the view is used.
     */
    private lateinit var mInteractionListener: InteractionListener
    /**
     * Assigned only in setupPresetSection, which runs only when the view model flags the preset
     * section visible. The presets observer checks isInitialized, but startPresetAnimation and
     * stopPresetAnimation do not.
     */
    private lateinit var presetAdapter: PresetAdapter

    /**
     * Field-injected by Hilt. setupAirSection reads its isWifiDirectMode flag once to choose which
     * fan switch and timer handlers are wired.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Scoped to the activity, so this fragment and HoodActivity observe and send through the same
     * HoodViewModel instance.
     */
    private val mViewModel: HoodViewModel by activityViewModels()

//CONFIGURATION .................................................................................
    companion object {
        const val TAG = "GeneralFragment"
        // Column count of the preset grid: the GridLayoutManager in setupPresetSection lays
        // presets out four per row.
        private const val MAX_PRESET_NUMBER = 4
        // Returns a fresh fragment with no arguments; all device state comes from the shared view
        // model.
        fun instance() = HoodGeneralFragment()
        // Alpha for sections that stay visible but cannot be operated, such as the air section in
        // fan auto mode or during calibration, and the light left container in light auto mode.
        private const val OPACITY_45 = 0.45f
        // Full alpha, restored when those sections can be operated again.
        private const val NOT_OPACITY = 1f
    }

    /**
     * Timer button looks applied by setTimerBg. VIRTUAL_TIMER is activated and clickable, BOOST is
     * activated but not clickable, and DISABLE is not activated and stays clickable.
     */
    enum class TimerBgLayout {
        VIRTUAL_TIMER, BOOST, DISABLE
    }

//INTERFACES ...........................................................................
    public interface InteractionListener {
        /**
         * Called with the preset whose tile was tapped.
         */
        fun onPresetClicked(preset: Preset)

        /**
         * Called from the go_bg image in the light section.
         */
        fun onLightSettingsClicked()

        /**
         * Called when the adapter's empty box is tapped.
         */
        fun onCreatePresetClicked()

        /**
         * Called after the adapter's changeEnablingDeletion, with the preset whose delete control
         * was tapped.
         */
        fun onDeletePresetClicked(preset: Preset)
    }

//LIFECYCLE ......................................................................................
    override fun set() {
        // Throws RuntimeException at once when the activity does not implement
        // InteractionListener, instead of failing later on the first click.
        mInteractionListener =
            (requireActivity() as? InteractionListener) ?: throw RuntimeException(
                context.toString() + " must implement GeneralFragment.InteractionListener"
            )

    }

    /**
     * Shows the activity's top bar and tab layout, requests the preset list, then wires listeners
     * before observing. initUI runs first so that presetAdapter and the control listeners exist
     * when LiveData delivers a value it already holds.
     */
    override fun ready() {
        getBaseActivity().findViewById<View>(R.id.topbar).visibility = View.VISIBLE
        getBaseActivity().findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        mViewModel.getPresetList()

        initUI()
        attachObserver()
    }

    /**
     * Registers four observers bound to viewLifecycleOwner, so they stop with the view and every
     * requireView() call inside them refers to a live view.
     */
    private fun attachObserver() {

        // A snapshot without data only hides the loader; dataModel and the widgets keep their
        // previous state.
        mViewModel.devicePictureLD.observe(viewLifecycleOwner) { resource ->
            val deviceStatus =
                resource.data ?: return@observe (activity as HoodActivity).hideLoader()
            // Turned into (key, attribute) pairs so each block below can find one key. A missing
            // key simply skips that block.
            val deviceStatusList = deviceStatus.toList()
            // Stored before any helper runs, because setAirQuality and the setters called from
            // updateUI read dataModel rather than this local value.
            dataModel = deviceStatus

            // set air quality
            deviceStatusList.find { it.first == HoodAttributes.IAQ.key.lowercase() }
                ?.let { (_, currentStatus) -> setAirQuality(currentStatus.currentValue ?: 0) }

            //fan mode 1
            deviceStatusList.find { it.first == HoodAttributes.FAN_MODE1.key }
                ?.let { (_, currentStatus) ->
                    // show the auto switch if an auto mode is supported
                    currentStatus.values?.values?.forEach { key ->
                        val modeIntValue = key.toInt()
                        // One supported auto variant is enough to show the air switch. Nothing
                        // here hides the switch again, so it stays visible once shown.
                        if (modeIntValue == FanMode1.AUTO.mode || modeIntValue == FanMode1.AUTO_BOOST1.mode || modeIntValue == FanMode1.AUTO_BOOST2.mode) {
                            requireView().findViewById<View>(R.id.air_tv)
                                .findViewById<SwitchCompat>(R.id.switch_tv).visibility = View.VISIBLE
                        }
                    }
                }

            //cooktop light intensity
            deviceStatusList.find { it.first == HoodAttributes.COOKTOP_LIGHT_INTENSITY.key }
                ?.let { (_, currentStatus) ->

                    initAtomIntensityLightComponent(
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.left_container),
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.atom_cooktop_light),
                        currentStatus.range?.maxValue,
                        R.drawable.ic_cooktop_light,
                        R.string.cooktop_light
                    )

                }

            //cooktop light temp color
            deviceStatusList.find { it.first == HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.key }
                ?.let { (_, currentStatus) ->

                    initAtomTempLightComponent(
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.atom_cooktop_light),
                        currentStatus
                    )
                }
                ?:
                //if cooktop light color temperature isn't available set a default light color and atom behavior
                requireView().findViewById<View>(R.id.light_section)
                    .findViewById<View>(R.id.atom_cooktop_light)
                    .let { initLightWithoutTemp(it) }


            //ambient light intensity
            deviceStatusList.find { it.first == HoodAttributes.AMBIENT_LIGHT_INTENSITY.key }
                ?.let { (_, currentStatus) ->

                    initAtomIntensityLightComponent(
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.right_container),
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.atom_ambient_light),
                        currentStatus.range?.maxValue,
                        R.drawable.ic_ambient_light,
                        R.string.ambient_light
                    )


                    //center the light names when both lights are shown
                    requireView().findViewById<View>(R.id.light_section)
                        .findViewById<View>(R.id.atom_cooktop_light)
                        .findViewById<AppCompatTextView>(R.id.atom_light_name_txt).textAlignment =
                        View.TEXT_ALIGNMENT_CENTER

                    requireView().findViewById<View>(R.id.light_section)
                        .findViewById<View>(R.id.atom_ambient_light)
                        .findViewById<AppCompatTextView>(R.id.atom_light_name_txt).textAlignment =
                        View.TEXT_ALIGNMENT_CENTER
                }

            //ambient light color temp
            deviceStatusList.find { it.first == HoodAttributes.AMBIENT_LIGHT_COLOR_TEMP.key }
                ?.let { (_, currentStatus) ->

                    initAtomTempLightComponent(
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById(R.id.atom_ambient_light),
                        currentStatus
                    )
                }
                ?:
                //if ambient light color temperature isn't available set a default light color and atom behavior
                requireView().findViewById<View>(R.id.light_section)
                    .findViewById<View>(R.id.atom_ambient_light)
                    .let { initLightWithoutTemp(it) }

            //fan speed
            deviceStatusList.find { it.first == HoodAttributes.FAN_SPEED.key }
                ?.let { (_, currentStatus) ->
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<RingView>(R.id.ring)
                        .maxProgress = currentStatus.range?.maxValue?.toFloat() ?: 0f
                }

             //light mode auto (use if available)
             deviceStatusList.find{ it.first == HoodAttributes.LIGHT_MODE.key }
                 ?.let {  _ ->
                     requireView().findViewById<View>(R.id.light_tv)
                         .findViewById<SwitchCompat>(R.id.switch_tv).visibility = View.VISIBLE
                 }

            //sensor calibration phase
            deviceStatusList.find { it.first == HoodAttributes.SENSOR_CALIBRATION.key }
                ?.let { (_, currentStatus) ->
                    setupCalibrationPhase(currentStatus.currentValue ?: 0)
                }

            // Called last, so the ring maximums, switch visibility and calibration flag set above
            // are already in place when the current values are rendered.
            updateUI(deviceStatus)
        }

        // Reports the outcome of commands sent by this fragment's listeners.
        mViewModel.commandsLD.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                // While a command is pending, the activity shows a loader. It is given the MQTT
                // release timeout and a callback that shows the error popup and re-renders the
                // last snapshot.
                Resource.Status.LOADING -> (activity as HoodActivity).showTimedLoader(
                    Constants.MQTT_MESSAGE_RELEASE_TIMEOUT
                ) { showErrorPopupAndUpdateUI() }

                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    // Maps the server error code to PdpViewModel.ErrorType by enum name. valueOf
                    // throws on an unknown name and the catch turns that into null, so a missing
                    // or unrecognised code gets the generic message.
                    val errorType: PdpViewModel.ErrorType? = try {
                        resource.errorBody
                            ?.code
                            ?.let { errorCode -> PdpViewModel.ErrorType.valueOf(errorCode) }
                    } catch (e: Exception) {
                        null
                    }

                    // ACTUATOR_NOT_OPEN gets its own message, and updateCommandsLD is then called
                    // on the view model; every other error only shows the generic popup and
                    // re-renders.
                    if (errorType == PdpViewModel.ErrorType.ACTUATOR_NOT_OPEN) {
                        showErrorPopupAndUpdateUI(getString(R.string.actuator_hood_not_opened))
                        mViewModel.updateCommandsLD()
                    } else
                        showErrorPopupAndUpdateUI()
                }
                else -> {}
            }
        }

        // Preset list results. Loading and errors go through the activity loader and a generic
        // dialog.
        mViewModel.presets.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    (activity as HoodActivity).showLoader()
                }
                Resource.Status.SUCCESS -> {
                    (activity as HoodActivity).hideLoader()
                    // A null list, or one that arrives before the adapter exists, leaves both the
                    // grid and the edit icon untouched.
                    val presetList = resource.data as ArrayList<Preset>?
                    if (presetList != null && ::presetAdapter.isInitialized) {
                        // Null entries count as not custom in the edit icon check below.
                        presetAdapter.updateDataSet(presetList)
                        //if there is at least one custom preset show edit icon
                        requireView().findViewById<AppCompatImageView>(R.id.edit_preset_icon).visibility =
                            if (presetList.any { it?.isCustom == true }) View.VISIBLE else View.GONE
                    }
                }
                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    // Uses the generic dialog without re-rendering the device state, unlike
                    // command errors.
                    DialogUtils.showGenericErrorDialog(requireContext(), parentFragmentManager)
                }
                else -> {
                }
            }
        }

        // Result of sendFanVirtualTimer. Loading hides the loader rather than showing it. An error
        // shows the popup and re-renders the last snapshot, so the timer button returns to the
        // state the device reported.
        mViewModel.fanVirtualTimerLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> (activity as HoodActivity).hideLoader()
                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    showErrorPopupAndUpdateUI()
                }
                else -> {}
            }
        }
    }

    //UI STUFF ...................................................................
    private fun initUI() {
        //air section
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv)
            .text = getString(R.string.air)
        // Wires the ring, off button, auto switch and timer listeners. They send nothing until
        // dataModel holds a snapshot.
        setupAirSection()

        //light section
        requireView().findViewById<View>(R.id.light_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv)
            .text = getString(R.string.lights)
        setupLightSection()

        //preset section
        if (mViewModel.isPresetSectionVisible) {

            // The preset section and its adapter are built only when the view model flags the
            // section visible; otherwise presetAdapter stays uninitialised.
            requireView().findViewById<LinearLayout>(R.id.preset_section).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.preset_tv)
                .findViewById<AppCompatTextView>(R.id.title_tv)
                .text = getString(R.string.preset)
            setupPresetSection()
        }

    }

    /**
     * Renders one snapshot. HashMap iteration order is unspecified, so no branch here may rely on
     * another attribute's branch having run earlier in this loop. Attributes with a null current
     * value are skipped.
     */
    private fun updateUI(deviceStatus: HashMap<String, Attribute>) {

        deviceStatus.forEach { (attributeName, currentStatus) ->
            val newValue = currentStatus.currentValue
            if (newValue != null) {
                when (attributeName) {

                    //fan mode 1
                    HoodAttributes.FAN_MODE1.key -> (newValue == FanMode1.AUTO.mode || newValue == FanMode1.AUTO_BOOST1.mode || newValue == FanMode1.AUTO_BOOST2.mode).also { isAutoModeActive ->
                        if (isAutoModeActive)
                            // Auto variants dim and lock the fan controls and turn the switch on.
                            setupFanAutoMode(newValue)
                        else {
                            // Outside auto mode, a set calibration flag sends the fan mode value
                            // through setupCalibrationPhase instead of applying the manual layout.
                            // A value above zero keeps the calibration lock; zero clears the flag
                            // and the ring lock without applying the manual layout on this pass.
                            if (isInCalibrationPhase) {
                                setupCalibrationPhase(newValue)
                            } else
                                setupFanManualMode(newValue)

                        }
                    }

                    //fan speed
                    HoodAttributes.FAN_SPEED.key -> setFanSpeed(newValue)

                    //cooktop light intensity
                    HoodAttributes.COOKTOP_LIGHT_INTENSITY.key -> setLightIntensity(
                        newValue,
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<View>(R.id.atom_cooktop_light),
                        LightType.COOKTOP
                    )

                    //ambient light intensity
                    HoodAttributes.AMBIENT_LIGHT_INTENSITY.key -> setLightIntensity(
                        newValue,
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<View>(R.id.atom_ambient_light),
                        LightType.AMBIENT
                    )

                    //cooktop light color temperature
                    HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP.key -> setLightColorTemp(
                        newValue,
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<View>(R.id.atom_cooktop_light),
                        LightType.COOKTOP
                    )

                    //ambient light color temperature
                    HoodAttributes.AMBIENT_LIGHT_COLOR_TEMP.key -> setLightColorTemp(
                        newValue,
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<View>(R.id.atom_ambient_light),
                        LightType.AMBIENT
                    )

                    //light mode auto
                    HoodAttributes.LIGHT_MODE.key -> setLightAutoMode(newValue)

                    else -> {}
                }
            }

        }

        //set timer screen value
        val fanTimeout1 = deviceStatus[HoodAttributes.FAN_TIMEOUT1.key]?.currentValue
        val fanTimeout2 = deviceStatus[HoodAttributes.FAN_TIMEOUT2.key]?.currentValue
        val fanVirtualTimer = deviceStatus[HoodAttributes.VIRTUAL_TIMER.key]?.currentValue

        // Evaluated after the loop so that isInBoostMode already reflects this snapshot's fan
        // speed, which decides whether timeout 2 or the virtual timer can count as active.
        changeTimeoutVisibility(fanTimeout1, fanTimeout2, fanVirtualTimer)
        (activity as HoodActivity).hideLoader()
    }

    /**
     * Shows the air comfort section only when the device reports an air quality attribute and an
     * IAQ entry. With no dataModel, no attribute or no IAQ entry, the section is hidden.
     */
    private fun setAirQuality(iaqValue: Int) {

        var isSectionVisible = false

        dataModel?.let { deviceStatus ->
            deviceStatus.getAirQuality()
                ?.let { attribute ->
                    requireView().findViewById<View>(R.id.air_comfort_section).visibility =
                        View.VISIBLE

                    // The IAQ entry is looked up by the lowercase form of its key, the same lookup
                    // the snapshot observer uses.
                    deviceStatus.toList().find { it.first == HoodAttributes.IAQ.key.lowercase() }
                        ?.let {
                            // The label changes only for in-range readings. With a range of
                            // 0..500, a reading of 600 skips the label update but still marks the
                            // section visible, so the previous label stays.
                            if (iaqValue <= attribute.maxValue && iaqValue >= attribute.minValue) {
                                val iaqLabel =
                                    HoodUtil.getAirQualityLabel(requireContext(), iaqValue)
                                requireView().findViewById<View>(R.id.air_comfort_section)
                                    .findViewById<AppCompatTextView>(R.id.air_quality_status_tv)
                                    .text = iaqLabel
                            }
                            isSectionVisible = true
                        }
                }
        }

        if (!isSectionVisible) {
            requireView().findViewById<View>(R.id.air_comfort_section).visibility = View.GONE
        }
    }
    /**
     * Ring drags report progress continuously. Only the final value, with isFinished set, becomes
     * a command.
     */
    private fun setupAirSection() {
        //fan speed ring listener
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<RingView>(R.id.ring)
            .setOnRingChangeListener { progress, isFinished ->
                //send the speed only on the final change
                if (isFinished)
                    setupFanSpeedControl(progress.toInt())
            }

        setupFanTurnOffControl()

        // Wi-Fi direct sessions get the shared autoFanSwitchListener and a fan-mode delay-off
        // timer. Other sessions get the plain auto switch handler and the virtual timer popup.
        if (sessionManager.isWifiDirectMode) {
            setupWifiDirectFanAutoModeControl()
            setupFanModeTimerControl()
        } else {
            setupFanAutoModeControl()
            setupFanVirtualTimerControl()
        }
    }

    /**
     * Any value above zero counts as calibration running. The air section is dimmed, the off
     * button, timer button and ring are disabled, the auto switch is cleared, and taps on the
     * section or the switch open an explanatory popup instead.
     */
    private fun setupCalibrationPhase(fanModeValue: Int) {
        //calibration in progress
        if (fanModeValue > 0) {
            // Set before the switch is unchecked below, so the switch handler sees the flag and
            // sends no command for that programmatic change.
            isInCalibrationPhase = true

            //disable fan components and set gray value
            requireView().findViewById<View>(R.id.air_section).alpha = OPACITY_45
            requireView().findViewById<LinearLayout>(R.id.left_container)
                .findViewById<AppCompatImageButton>(R.id.turn_off_btn).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.right_container)
                .findViewById<AppCompatImageButton>(R.id.timer_bg).isEnabled = false
            requireView().findViewById<View>(R.id.air_section).findViewById<RingView>(R.id.ring).isTouchable = false

            //reset values
            requireView().findViewById<View>(R.id.air_tv)
                .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = false

            // Taps on the dimmed section itself open the calibration popup.
            requireView().findViewById<View>(R.id.air_section).setOnClickListener {
                PopupFragment.instance(
                        getString(R.string.sensor_calibration_in_progress_title),
                        getString(R.string.sensor_calibration_in_progress_description),
                getString(R.string.ok),
                AlertActions.DISMISS
                    )
                        .show(parentFragmentManager, "PopupFragment")
            }

            requireView().findViewById<View>(R.id.air_tv)
                .findViewById<SwitchCompat>(R.id.switch_tv).setOnClickListener {
                    PopupFragment.instance(
                        getString(R.string.sensor_calibration_in_progress_title),
                        getString(R.string.sensor_calibration_in_progress_description),
                        getString(R.string.ok),
                        AlertActions.DISMISS
                    )
                        .show(parentFragmentManager, "PopupFragment")
                }
        } else {
            // This branch restores ring touch and removes the popup click listeners. The alpha and
            // the buttons are left as they are.
            isInCalibrationPhase = false

            requireView().findViewById<View>(R.id.air_section).setOnClickListener(null)
            requireView().findViewById<View>(R.id.air_tv)
                .findViewById<SwitchCompat>(R.id.switch_tv).setOnClickListener(null)

            //enable fan ring touch
            requireView().findViewById<View>(R.id.air_section).findViewById<RingView>(R.id.ring).isTouchable = true

        }

    }

    /**
     * Sends a fan speed chosen on the ring. The value must lie in the fan speed attribute's range
     * and differ from the last reported speed. A value equal to a boost speed is sent as a fan
     * mode change alone; any other value is sent as manual mode plus that speed.
     */
    private fun setupFanSpeedControl(newFanSpeedValue: Int) {
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanSpeed()?.let { fanSpeedAttribute ->

                deviceStatus.toList().find { it.first == HoodAttributes.FAN_SPEED.key }
                    ?.let { (_, currentStatus) ->
                        if (newFanSpeedValue in fanSpeedAttribute.minValue..fanSpeedAttribute.maxValue) {
                            // A null reported speed always counts as different, so the first value
                            // is sent.
                            if (currentStatus.currentValue == null || currentStatus.currentValue != newFanSpeedValue) { //avoid multiple requests with same progress value
                                // Command keys are attribute ids as strings, not the snapshot keys
                                // used for reading. linkedMapOf keeps MANUAL ahead of the speed in
                                // the payload.
                                mViewModel.sendCommand(
                                    if (newFanSpeedValue == deviceStatus?.let { it.getBoost1Speed() }) {
                                        // Boost 1 is tested before boost 2, so if both boost
                                        // speeds were equal, BOOST1 would be sent.
                                        linkedMapOf(
                                            HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.BOOST1.mode,
                                        )
                                    } else if (newFanSpeedValue == deviceStatus?.let { it.getBoost2Speed() }) {
                                        linkedMapOf(
                                            HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.BOOST2.mode,
                                        )
                                    } else
                                        linkedMapOf(
                                            HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.MANUAL.mode,
                                            HoodAttributes.FAN_SPEED.intValue().toString() to newFanSpeedValue,
                                        )
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * Turning the fan off means manual mode with the fan speed attribute's minimum as the speed.
     * Nothing is sent until a snapshot with a fan speed attribute has arrived.
     */
    private fun setupFanTurnOffControl() {
        val fanOffButton =
            requireView().findViewById<View>(R.id.air_section)
                .findViewById<AppCompatImageButton>(R.id.turn_off_btn)

        fanOffButton.setOnClickListener {
            dataModel?.let { deviceStatus ->
                deviceStatus.getFanSpeed()?.let { attribute ->
                    mViewModel.sendCommand(
                        linkedMapOf(
                            HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.MANUAL.mode,
                            HoodAttributes.FAN_SPEED.intValue().toString() to attribute.minValue
                        )
                    )
                }
            }
        }
    }

    /**
     * Wi-Fi direct timer handler. The button's activated state, set by setTimerBg from the
     * reported timers, picks the command: activated sends MANUAL, otherwise DELAY_OFF_MANUAL. The
     * fan mode attribute only has to exist.
     */
    private fun setupFanModeTimerControl() {
        val timerButton = requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.timer_bg)

        timerButton.setOnClickListener { button ->
            dataModel?.let { deviceStatus ->
                deviceStatus.getFanMode1()?.let { attribute ->
                    if (button.isActivated) {
                        mViewModel.sendCommand(
                            linkedMapOf(
                                HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.MANUAL.mode
                            )
                        )
                    } else {
                        mViewModel.sendCommand(
                            linkedMapOf(
                                HoodAttributes.FAN_MODE1.intValue().toString() to FanMode1.DELAY_OFF_MANUAL.mode
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * An activated button outside boost sends the virtual timer attribute's minimum, which
     * isFanVirtualTimerActive treats as inactive. Otherwise, or in boost, the timer popup opens.
     * Tapping the countdown text always opens the popup.
     */
    private fun setupFanVirtualTimerControl() {
        //activation timer
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.timer_bg)
            .setOnClickListener { button ->
                dataModel?.let { deviceStatus ->
                    deviceStatus.getFanVirtualTimer()?.let { attribute ->
                        if (button.isActivated && !isInBoostMode)
                            mViewModel.sendFanVirtualTimer(attribute.minValue.toLong())
                        else
                            showVirtualTimerPopup()
                    }
                }
            }

        //set timer popup
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatButton>(R.id.fan_timer_tv).setOnClickListener {
                showVirtualTimerPopup()
            }
    }

    /**
     * Switch handler for sessions that are not Wi-Fi direct. It sends AUTO or MANUAL only when the
     * fan mode attribute lists that mode and calibration is not running. setupFanAutoMode and
     * setupFanManualMode replace it with autoFanSwitchListener whenever they handle a listed fan
     * mode value.
     */
    private fun setupFanAutoModeControl() {
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv)
            .setOnCheckedChangeListener { _, isUsingAutoMode ->
                dataModel?.let { deviceStatus ->
                    deviceStatus.getFanMode1()?.let { attribute ->
                        if (attribute.values.contains(if (isUsingAutoMode) FanMode1.AUTO.mode else FanMode1.MANUAL.mode) && !isInCalibrationPhase)
                            mViewModel.sendCommand(
                                linkedMapOf(
                                    HoodAttributes.FAN_MODE1.intValue()
                                        .toString() to if (isUsingAutoMode) FanMode1.AUTO.mode else FanMode1.MANUAL.mode
                                )
                            )
                    }
                }
            }
    }

    /**
     * True for the three auto variants of FAN_MODE1.
     */
    private fun isAuto(mode: Int) = mode == FanMode1.AUTO.mode || mode == FanMode1.AUTO_BOOST1.mode || mode == FanMode1.AUTO_BOOST2.mode

    /**
     * Shared switch handler. It does nothing when the switch already matches the reported mode, so
     * repeated toggles send no command. Switching auto on sends AUTO with fan speed 0; switching
     * it off sends the mode getAutoModeValue derives from the current one. Either way the command
     * goes out only when the attribute lists getAutoModeValue(currentValue) and calibration is not
     * running.
     */
    private val autoFanSwitchListener =  CompoundButton.OnCheckedChangeListener { _, isUsingAutoMode ->
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanMode1()?.let { attribute ->
                val currentValue = deviceStatus[HoodAttributes.FAN_MODE1.key]?.currentValue

                // A missing current mode is treated as 0 for the auto check.
                if ((isAuto(currentValue ?: 0) && isUsingAutoMode) || !isAuto(currentValue ?: 0) && !isUsingAutoMode)
                    return@let

                // linkedMapOf builds a LinkedHashMap, which fits the HashMap type and keeps
                // insertion order.
                val keyValueMap: HashMap<String, Int> = if(isUsingAutoMode) linkedMapOf(
                    HoodAttributes.FAN_MODE1.intValue()
                        .toString() to FanMode1.AUTO.mode,
                    HoodAttributes.FAN_SPEED.intValue()
                        .toString() to 0
                ) else linkedMapOf(
                        HoodAttributes.FAN_MODE1.intValue()
                            .toString() to getAutoModeValue(currentValue)
                )

                if (
                    attribute.values.contains(getAutoModeValue(currentValue)) &&
                  !isInCalibrationPhase
                ) {
                    mViewModel.sendCommand(keyValueMap)
                }

            }
        }
    }

    /**
     * Installs the same listener the mode setups reattach, so in Wi-Fi direct mode the switch
     * behaves the same before and after the first fan mode update.
     */
    private fun setupWifiDirectFanAutoModeControl(){
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv)
            .setOnCheckedChangeListener(autoFanSwitchListener)
    }

    /**
     * Derives a counterpart fan mode value with bit operations; null gives -1. Worked values: 0x10
     * xor 0x11 is 0x01, which is kept as 1. 0x01 xor 0x11 is 0x10, and clearing bit 0 leaves 0x10.
     * 0x00 xor 0x11 is 0x11, which clearing bit 0 turns into 0x10.
     */
    private fun getAutoModeValue(fanModeValue: Int?): Int{
        var result = fanModeValue ?: return -1

        //first flip bits 0x11
        result = result.xor(0x11)

        //then clear the lowest bit unless the result is 1
        if(result != 1) result = result.and(0xfe)

        return result
    }

    /**
     * Renders the fan speed and sets isInBoostMode from HoodUtil.setFanComponent, which draws the
     * icon, label and ring from the speed and dataModel. An out-of-range speed shows the speed-0
     * icon and the off label and leaves isInBoostMode unchanged. Without a fan speed attribute
     * nothing changes.
     */
    private fun setFanSpeed(newFanSpeedValue: Int) {

        dataModel?.let { deviceStatus ->
            deviceStatus.getFanSpeed()?.let { fanSpeedAttribute ->


                if (newFanSpeedValue in fanSpeedAttribute.minValue..fanSpeedAttribute.maxValue) {

                    //show fan button only if it's different from off
                    if (newFanSpeedValue > fanSpeedAttribute.minValue)
                        // The buttons become INVISIBLE rather than GONE, so the layout keeps their
                        // space while the fan is at its minimum.
                        showAirButton()
                    else hideAirButton()

                    isInBoostMode = HoodUtil.setFanComponent(
                        requireContext(),
                        newFanSpeedValue,
                        dataModel,
                        requireView().findViewById<View>(R.id.air_section)
                            .findViewById(R.id.fan_icon_iv),
                        requireView().findViewById<View>(R.id.air_section)
                            .findViewById(R.id.fan_icon_tv),
                        requireView().findViewById<View>(R.id.air_section)
                            .findViewById(R.id.ring)
                    )
                } else {
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatImageView>(R.id.fan_icon_iv)
                        .setImageResource(R.drawable.ic_speed0)

                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatTextView>(R.id.fan_icon_tv)
                        .text = getString(R.string.fun_off)
                }
            }
        }
    }

    /**
     * Decides which fan timer, if any, the countdown shows, in the order timeout 1, timeout 2,
     * virtual. For example, with timeout 1 inactive, boost on and timeout 2 above its minimum, the
     * countdown shows timeout 2 on the BOOST background with the text disabled.
     */
    private fun changeTimeoutVisibility(
        timeout1value: Int?,
        timeout2value: Int?,
        virtualTimeoutValue: Int?,
    ) {
        var isActive1 = false
        var isActive2 = false
        var isActiveVirt = false

        timeout1value?.let { isActive1 = isFanTimeout1TimerActive(it) }
        timeout2value?.let { isActive2 = isFanTimeout2TimerActive(it) }
        virtualTimeoutValue?.let { isActiveVirt = isFanVirtualTimerActive(it) }

        // INVISIBLE keeps the text's space when no timer runs. The visibility set here is read
        // back just below to choose the branch.
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatButton>(R.id.fan_timer_tv).visibility =
            if (isActive1 || isActive2 || isActiveVirt) View.VISIBLE else View.INVISIBLE

        //set timer bg
        if (requireView().findViewById<View>(R.id.air_section)
                .findViewById<AppCompatButton>(R.id.fan_timer_tv).visibility == View.VISIBLE
        ) {
            var timeValue = 0L
            var timerBgLayout = TimerBgLayout.DISABLE
            var isTimeoutTimerEnabled = false

            // Timeout 1 and the virtual timer share the VIRTUAL_TIMER look and an enabled
            // countdown. Timeout 2 uses BOOST, and isTimeoutTimerEnabled stays false, so its
            // countdown is disabled.
            if (isActive1) {
                timeValue = timeout1value?.toLong() ?: 0L
                timerBgLayout = TimerBgLayout.VIRTUAL_TIMER
                isTimeoutTimerEnabled = true
            } else if (isActive2) {
                timeValue = timeout2value?.toLong() ?: 0L
                timerBgLayout = TimerBgLayout.BOOST
            } else if (isActiveVirt) {
                timeValue = virtualTimeoutValue?.toLong() ?: 0L
                timerBgLayout = TimerBgLayout.VIRTUAL_TIMER
                isTimeoutTimerEnabled = true
            }

            setClockTimer(timeValue, timerBgLayout, isTimeoutTimerEnabled)

        } else
            setTimerBg(TimerBgLayout.DISABLE)
    }

    //return true if timer is active
    private fun isFanTimeout1TimerActive(currentValue: Int): Boolean {
        // With a range of 0..60, a value of 0 is inactive because it is not above the minimum, 30
        // is active, and 90 is inactive because it is out of range. No dataModel or no attribute
        // also means inactive.
        var isTimerActive = false
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanTimeout1()?.let { fanTimeoutAttribute ->
                if (currentValue in fanTimeoutAttribute.minValue..fanTimeoutAttribute.maxValue &&
                    currentValue > fanTimeoutAttribute.minValue
                )
                    isTimerActive = true
            }
        }
        return isTimerActive
    }

    //return true if timer is active
    private fun isFanTimeout2TimerActive(currentValue: Int): Boolean {
        // Same test as timeout 1, plus isInBoostMode, which setFanSpeed must already have set for
        // the current snapshot.
        var isTimerActive = false
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanTimeout2()?.let { fanTimeoutAttribute ->
                if (currentValue in fanTimeoutAttribute.minValue..fanTimeoutAttribute.maxValue && isInBoostMode &&
                    currentValue > fanTimeoutAttribute.minValue
                )
                    isTimerActive = true
            }
        }
        return isTimerActive
    }

    //return true if timer is active
    private fun isFanVirtualTimerActive(currentValue: Int): Boolean {
        // Same test, but boost must be off, so timeout 2 and the virtual timer can never both be
        // active.
        var isTimerActive = false
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanVirtualTimer()?.let { fanTimeoutAttribute ->
                if (currentValue in fanTimeoutAttribute.minValue..fanTimeoutAttribute.maxValue && !isInBoostMode &&
                    currentValue > fanTimeoutAttribute.minValue
                )
                    isTimerActive = true
            }
        }
        return isTimerActive
    }

    /**
     * Applies the auto layout when the fan mode attribute lists the reported value. The switch is
     * checked with its listener detached, then autoFanSwitchListener is reattached, so the
     * programmatic change sends nothing. The air section is dimmed and the off button, timer
     * button and ring are disabled.
     */
    private fun setupFanAutoMode(newValue: Int) {

        dataModel?.let { deviceStatus ->
            deviceStatus.getFanMode1()?.let { attribute ->
                if (attribute.values.contains(newValue)) {
                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).setOnCheckedChangeListener(null)

                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = true


                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).setOnCheckedChangeListener(autoFanSwitchListener)


                    //set opacity
                    requireView().findViewById<View>(R.id.air_section).alpha = OPACITY_45

                    //disable other fans controls
                    requireView().findViewById<LinearLayout>(R.id.left_container)
                        .findViewById<AppCompatImageButton>(R.id.turn_off_btn).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.right_container)
                        .findViewById<AppCompatImageButton>(R.id.timer_bg).isEnabled = false
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<RingView>(R.id.ring).isTouchable = false
                }
            }
        }
    }

    /**
     * Counterpart of setupFanAutoMode for manual modes. The switch is unchecked without a
     * callback, the section gets full alpha and the buttons are enabled. The ring stays
     * untouchable while the calibration flag is set.
     */
    private fun setupFanManualMode(newValue: Int) {
        dataModel?.let { deviceStatus ->
            deviceStatus.getFanMode1()?.let { attribute ->
                if (attribute.values.contains(newValue)) {
                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).setOnCheckedChangeListener(null)

                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = false


                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).setOnCheckedChangeListener(autoFanSwitchListener)


                    //set opacity
                    requireView().findViewById<View>(R.id.air_section).alpha = NOT_OPACITY

                    //enable other fans controls
                    requireView().findViewById<LinearLayout>(R.id.left_container)
                        .findViewById<AppCompatImageButton>(R.id.turn_off_btn).isEnabled = true
                    requireView().findViewById<LinearLayout>(R.id.right_container)
                        .findViewById<AppCompatImageButton>(R.id.timer_bg).isEnabled = true
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<RingView>(R.id.ring).isTouchable = !isInCalibrationPhase

                }
            }
        }
    }

    /**
     * Light controls are wired through the view model. setupLightControl receives each light's
     * background button with its LightType, and setupLightAutoModeControl receives the light
     * switch and the cooktop atom.
     */
    private fun setupLightSection() {
        //open light settings
        requireView().findViewById<AppCompatImageView>(R.id.go_bg)
            .setOnClickListener {
                mInteractionListener.onLightSettingsClicked()
            }

        //cooktop light
        requireView().findViewById<View>(R.id.atom_cooktop_light)
            .findViewById<AppCompatImageButton>(R.id.atom_light_bg)
            .let { mViewModel.setupLightControl(it, LightType.COOKTOP) }

        //ambient light
        requireView().findViewById<View>(R.id.atom_ambient_light)
            .findViewById<AppCompatImageButton>(R.id.atom_light_bg)
            .let { mViewModel.setupLightControl(it, LightType.AMBIENT) }

        //switch auto mode
        requireView().findViewById<View>(R.id.light_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv)
            .let {
                mViewModel.setupLightAutoModeControl(
                    it, requireView().findViewById<View>(R.id.atom_cooktop_light)
                )
            }
    }

    /**
     * Makes one light column visible and prepares its atom. The intensity ring's maximum comes
     * from the attribute range, or 0 when it is missing, and the icon and name are set. It runs
     * only for lights the snapshot reports, so a light that is not reported keeps its container's
     * layout state.
     */
    private fun initAtomIntensityLightComponent(
        lightSection: View,
        lightAtom: View,
        maxValueInt: Int?,
        @DrawableRes icon: Int,
        @StringRes lightName: Int,
    ) {
        lightSection.visibility = View.VISIBLE

        //initialize graphic attributes of light widgets
        lightAtom.findViewById<RingView>(R.id.atom_intensity_ring)
            .maxProgress = maxValueInt?.toFloat() ?: 0f

        lightAtom.findViewById<AppCompatImageButton>(R.id.atom_light_bg)
            .setImageResource(icon)

        lightAtom.findViewById<AppCompatTextView>(R.id.atom_light_name_txt)
            .text = getString(lightName)

    }

    /**
     * Sets the colour temperature ring maximum from the range, or 0 when the range or its maximum
     * is missing.
     */
    private fun initAtomTempLightComponent(
        lightAtom: View,
        temp: Attribute
    ) {
        //initialize graphic attributes of light widgets
        lightAtom.findViewById<RingView>(R.id.atom_temp_ring)
            .maxProgress = temp.range?.maxValue?.toFloat() ?: 0f
    }

    /**
     * Used when a light has no colour temperature attribute. The temperature ring gets the fixed
     * pale_peach colour and the colour label reads light_on.
     */
    private fun initLightWithoutTemp(lightAtom: View) {
        lightAtom.findViewById<RingView>(R.id.atom_temp_ring)
            .let { HoodUtil.setRingColor(it, R.color.pale_peach) }

        //show alternate label
        lightAtom.findViewById<AppCompatTextView>(R.id.color_label_txt)
            .text = getString(R.string.light_on)
    }

    /**
     * Marks the light button activated when the intensity is above the attribute minimum and moves
     * the intensity ring; out-of-range values change neither. setLightContainer runs afterwards in
     * every case, even without a matching attribute.
     */
    private fun setLightIntensity(
        newValue: Int,
        lightSection: View,
        lightType: LightType
    ) {
        dataModel?.let { deviceStatus ->
            deviceStatus.getLightIntensity(lightType)?.let { attribute ->
                if (newValue in attribute.minValue..attribute.maxValue) {
                    lightSection.findViewById<AppCompatImageButton>(R.id.atom_light_bg)
                        .isActivated = newValue > attribute.minValue


                    lightSection.findViewById<RingView>(R.id.atom_intensity_ring)
                        .setRingStatus(newValue.toFloat())
                }
            }
        }

        //make sure the appearance of atom is correct
        setLightContainer(lightSection)

    }

    /**
     * Moves the temperature ring only for in-range values. Unlike setLightIntensity, it does not
     * refresh the container.
     */
    private fun setLightColorTemp(
        newValue: Int,
        lightSection: View,
        lightType: LightType
    ) {
        dataModel?.let { deviceStatus ->
            deviceStatus.getLightColorTemp(lightType)
                ?.let { attribute ->
                    if (newValue in attribute.minValue..attribute.maxValue) {
                        lightSection.findViewById<RingView>(R.id.atom_temp_ring)
                            .setRingStatus(newValue.toFloat())
                    }
                }
        }
    }

    /**
     * Only LightMode.MANUAL counts as manual. Every other value checks the switch and dims the
     * light section's left container.
     */
    private fun setLightAutoMode(currentValue: Int) {

        if (currentValue == LightMode.MANUAL.mode) {

            //place switch in MANUAL position
            requireView().findViewById<View>(R.id.light_tv)
                .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = false

            requireView().findViewById<View>(R.id.light_section)
                .findViewById<LinearLayout>(R.id.left_container).alpha =
                NOT_OPACITY

        } else {

            //place switch in AUTO position
            requireView().findViewById<View>(R.id.light_tv)
                .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = true

            requireView().findViewById<View>(R.id.light_section)
                .findViewById<LinearLayout>(R.id.left_container).alpha =
                OPACITY_45
        }
    }

    /**
     * Builds the preset grid and the edit toggle. The delete callback calls changeEnablingDeletion
     * before notifying the activity. The edit icon calls the same method, and the presets observer
     * shows the icon only when a custom preset exists.
     */
    private fun setupPresetSection() {
        requireView().findViewById<View>(R.id.preset_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv)
            .text = getString(R.string.preset)

        //adapter
        presetAdapter = PresetAdapter(requireContext(),
            presetClickListener = { preset ->
                mInteractionListener.onPresetClicked(preset)
            },
            emptyBoxClickListener = {
                mInteractionListener.onCreatePresetClicked()
            },
            deletePresetClickListener = { preset ->
                presetAdapter.changeEnablingDeletion()
                mInteractionListener.onDeletePresetClicked(preset)
            }
        )
        // Four columns, vertical orientation, not reversed.
        requireView().findViewById<RecyclerView>(R.id.preset_list).also {
            it.layoutManager =
                GridLayoutManager(
                    activity,
                    MAX_PRESET_NUMBER,
                    GridLayoutManager.VERTICAL,
                    false
                )

            it.adapter = presetAdapter
        }

        //edit mode control
        requireView().findViewById<AppCompatImageView>(R.id.edit_preset_icon)
            .setOnClickListener {
                presetAdapter.changeEnablingDeletion()
            }
    }

    /**
     * Requires setupPresetSection to have run. presetAdapter is lateinit, so a call made while the
     * preset section is hidden throws UninitializedPropertyAccessException.
     */
    fun startPresetAnimation(preset: Preset) {
        presetAdapter.startAnimation(preset)
    }

    /**
     * Same precondition. The preset and the result are passed straight to the adapter.
     */
    fun stopPresetAnimation(preset: Preset, result: Boolean) {
        presetAdapter.stopAnimation(preset, result)
    }

    /**
     * Opens PopupTimerFragment with the timer title, description, set button and CONFIRM action,
     * tagged PopupTimerFragment in the parent fragment manager.
     */
    private fun showVirtualTimerPopup(){
        PopupTimerFragment.instance(
            getString(R.string.set_timer),
            getString(R.string.automatically_turn_off),
            getString(R.string.set),
            AlertActions.CONFIRM
        ).show(parentFragmentManager, "PopupTimerFragment")
    }

    /**
     * Writes the countdown text from CalendarUtils.getDisplayableTime and sets whether it is
     * enabled, then styles the timer button. With the defaults, the button gets the DISABLE look
     * while the text stays enabled.
     */
    private fun setClockTimer(
        time: Long,
        timerBgLayout: TimerBgLayout = TimerBgLayout.DISABLE,
        isEnable: Boolean = true,
    ) {
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatButton>(R.id.fan_timer_tv).apply {
                isEnabled = isEnable

                text = CalendarUtils.getDisplayableTime(time, requireContext())
            }

        setTimerBg(timerBgLayout)
    }

    /**
     * The activated flag set here is what the timer click handlers read when choosing between
     * stopping the timer and opening the popup, or between MANUAL and DELAY_OFF_MANUAL.
     */
    private fun setTimerBg(timerBgLayout: TimerBgLayout) {
        when (timerBgLayout) {

            // The primary background and clickability are restored, and the button is activated.
            TimerBgLayout.VIRTUAL_TIMER -> {
                requireView().findViewById<View>(R.id.air_section)
                    .findViewById<AppCompatImageButton>(R.id.timer_bg)
                    .apply {
                        setBackgroundResource(R.drawable.button_icon_primary)
                        isActivated = true
                        isClickable = true
                    }
            }

            // Boost countdown: secondary background, and not clickable, so taps on the timer
            // button have no effect while boost runs.
            TimerBgLayout.BOOST -> {
                requireView().findViewById<View>(R.id.air_section)
                    .findViewById<AppCompatImageButton>(R.id.timer_bg)
                    .apply {
                        setBackgroundResource(R.drawable.button_icon_secondary)
                        isActivated = true
                        isClickable = false
                    }
            }

            else -> {
                // DISABLE: primary background and not activated, so the next tap opens the popup
                // or, in Wi-Fi direct mode, sends DELAY_OFF_MANUAL.
                requireView().findViewById<View>(R.id.air_section)
                    .findViewById<AppCompatImageButton>(R.id.timer_bg)
                    .apply {
                        setBackgroundResource(R.drawable.button_icon_primary)
                        isActivated = false
                        isClickable = true
                    }
            }
        }


    }

    private fun showAirButton() {
        requireView().findViewById<LinearLayout>(R.id.left_container).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.right_container).visibility = View.VISIBLE
    }

    private fun hideAirButton() {
        requireView().findViewById<LinearLayout>(R.id.left_container).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.right_container).visibility = View.INVISIBLE
    }

    /**
     * Collects the atom's button, both rings and both labels and hands them to
     * DeviceUtil.setAtomLightInCard, which sets the atom's appearance.
     */
    private fun setLightContainer(lightSection: View){

        val lightBackground =
        lightSection.findViewById<AppCompatImageButton>(R.id.atom_light_bg)
        val lightIntensity =
        lightSection.findViewById<RingView>(R.id.atom_intensity_ring)
        val lightTemp =
        lightSection.findViewById<RingView>(R.id.atom_temp_ring)
        val lightIntensityLabel =
        lightSection.findViewById<AppCompatTextView>(R.id.intensity_label_txt)
        val lightColorLabel =
        lightSection.findViewById<AppCompatTextView>(R.id.color_label_txt)

        //set light container appearance
        DeviceUtil.setAtomLightInCard(
            lightBackground,
            lightIntensity,
            lightTemp,
            lightIntensityLabel,
            lightColorLabel
        )

    }

    /**
     * Also the callback of the timed loader started when a command is loading. Shows the error
     * dialog, using the generic message when none is given, then re-renders the last device
     * snapshot so that controls moved for the failed command show the reported state again. With
     * no snapshot data, only the dialog appears.
     */
    internal fun showErrorPopupAndUpdateUI(message: String? = null) {
        DialogUtils.showGenericErrorDialog(
            requireContext(),
            parentFragmentManager,
            message = message ?: getString(R.string.generic_error_message)
        )
        val resource = mViewModel.devicePictureLD.value
        if(resource?.data != null)
            updateUI(resource.data!!)
    }

    /**
     * Layout the base class inflates for this fragment.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_pdp_hood_general
    }
}
