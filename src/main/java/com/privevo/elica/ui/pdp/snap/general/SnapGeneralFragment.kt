/*
 * Shows and controls one device's status screen in three sections (air, atmosphere light and
 * timer) inside a host activity that must implement InteractionListener. ready() labels the views
 * and wires click, switch and ring listeners, then subscribes to the activity-scoped
 * SnapViewModel. Each device-status map it receives is stored in dataModel, and updateUI passes
 * each attribute to a setter that checks the value against that attribute's range before touching
 * a view. User input goes the other way, either as a view-model command or as a listener call that
 * the activity handles. snapSelectedMode is shared by both directions: status updates set it from
 * the device, taps change it, and the fan-speed, air-quality and mode setters read it. Command and
 * timer requests drive the activity's loader. An error, or a command that times out, shows a
 * dialog and reapplies the last status so the views match the device again.
 */
package com.privevo.elica.ui.pdp.snap.general

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.ListUtil
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.SnapTimer
import com.privevo.elica.ui.DeviceUtil
import com.privevo.elica.ui.SnapUtil
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.OperatingMode
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.elica.ui.pdp.snap.util.getAirQuality
import com.privevo.elica.ui.pdp.snap.util.getHumidity
import com.privevo.elica.ui.pdp.snap.util.getIaq
import com.privevo.elica.ui.pdp.snap.util.getLedBrightness
import com.privevo.elica.ui.pdp.snap.util.getLedMode
import com.privevo.elica.ui.pdp.snap.util.getLedOn
import com.privevo.elica.ui.pdp.snap.util.getLinkEnabled
import com.privevo.elica.ui.pdp.snap.util.getMaxSpeedDependingOnMode
import com.privevo.elica.ui.pdp.snap.util.moodLight
import com.privevo.elica.ui.pdp.snap.util.getOperatingMode
import com.privevo.elica.ui.pdp.snap.util.operatingModeList
import com.privevo.elica.ui.pdp.snap.util.getRangeSpeedDependingOnMode
import com.privevo.elica.ui.pdp.snap.util.getSilentModeOn
import com.privevo.elica.ui.pdp.snap.util.getTemperature
import com.privevo.elica.ui.widget.PresetButton
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.viewmodel.SnapViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class SnapGeneralFragment : Hilt_SnapGeneralFragment() {

    companion object {
        const val TAG = "SnapGeneralFragment"
        /**
         * Takes no arguments; everything the screen shows comes from the activity-scoped view
         * model and the host activity.
         */
        fun instance() = SnapGeneralFragment()
    }

    /**
     * Assigned in set(). Every click handler that calls the listener assumes set() has already
     * run; otherwise reading this lateinit throws.
     */
    private lateinit var mInteractionListener: InteractionListener

    /**
     * Scoped to the host activity, so this fragment reads and writes the same SnapViewModel
     * instance as the activity and any other fragment that asks for it the same way.
     */
    private val mViewModel: SnapViewModel by activityViewModels { viewModelFactory }

    /**
     * Colours handed out one per tap on the RGB preset button; filled in ready() and refreshed
     * from the view model whenever setLedMode sees an AUTO, WHITE or mood-light value.
     */
    private var rgbColors: List<LedMode> = mutableListOf()
    /**
     * Local copy of the air mode, written both by device status (setOperatingMode(Int)) and by
     * user taps before a command is sent; setFanSpeed and setAirQuality use it to decide what the
     * fan ring shows.
     */
    private var snapSelectedMode: OperatingMode = OperatingMode.STANDBY

    /**
     * Last device-status map received; every value setter reads its attribute's min, max or
     * allowed values from here and does nothing while it is null.
     */
    private var dataModel: HashMap<String, Attribute>? = null

    override fun getLayout(): Int = R.layout.fragment_pdp_snap_general

    /**
     * Actions this fragment cannot finish on its own and hands to the host activity: opening mode,
     * light or timer screens, or clearing a timer.
     */
    interface InteractionListener {
        fun onModeClicked(operatingMode: OperatingMode)
        fun onLightSettingsClicked()
        fun onSetTimeClicked(timerMode: TimerMode)
        fun onDeactivateTimeClicked(timerMode: TimerMode)
    }

    /**
     * Fails fast with a RuntimeException if the host activity does not implement
     * InteractionListener, rather than failing later on the first click.
     */
    override fun set() {
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement SnapGeneralFragment.InteractionListener")
        }
    }

    /**
     * initUI runs before attachObservers so that labels and listeners already exist when the first
     * LiveData value is applied to the views; rgbColors is loaded before any RGB tap can read it.
     */
    override fun ready() {
        getBaseActivity().findViewById<View>(R.id.topbar).visibility = View.VISIBLE
        initUI()
        rgbColors = mViewModel.getRgbButtonColorList()
        attachObservers()
    }

    private fun attachObservers() {
        // The group row is only ever made visible here, never hidden again, so a device whose
        // group name later becomes null keeps the old row on screen.
        mViewModel.getLoadDeviceLD().observe(viewLifecycleOwner) {
            val groupName = mViewModel.getSnapGroupName()
            if (groupName != null) {
                requireView().findViewById<LinearLayout>(R.id.group_tv).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.group_name_tv).text = groupName
            }
            // Shows the timer from the view model's cached interval right after the device loads,
            // before any separate timer request reports back.
            setVirtualTimer(mViewModel.getSnapTimeInterval())
        }
        mViewModel.getDevicePictureLD().observe(viewLifecycleOwner) {
            // With no data the only effect is hiding the loader; the views keep whatever they
            // showed before.
            it.data?.let { data ->
                dataModel = data
                // dataModel is assigned before updateUI because every setter reads its range from
                // it. The IAQ range becomes the bar's min and max, with 0 for either when the
                // attribute has no range.
                data.toList()
                    .find { attribute -> attribute.first == SnapAttributes.IAQ.key.lowercase(Locale.ROOT) }
                    ?.let { result ->
                        requireView().findViewById<View>(R.id.air_comfort_section)
                            .findViewById<SeekBar>(R.id.air_comfort_bar).min = result.second.range?.minValue ?: 0
                        requireView().findViewById<View>(R.id.air_comfort_section)
                            .findViewById<SeekBar>(R.id.air_comfort_bar).max = result.second.range?.maxValue ?: 0
                    }
                // The intensity ring's scale is taken from the LED brightness maximum, so
                // setLightIntensity can pass the raw device value straight to setRingStatus.
                data.toList()
                    .find { attribute -> attribute.first == SnapAttributes.LED_BRIGHTNESS.key.lowercase(Locale.ROOT) }
                    ?.let { result ->
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<RingView>(R.id.atom_intensity_ring).maxProgress = (
                                result.second.range?.maxValue?.toFloat() ?: 0f
                            )
                    }
                // Applies every attribute of the new status; updateUI also hides the loader at its
                // end.
                updateUI(data)
            } ?: run {
                (activity as SnapActivity).hideLoader()
            }
        }
        // Tracks plain device commands. LOADING starts a loader that is dismissed either by
        // updateUI, when the next device status arrives, or by the timeout callback.
        mViewModel.getCommandsLD().observe(viewLifecycleOwner) {
            when (it.status) {
                // Nothing happens on success; the views change only when the device reports its
                // new status through getDevicePictureLD.
                Resource.Status.SUCCESS -> {
                }
                // Hides the loader, shows the generic error dialog and reapplies the last known
                // status, so a control the user moved returns to the device's state.
                Resource.Status.ERROR -> {
                    (activity as SnapActivity).hideLoader()
                    showErrorPopupAndUpdateUI()
                }

                // If no status update dismisses the loader within MQTT_MESSAGE_RELEASE_TIMEOUT,
                // the callback shows the dialog with the status-update message instead of the
                // generic one.
                Resource.Status.LOADING -> (activity as SnapActivity).showTimedLoader(Constants.MQTT_MESSAGE_RELEASE_TIMEOUT) {
                    showErrorPopupAndUpdateUI(getString(R.string.unable_to_receive_status_updates))
                }
            }
        }
        mViewModel.getCommandsWithAnimationCommandsLD().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                }
                Resource.Status.ERROR -> {
                }
                Resource.Status.LOADING -> {
                }
            }
        }
        // Timer requests use the plain loader with no timeout; only SUCCESS or ERROR removes it.
        mViewModel.getSnapTimeIntervalLiveDataLD().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    (activity as SnapActivity).hideLoader()
                    setVirtualTimer(it.data)
                }
                Resource.Status.ERROR -> {
                    (activity as SnapActivity).hideLoader()
                    showErrorPopupAndUpdateUI()
                }
                Resource.Status.LOADING -> {
                    (activity as SnapActivity).showLoader()
                }
            }
        }
    }

    /**
     * Sets the three section titles and wires each section once; values are filled in later by the
     * observers.
     */
    private fun initUI() {
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv).text = getString(R.string.air)
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv).text = getString(R.string.manual)
        setupAirSection()

        requireView().findViewById<View>(R.id.light_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv).text = getString(R.string.atmosphere_light)
        setupLightSection()

        requireView().findViewById<View>(R.id.time_tv)
            .findViewById<AppCompatTextView>(R.id.title_tv).text = getString(R.string.set_timer)
        setupTimerSection()
    }

    /**
     * HashMap iteration order is not defined, so within one update the fan-speed or air-quality
     * entry may be handled before or after the operating-mode entry and then reads the previous
     * snapSelectedMode. Keys are compared with the lowercase form of each SnapAttributes key, and
     * keys with no matching branch are ignored.
     */
    private fun updateUI(deviceStatus: HashMap<String, Attribute>) {
        deviceStatus.entries.map {
            // Entries whose currentValue is null are skipped, so a view keeps its previous value
            // for them.
            it.value.currentValue?.let { value ->
                when (it.key) {
                    SnapAttributes.AIR_QUALITY.key.lowercase(Locale.ROOT) -> {
                        setAirQuality(value.toInt())
                    }

                    SnapAttributes.HUMIDITY.key.lowercase(Locale.ROOT) -> {
                        setHumidity(value.toInt())
                    }

                    SnapAttributes.TEMPERATURE.key.lowercase(Locale.ROOT) -> {
                        setTemperature(value.toInt())
                    }

                    SnapAttributes.IAQ.key.lowercase(Locale.ROOT) -> {
                        setIaq(value.toInt())
                    }

                    SnapAttributes.FAN_SPEED.key.lowercase(Locale.ROOT) -> {
                        setFanSpeed(value.toInt())
                    }

                    SnapAttributes.SILENT_MODE_ON.key.lowercase(Locale.ROOT) -> {
                        setRelaxMode(value.toInt())
                    }

                    SnapAttributes.LED_ON.key.lowercase(Locale.ROOT) -> {
                        setNightMode(value.toInt())
                    }

                    SnapAttributes.OPERATING_MODE.key.lowercase(Locale.ROOT) -> {
                        setOperatingMode(value.toInt())
                    }

                    SnapAttributes.LINK_ENABLED.key.lowercase(Locale.ROOT) -> {
                        setLinkMode(value.toInt())
                    }

                    SnapAttributes.LED_BRIGHTNESS.key.lowercase(Locale.ROOT) -> {
                        setLightIntensity(value.toInt())
                    }

                    SnapAttributes.LED_MODE.key.lowercase(Locale.ROOT) -> {
                        setLedMode(value.toInt())
                    }
                }
            }
        }
        (activity as SnapActivity).hideLoader()
    }

    /////////////Air section//////////////

    private fun setupAirSection() {
        // Returning true consumes every touch, so the comfort bar only displays the IAQ value and
        // the user cannot drag it.
        requireView().findViewById<View>(R.id.air_comfort_section)
            .findViewById<SeekBar>(R.id.air_comfort_bar).setOnTouchListener { _, _ ->
                true
            }
        // The bar background is a left-to-right gradient through the colours of
        // snap_air_comfort_bar_color, drawn behind the seek bar.
        requireView().findViewById<View>(R.id.air_comfort_section)
            .findViewById<View>(R.id.bar_view).background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            resources.getIntArray(R.array.snap_air_comfort_bar_color)
        )

        // The turn-off and timer buttons of the shared air-section layout are relabelled here as
        // the night-light and relax toggles; their click handlers come from setupNightModeControl
        // and setupRelaxModeControl.
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.turn_off_btn).setImageResource(R.drawable.ic_half_moon)
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatTextView>(R.id.turn_off_txt).text = getString(R.string.night_light)
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.timer_bg).setImageResource(R.drawable.ic_noun_sleep)
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatTextView>(R.id.timer_txt).text = getString(R.string.relax)
        // Draws the fan ring in its STANDBY state until the first operating-mode status replaces
        // it.
        SnapUtil.setFanRingComponent(
            requireContext(),
            OperatingMode.STANDBY.mode,
            requireView().findViewById<View>(R.id.air_section).findViewById(R.id.ring),
            requireView().findViewById<View>(R.id.air_section).findViewById(R.id.fan_icon_iv),
            requireView().findViewById<View>(R.id.air_section).findViewById(R.id.fan_icon_tv)
        )

        val buttonsContainer = listOf(
            requireView().findViewById<LinearLayout>(R.id.auto_mode_container),
            requireView().findViewById<LinearLayout>(R.id.dry_mode_container),
            requireView().findViewById<LinearLayout>(R.id.detox_mode_container),
            requireView().findViewById<LinearLayout>(R.id.link_mode_container)
        )
        // Applies the same text style to the labels of all four mode buttons.
        requireView().findViewById<View>(R.id.fan_mode)
            .findViewById<LinearLayout>(R.id.auto_mode_container)
            .findViewById<AppCompatTextView>(R.id.atom_snap_auto_txt)
            .setTextAppearance(R.style.TextAppearance_GothamBook_Text10)
        requireView().findViewById<View>(R.id.fan_mode)
            .findViewById<LinearLayout>(R.id.dry_mode_container)
            .findViewById<AppCompatTextView>(R.id.atom_snap_dry_txt)
            .setTextAppearance(R.style.TextAppearance_GothamBook_Text10)
        requireView().findViewById<View>(R.id.fan_mode)
            .findViewById<LinearLayout>(R.id.detox_mode_container)
            .findViewById<AppCompatTextView>(R.id.atom_snap_detox_txt)
            .setTextAppearance(R.style.TextAppearance_GothamBook_Text10)
        requireView().findViewById<View>(R.id.fan_mode)
            .findViewById<LinearLayout>(R.id.link_mode_container)
            .findViewById<AppCompatTextView>(R.id.atom_snap_link_txt)
            .setTextAppearance(R.style.TextAppearance_GothamBook_Text10)
        setupNightModeControl()
        setupRelaxModeControl()

        // Only drags by the user send commands; ring changes made by setRingStatus during status
        // updates are ignored by the fromUser check.
        requireView().findViewById<RingView>(R.id.ring).setOnRingChangeListener { value, fromUser ->
            if (fromUser) {
                // Exact float matches: 1.0 selects MANUAL_MIN, 2.0 selects MANUAL_MAX, and any
                // other value, such as 0.0 or 1.5, selects STANDBY.
                snapSelectedMode = when (value) {
                    1.0f -> OperatingMode.MANUAL_MIN
                    2.0f -> OperatingMode.MANUAL_MAX
                    else -> OperatingMode.STANDBY
                }
                // snapSelectedMode is already updated above; a command is sent only when the view
                // model returns non-null for a mode that differs from the device's current one.
                mViewModel.notEqualToCurrentValue(
                    SnapAttributes.OPERATING_MODE, snapSelectedMode.mode
                )?.let {
                    setupOperatingModeControl()
                }
            }
        }
        // isPressed separates real taps from the programmatic isChecked writes in
        // setOperatingMode(Int), which fire this listener too but must not send a command.
        requireView().findViewById<View>(R.id.air_tv)
            .findViewById<SwitchCompat>(R.id.switch_tv).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) {
                    if (isChecked) {
                        // Turning the switch on goes through the same path as the mode buttons, so
                        // the view model's showRapidGuide result decides between a direct command
                        // and a listener call.
                        setOperatingMode(OperatingMode.MANUAL_MIN)
                    } else {
                        // Turning the switch off sends the turn-off command directly without
                        // asking showRapidGuide.
                        snapSelectedMode = OperatingMode.STANDBY
                        setupOperatingModeControl()
                    }
                }
            }
        // Each mode button hands its fixed mode to setOperatingMode(OperatingMode), which handles
        // user input. Device status goes through the Int overload instead.
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg).setOnClickListener {
            setOperatingMode(OperatingMode.AUTO)
        }
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_dry_bg).setOnClickListener {
            setOperatingMode(OperatingMode.DRY)
        }
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_detox_bg).setOnClickListener {
            setOperatingMode(OperatingMode.DETOX)
        }
        requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_link_bg).setOnClickListener {
            setOperatingMode(OperatingMode.LINK)
        }
    }

    /**
     * Nothing happens when showRapidGuide returns null. On true a command is sent from here; on
     * false the host activity receives the mode through onModeClicked.
     */
    private fun setOperatingMode(operatingMode: OperatingMode) {
        mViewModel.showRapidGuide(operatingMode.mode)?.let { showRapidGuide ->
            if (showRapidGuide) {
                // Tapping the active mode again turns it off. For example, with DRY selected,
                // tapping DRY sets STANDBY and turnOffOperatingMode is called, while tapping AUTO
                // sets AUTO and sends setOperatingMode(AUTO).
                snapSelectedMode =
                    if (snapSelectedMode == operatingMode) OperatingMode.STANDBY else operatingMode
                setupOperatingModeControl()
            } else {
                // The switch the user just turned on is reset to off, because no mode has been
                // applied yet; setOperatingMode(Int) checks it again once the device reports a
                // manual mode.
                if (operatingMode == OperatingMode.MANUAL_MIN) {
                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = false
                }
                mInteractionListener.onModeClicked(operatingMode)
            }
        }
    }

    /**
     * Sends the turn-off command for STANDBY and the set-mode command for every other mode.
     */
    private fun setupOperatingModeControl() {
        if (snapSelectedMode == OperatingMode.STANDBY) {
            mViewModel.turnOffOperatingMode()
        } else {
            mViewModel.setOperatingMode(snapSelectedMode)
        }
    }

    private fun setupNightModeControl() {
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.turn_off_btn).setOnClickListener {
                // The button's activated state, written by setNightMode from device status,
                // decides whether this tap turns night mode off or on.
                if (requireView()
                        .findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatImageButton>(R.id.turn_off_btn).isActivated
                ) {
                    mViewModel.turnOffNightMode()
                } else {
                    mViewModel.turnOnNightMode()
                }
            }
    }

    private fun setupRelaxModeControl() {
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<AppCompatImageButton>(R.id.timer_bg).setOnClickListener {
                // The activated state comes from setRelaxMode, so the tap toggles relative to the
                // last reported status, not to earlier taps.
                if (requireView()
                        .findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatImageButton>(R.id.timer_bg).isActivated
                ) {
                    mViewModel.turnOffRelaxMode()
                } else {
                    mViewModel.turnOnRelaxMode()
                }
            }
    }

    /**
     * Values outside the attribute's range leave the label and the ring untouched.
     */
    private fun setAirQuality(value: Int) {
        dataModel?.let { model ->
            model.getAirQuality()?.let {
                if (value in it.minValue..it.maxValue) {
                    requireView().findViewById<View>(R.id.air_comfort_section)
                        .findViewById<AppCompatTextView>(R.id.air_quality_status_tv).text =
                        SnapUtil.getAirQualityLabel(requireContext(), value)
                    when (snapSelectedMode) {
                        OperatingMode.DETOX -> {
                            // In DETOX the fan ring shows air quality inverted. For example, with
                            // a maximum of 5, a value of 2 gives 5 - 2 + 1 = 4 and a value of 5
                            // gives 1. setFanSpeed skips DETOX so the two setters do not overwrite
                            // each other.
                            val detox = it.maxValue.toFloat() - value + 1
                            requireView().findViewById<RingView>(R.id.ring)
                                .setRingStatus(detox)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun setHumidity(value: Int) {
        dataModel?.let { model ->
            model.getHumidity()?.let {
                if (value in it.minValue..it.maxValue) {
                    requireView().findViewById<View>(R.id.air_comfort_section)
                        .findViewById<AppCompatTextView>(R.id.humidity_value_tv).text =
                        if (value > it.minValue) {
                            String.format(getString(R.string.intensity_percent), value)
                        } else {
                            getString(R.string.sensor_default_value)
                        }
                }
            }
        }
    }

    private fun setTemperature(value: Int) {
        dataModel?.let { model ->
            model.getTemperature()?.let {
                if (value in it.minValue..it.maxValue) {
                    requireView().findViewById<View>(R.id.air_comfort_section)
                        .findViewById<AppCompatTextView>(R.id.temperature_value_tv).text =
                        if (value > it.minValue) {
                            // Shows the value converted to the view model's temperature unit; as
                            // with humidity, the range minimum shows the placeholder instead.
                            SnapUtil.getConvertedTemperatureLabel(
                                requireContext(), value.toLong(), mViewModel.getSnapTemperatureUnit()
                            )
                        } else {
                            getString(R.string.sensor_default_value)
                        }
                }
            }
        }
    }

    private fun setIaq(value: Int) {
        dataModel?.let { model ->
            model.getIaq()?.let {
                // For example, with a maximum of 10, a value of 3 gives progress 8 and a value of
                // 10 gives 1. A value equal to a minimum of 0 would give 11, which the bar clamps
                // to its max.
                if (value in it.minValue..it.maxValue) {
                    // Progress is reversed: the bar fills more as the IAQ value gets lower
                    requireView().findViewById<View>(R.id.air_comfort_section)
                        .findViewById<SeekBar>(R.id.air_comfort_bar).progress =
                        it.maxValue - value + 1
                }
            }
        }
    }

    /**
     * Relax mode is shown as active only when the silent-mode value equals its attribute's
     * maximum; any other in-range value deactivates the button.
     */
    private fun setRelaxMode(value: Int) {
        dataModel?.let { model ->
            model.getSilentModeOn()?.let {
                val max = it.maxValue
                if (value in it.minValue..max) {
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatImageButton>(R.id.timer_bg).isActivated =
                        value == it.maxValue
                }
            }
        }
    }

    /**
     * The night-light button is activated when the LED value equals its minimum. For example, with
     * range 0..1, a value of 0 activates it and the next tap calls turnOffNightMode.
     */
    private fun setNightMode(value: Int) {
        dataModel?.let { model ->
            model.getLedOn()?.let {
                val max = it.maxValue
                if (value in it.minValue..max) {
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<AppCompatImageButton>(R.id.turn_off_btn).isActivated =
                        value == it.minValue
                }
            }
        }
    }

    /**
     * The LINK button is hidden when link is at its minimum value and shown for any other in-range
     * value, so the LINK mode can only be chosen while link is enabled.
     */
    private fun setLinkMode(value: Int) {
        dataModel?.let { model ->
            model.getLinkEnabled()?.let {
                val max = it.maxValue
                if (value in it.minValue..max) {
                    requireView().findViewById<View>(R.id.fan_mode)
                        .findViewById<LinearLayout>(R.id.link_mode_container).visibility =
                        if (value == it.minValue) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * The speed range depends on the current snapSelectedMode, so this reads the mode as last set
     * by a status update or a tap.
     */
    private fun setFanSpeed(value: Int) {
        dataModel?.let { model ->
            model.getRangeSpeedDependingOnMode(snapSelectedMode)?.let { range ->
                var maxSpeed: Int? = value
                // In MANUAL_MAX the ring shows the mode's configured maximum speed instead of the
                // reported speed. A null maximum fails the range check below, so the ring is left
                // unchanged.
                if (snapSelectedMode == OperatingMode.MANUAL_MAX) {
                    maxSpeed = model.getMaxSpeedDependingOnMode(OperatingMode.MANUAL_MAX)
                }
                // Skipped in DETOX because the ring then shows inverted air quality, set by
                // setAirQuality.
                if (maxSpeed in range.minValue..range.maxValue && snapSelectedMode != OperatingMode.DETOX) {
                    requireView().findViewById<RingView>(R.id.ring)
                        .setRingStatus(maxSpeed?.toFloat() ?: 0f)
                }
            }
        }
    }

    /**
     * Applies the device's reported mode: sets snapSelectedMode, rescales and redraws the fan
     * ring, and syncs the switch and the four mode buttons.
     */
    private fun setOperatingMode(value: Int) {
        dataModel?.let { model ->
            model.getOperatingMode()?.let {
                val max = it.maxValue
                if (value in it.minValue..max) {
                    // The device's numeric mode is used directly as an index into
                    // operatingModeList, so that list must stay in the same order as the
                    // device's mode values. The range check above only bounds the value by the
                    // attribute's min and max.
                    snapSelectedMode = operatingModeList[value]
                    // The ring's scale is set before setFanRingComponent so that later
                    // setRingStatus calls are measured against this mode's speed range.
                    requireView().findViewById<RingView>(R.id.ring)
                        .maxProgress = SnapUtil.getRangeSpeedDependingOnMode(value).maxValue.toFloat()
                    SnapUtil.setFanRingComponent(
                        requireContext(),
                        value,
                        requireView().findViewById<RingView>(R.id.ring),
                        requireView().findViewById(R.id.fan_icon_iv),
                        requireView().findViewById(R.id.fan_icon_tv)
                    )
                    // STANDBY hides both side containers with INVISIBLE, which keeps their layout
                    // space, and every other mode shows them.
                    if (snapSelectedMode == OperatingMode.STANDBY) {
                        hideAirButton()
                    } else {
                        showAirButton()
                    }
                    // Runs after show or hide, so the right container's final visibility depends
                    // only on isRelaxModeActive for this mode, even in STANDBY.
                    requireView().findViewById<View>(R.id.air_section)
                        .findViewById<LinearLayout>(R.id.right_container).visibility =
                        if (mViewModel.isRelaxModeActive(value)) View.VISIBLE else View.INVISIBLE
                    // The switch shows on for both manual modes; this write does not send a
                    // command because the switch listener requires isPressed.
                    requireView().findViewById<View>(R.id.air_tv)
                        .findViewById<SwitchCompat>(R.id.switch_tv).isChecked =
                        snapSelectedMode == OperatingMode.MANUAL_MIN || snapSelectedMode == OperatingMode.MANUAL_MAX
                    // Exactly one mode button is activated, matching the reported mode, and none
                    // is activated for STANDBY or the manual modes.
                    requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg).isActivated =
                        snapSelectedMode == OperatingMode.AUTO
                    requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_dry_bg).isActivated =
                        snapSelectedMode == OperatingMode.DRY
                    requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_detox_bg).isActivated =
                        snapSelectedMode == OperatingMode.DETOX
                    requireView().findViewById<AppCompatImageButton>(R.id.atom_snap_link_bg).isActivated =
                        snapSelectedMode == OperatingMode.LINK
                }
            }
        }
    }

    /////////////Atmosphere Light section//////////////

    private fun setupLightSection() {
        // Both preset buttons start and stay activated; only their label and icon differ, and
        // their taps are wired by the two setup methods below.
        requireView().findViewById<PresetButton>(R.id.rgb_bg).apply {
            isActivated = true
            findViewById<AppCompatTextView>(R.id.preset_txt).text = getString(R.string.rgb)
            findViewById<AppCompatImageView>(R.id.icon_view)
                .setImageResource(R.drawable.ic_rgb)
        }
        requireView().findViewById<PresetButton>(R.id.white_bg).apply {
            isActivated = true
            findViewById<AppCompatTextView>(R.id.preset_txt).text =
                getString(R.string.light_white)
            findViewById<AppCompatImageView>(R.id.icon_view)
                .setImageResource(R.drawable.ic_white_light)
        }
        setupLightControl()
        setupRgbLightControl()
        setupWhiteLightControl()
        // The arrow opens the light settings through the host activity; no command is sent from
        // here.
        requireView().findViewById<AppCompatImageView>(R.id.go_bg).setOnClickListener {
            mInteractionListener.onLightSettingsClicked()
        }
    }

    private fun setupLightControl() {
        requireView().findViewById<View>(R.id.light_section)
            .findViewById<AppCompatImageButton>(R.id.atom_light_bg).setOnClickListener {
                // The button's activated state, written by setLedMode from the LED mode, decides
                // between the switch-off and switch-on commands.
                if (it.isActivated) {
                    mViewModel.switchOffAtmosphereLight()
                } else {
                    mViewModel.switchOnAtmosphereLight()
                }
            }
    }

    private fun setupRgbLightControl() {
        requireView().findViewById<View>(R.id.light_section)
            .findViewById<PresetButton>(R.id.rgb_bg)
            .findViewById<AppCompatImageButton>(R.id.preset_bg).setOnClickListener {
                // The colour sent comes from ListUtil.getFirstAndRotate on rgbColors; when it
                // returns null, for example for an empty list, no command is sent.
                val color = ListUtil.getFirstAndRotate(rgbColors)
                color?.let { mode ->
                    mViewModel.setRGBColorLight(
                        mode,
                        requireView().findViewById<View>(R.id.light_section)
                            .findViewById<PresetButton>(R.id.rgb_bg),
                    )
                }
            }
    }

    /**
     * The preset button view is passed to the view model along with the command; the rest is
     * handled there.
     */
    private fun setupWhiteLightControl() {
        requireView().findViewById<View>(R.id.light_section)
            .findViewById<PresetButton>(R.id.white_bg)
            .findViewById<AppCompatImageButton>(R.id.preset_bg).setOnClickListener {
                val presetBtn = requireView().findViewById<View>(R.id.light_section)
                    .findViewById<PresetButton>(R.id.white_bg)
                mViewModel.turnOnWhiteLight(presetBtn)
            }
    }

    /**
     * Passes the raw brightness to the ring, whose maxProgress the device-picture observer set
     * from the same attribute's maximum.
     */
    private fun setLightIntensity(value: Int) {
        dataModel?.let { model ->
            model.getLedBrightness()?.let { attribute ->
                val max = attribute.maxValue
                if (value in attribute.minValue..max) {
                    requireView().findViewById<View>(R.id.light_section)
                        .findViewById<RingView>(R.id.atom_intensity_ring)
                        .setRingStatus(value.toFloat())
                }
            }
        }
    }

    /**
     * Only values listed in the LED-mode attribute's values change the button, ring and colour
     * list.
     */
    private fun setLedMode(value: Int) {
        dataModel?.let { model ->
            model.getLedMode()?.let {
                if (it.values.contains(value)) {
                    // The light counts as on for any mode number above AUTO, so AUTO and anything
                    // below it show the light as off.
                    requireView().findViewById<View>(R.id.light_section)
                        .findViewById<AppCompatImageButton>(R.id.atom_light_bg).isActivated =
                        value > LedMode.AUTO.mode
                    // The colour ring is redrawn only while the light is on; when off it keeps its
                    // last drawing and setAtomLightInCard below updates the card.
                    if (requireView().findViewById<View>(R.id.light_section)
                            .findViewById<AppCompatImageButton>(R.id.atom_light_bg).isActivated
                    ) {
                        SnapUtil.setLightRingComponent(
                            requireView()
                                .findViewById<View>(R.id.light_section)
                                .findViewById<RingView>(R.id.atom_temp_ring),
                            value
                        )
                    }
                    // The RGB colour list is reloaded for AUTO, WHITE and any value inside the
                    // moodLight range; other modes keep the current list.
                    if (value == LedMode.AUTO.mode || value == LedMode.WHITE.mode) {
                        rgbColors = mViewModel.getRgbButtonColorList()
                    } else {
                        moodLight.let { range ->
                            if (value in range.minValue..range.maxValue) {
                                rgbColors = mViewModel.getRgbButtonColorList()
                            }
                        }
                    }
                }
            }
        }
        // Runs after every LED-mode update, even when dataModel is null or the value is not
        // listed, so the light card is refreshed from the current state of these views each time.
        DeviceUtil.setAtomLightInCard(
            requireView().findViewById(R.id.atom_light_bg),
            requireView().findViewById(R.id.atom_intensity_ring),
            requireView().findViewById(R.id.atom_temp_ring),
            requireView().findViewById(R.id.intensity_txt),
            requireView().findViewById(R.id.color_txt)
        )
    }

    /////////////Timer section//////////////

    private fun setupTimerSection() {
        // Tapping either container asks the host activity to set that timer; the inner buttons
        // below have their own listeners.
        requireView().findViewById<LinearLayout>(R.id.timer_section)
            .findViewById<RelativeLayout>(R.id.turn_on_container).setOnClickListener {
                mInteractionListener.onSetTimeClicked(TimerMode.TURN_ON)
            }
        requireView().findViewById<LinearLayout>(R.id.timer_section)
            .findViewById<RelativeLayout>(R.id.turn_off_container).setOnClickListener {
                mInteractionListener.onSetTimeClicked(TimerMode.TURN_OFF)
            }
        // A tap on the inner button is taken by its own listener and does not reach the container.
        // It only clears the timer when the button is activated; on an inactive timer the tap does
        // nothing.
        requireView().findViewById<LinearLayout>(R.id.timer_section)
            .findViewById<RelativeLayout>(R.id.turn_on_container)
            .findViewById<AppCompatImageButton>(R.id.time_on_bg).setOnClickListener {
                if (requireView().findViewById<LinearLayout>(R.id.timer_section)
                        .findViewById<RelativeLayout>(R.id.turn_on_container)
                        .findViewById<AppCompatImageButton>(R.id.time_on_bg).isActivated
                ) {
                    mInteractionListener.onDeactivateTimeClicked(TimerMode.TURN_ON)
                }
            }
        requireView().findViewById<LinearLayout>(R.id.timer_section)
            .findViewById<RelativeLayout>(R.id.turn_off_container)
            .findViewById<AppCompatImageButton>(R.id.time_off_bg).setOnClickListener {
                if (requireView().findViewById<LinearLayout>(R.id.timer_section)
                        .findViewById<RelativeLayout>(R.id.turn_off_container)
                        .findViewById<AppCompatImageButton>(R.id.time_off_bg).isActivated
                ) {
                    mInteractionListener.onDeactivateTimeClicked(TimerMode.TURN_OFF)
                }
            }
    }

    /**
     * A null interval leaves both timer rows unchanged. Start and end are handled independently,
     * so one can be active while the other is not.
     */
    private fun setVirtualTimer(timeInterval: SnapTimer?) {
        timeInterval?.let { time ->
            if (time.start.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.timer_section)
                    .findViewById<RelativeLayout>(R.id.turn_on_container).apply {
                        findViewById<AppCompatImageButton>(R.id.time_on_bg).isActivated = false
                        findViewById<AppCompatTextView>(R.id.time_on_tv).text =
                            getString(R.string.default_time_format)
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.timer_section)
                    .findViewById<RelativeLayout>(R.id.turn_on_container).apply {
                        findViewById<AppCompatImageButton>(R.id.time_on_bg).isActivated = true
                        findViewById<AppCompatTextView>(R.id.time_on_tv).text = time.start
                    }

            }
            // The same rule for the turn-off timer, using end.
            if (time.end.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.timer_section)
                    .findViewById<RelativeLayout>(R.id.turn_off_container).apply {
                        findViewById<AppCompatImageButton>(R.id.time_off_bg).isActivated = false
                        findViewById<AppCompatTextView>(R.id.time_off_tv).text =
                            getString(R.string.default_time_format)
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.timer_section)
                    .findViewById<RelativeLayout>(R.id.turn_off_container).apply {
                        findViewById<AppCompatImageButton>(R.id.time_off_bg).isActivated = true
                        findViewById<AppCompatTextView>(R.id.time_off_tv).text = time.end
                    }
            }
        }
    }

    /////////////additional layout operations//////////////

    private fun showAirButton() {
        // Makes the night-light and relax controls visible again after hideAirButton.
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<LinearLayout>(R.id.left_container).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<LinearLayout>(R.id.right_container).visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the air section's layout from shifting while the fan is in
     * standby.
     */
    private fun hideAirButton() {
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<LinearLayout>(R.id.left_container).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.air_section)
            .findViewById<LinearLayout>(R.id.right_container).visibility = View.INVISIBLE
    }

    /**
     * Uses the generic error text when no message is given, as in the command and timer error
     * paths.
     */
    fun showErrorPopupAndUpdateUI(message: String? = null) {
        DialogUtils.showGenericErrorDialog(
            requireContext(),
            parentFragmentManager,
            message = message ?: getString(R.string.generic_error_message)
        )
        // Reapplies the last device status held by the LiveData so controls the user changed
        // return to the device's state; updateUI also hides the loader. Nothing is reapplied when
        // there is no status yet.
        mViewModel.getDevicePictureLD().value?.data?.let { updateUI(it) }
    }

    /**
     * Tells the host activity which timer row was tapped, both when setting and when clearing a
     * time.
     */
    enum class TimerMode {
        TURN_ON, TURN_OFF
    }
}
