/*
 * Shows and controls the cooktop and ambient lights of a hood, inside a host that must be a
 * HoodActivity and must implement InteractionListener. ready() first wires the toolbar and the
 * ring, button and switch listeners, then observes the shared HoodViewModel. Each device snapshot
 * from devicePictureLD is cached in dataModel. It decides which light sections appear and sets
 * ring ranges, and updateUI then draws the current values. User ring moves become commands through
 * sendCommand, and command or timer failures show an error dialog and redraw from the last
 * snapshot, so controls fall back to the device's values.
 */
package com.privevo.elica.ui.pdp.hood.general

import android.graphics.PorterDuff
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.textview.MaterialTextView
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.ui.HoodUtil
import com.privevo.elica.ui.bottomsheet.PopupTimestampFragment
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes.AMBIENT_LIGHT_COLOR_TEMP
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes.AMBIENT_LIGHT_INTENSITY
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes.COOKTOP_LIGHT_COLOR_TEMP
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes.COOKTOP_LIGHT_INTENSITY
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes.LIGHT_MODE
import com.privevo.elica.ui.pdp.hood.util.LightMode
import com.privevo.elica.ui.pdp.hood.util.LightType
import com.privevo.elica.ui.pdp.hood.util.getLightColorTemp
import com.privevo.elica.ui.pdp.hood.util.getLightIntensity
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.viewmodel.HoodViewModel
import com.privevo.elica.viewmodel.PdpViewModel.ErrorType
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import com.privevo.elica.network.model.Attribute

/**
 * Hilt entry point, so the activity-scoped HoodViewModel can be injected through
 * activityViewModels.
 */
@AndroidEntryPoint
class LightSettingsFragment : Hilt_LightSettingsFragment() {

    /**
     * Assigned in set(), so any use before set() runs throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener
    /**
     * Scoped to the activity, so this fragment shares command and device state with HoodActivity
     * and any other fragment that uses the same model.
     */
    private val mViewModel by activityViewModels<HoodViewModel>()

    /**
     * Last device snapshot, keyed by attribute key; null until the first snapshot with data
     * arrives, and every ring listener and setter silently does nothing while it is null.
     */
    private var dataModel: HashMap<String, Attribute>? = null

    /**
     * True when the device snapshot has no cooktop colour temperature attribute and the
     * temperature ring was recoloured by initLightWithoutTemp; setLightContainer then leaves the
     * colour circle hidden.
     */
    private var isCooktopLightWithoutTemp: Boolean = false
    /**
     * Same flag as the cooktop one, for the ambient section.
     */
    private var isAmbientLightWithoutTemp: Boolean = false

    override fun getLayout() = R.layout.fragment_pdp_hood_light

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * InteractionListener, because the back arrow relies on it.
     */
    override fun set() {
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement LightSettingsFragment.InteractionListener")
        }
    }

    /**
     * The order matters: listeners are registered in initUI before attachObserver can deliver
     * data, and the activity cast throws if the host is not a HoodActivity.
     */
    override fun ready() {
        (activity as HoodActivity).hideTopBar()

        setupToolbar()
        initUI()
        attachObserver()
    }

    /**
     * The top bar is hidden again on every resume, not only on first creation, because the host
     * activity may show it again while this fragment is in the back stack.
     */
    override fun onResume() {
        super.onResume()

        (activity as HoodActivity).hideTopBar()
    }

    /**
     * Three observers bound to the view lifecycle: device state, command progress and the
     * automatic light sleep interval.
     */
    private fun attachObserver() {
        // A snapshot without data only clears the loader and keeps the previous dataModel and
        // views unchanged.
        mViewModel.devicePictureLD.observe(viewLifecycleOwner) {
            if (it.data != null) {
                dataModel = it.data
                // Sections are revealed only for attributes the device reports, so a hood without
                // ambient light never shows that container.
                it.data.toList().let { list ->
                    list.find { attribute -> attribute.first == COOKTOP_LIGHT_INTENSITY.key }
                        ?.let {
                            // The intensity attribute makes both the title and the light container
                            // visible and sets the ring's maximum from the attribute's range.
                            initIntensityLightComponent(
                                requireView().findViewById(R.id.cooktop_title),
                                requireView().findViewById(R.id.cooktop_light_container),
                                it.second,
                                R.drawable.ic_cooktop_light,
                                getString(R.string.cooktop_light)
                            )
                        }

                    // When there is no colour temperature attribute, the elvis branch greys out
                    // the temperature ring instead. It also records the missing attribute in
                    // isCooktopLightWithoutTemp, which must be set before updateUI runs below.
                    list.find { attribute -> attribute.first == COOKTOP_LIGHT_COLOR_TEMP.key }
                        ?.let {
                            initTempLightComponent(
                                requireView().findViewById(R.id.cooktop_light_container),
                                it.second
                            )
                        } ?: initLightWithoutTemp(
                        requireView().findViewById(R.id.cooktop_light_container),
                        LightType.COOKTOP
                    )

                    // Ambient section, handled the same way as the cooktop one.
                    list.find { attribute -> attribute.first == AMBIENT_LIGHT_INTENSITY.key }
                        ?.let {
                            initIntensityLightComponent(
                                requireView().findViewById(R.id.ambient_title),
                                requireView().findViewById(R.id.ambient_light_container),
                                it.second,
                                R.drawable.ic_ambient_light,
                                getString(R.string.ambient_light)
                            )
                        }

                    list.find { attribute -> attribute.first == AMBIENT_LIGHT_COLOR_TEMP.key }
                        ?.let {
                            initTempLightComponent(
                                requireView().findViewById(R.id.ambient_light_container),
                                it.second
                            )
                        } ?: initLightWithoutTemp(
                        requireView().findViewById(R.id.ambient_light_container),
                        LightType.AMBIENT
                    )

                    // The auto-mode switch sits only in the cooktop title and is shown only when
                    // the device reports a light mode attribute.
                    list.find { attribute -> attribute.first == LIGHT_MODE.key }
                        ?.let {
                            requireView().findViewById<View>(R.id.cooktop_title)
                                .findViewById<SwitchCompat>(R.id.switch_tv).visibility = View.VISIBLE
                        }
                }
                // Runs after the section setup, so ranges and the without-temp flags are already
                // in place when current values are drawn.
                updateUI(it.data)
            } else {
                (activity as HoodActivity).hideLoader()
            }
        }

        // Reacts to the state of the last command sent through sendCommand.
        mViewModel.commandsLD.observe(viewLifecycleOwner) {
            when (it.status) {
                // Shows a loader bounded by the MQTT release timeout and passes a callback that
                // shows the status-update error and redraws the UI.
                Resource.Status.LOADING -> {
                    (activity as HoodActivity).showTimedLoader(Constants.MQTT_MESSAGE_RELEASE_TIMEOUT) {
                        showErrorPopupAndUpdateUI(getString(R.string.unable_to_receive_status_updates))
                    }
                }
                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    // The server error code is matched against ErrorType by its constant name; a
                    // missing code becomes an empty string, valueOf throws and errorType falls
                    // back to null.
                    val errorType = try {
                        ErrorType.valueOf(it.errorBody?.code ?: "")
                    } catch (_: Exception) {
                        null
                    }

                    // Only ACTUATOR_NOT_OPEN gets its own message and a call to updateCommandsLD;
                    // every other or unknown code shows the generic error.
                    if (errorType == ErrorType.ACTUATOR_NOT_OPEN) {
                        showErrorPopupAndUpdateUI(getString(R.string.actuator_hood_not_opened))
                        mViewModel.updateCommandsLD()
                    } else {
                        showErrorPopupAndUpdateUI()
                    }
                }
                else -> {}
            }
        }

        // Loader and error handling for requests about the automatic light sleep interval.
        mViewModel.autoLightSleepIntervalLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    (activity as HoodActivity).showLoader()
                }
                Resource.Status.SUCCESS -> {
                    (activity as HoodActivity).hideLoader()
                }

                Resource.Status.ERROR -> {
                    (activity as HoodActivity).hideLoader()
                    showErrorPopupAndUpdateUI()
                }
                else -> {}
            }
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<AppCompatImageView>(R.id.left_btn)
            .setOnClickListener { mInteractionListener.onBackPressed() }
    }

    /**
     * Pushes each attribute's currentValue into its section; attributes without a current value
     * are skipped. HashMap iteration order is not defined, so each branch must stand on its own,
     * and the loader is hidden only after all entries are drawn.
     */
    private fun updateUI(deviceStatus: HashMap<String, Attribute>) {
        deviceStatus.forEach {
            it.value.currentValue?.let { currentValue ->
                when (it.key) {
                    // Intensity also decides whether the light button is active, which
                    // setLightContainer then reads to enable or dim the temperature ring.
                    COOKTOP_LIGHT_INTENSITY.key -> {
                        setLightIntensity(
                            currentValue, requireView().findViewById(R.id.cooktop_light_container),
                            LightType.COOKTOP
                        )
                    }

                    AMBIENT_LIGHT_INTENSITY.key -> {
                        setLightIntensity(
                            currentValue, requireView().findViewById(R.id.ambient_light_container),
                            LightType.AMBIENT
                        )
                    }

                    COOKTOP_LIGHT_COLOR_TEMP.key -> {
                        setLightColorTemp(
                            currentValue, requireView().findViewById(R.id.cooktop_light_container),
                            LightType.COOKTOP
                        )
                    }

                    AMBIENT_LIGHT_COLOR_TEMP.key -> {
                        setLightColorTemp(
                            currentValue, requireView().findViewById(R.id.ambient_light_container),
                            LightType.AMBIENT
                        )
                    }

                    // The light mode is drawn only into the cooktop section.
                    LIGHT_MODE.key -> {
                        setLightAutoMode(
                            currentValue, requireView()
                                .findViewById(R.id.cooktop_light_container)
                        )
                    }
                }
            }
        }
        (activity as HoodActivity).hideLoader()
    }

    /**
     * Binds the light buttons and the auto-mode switch through the view model and attaches the
     * ring listeners for both sections; nothing here depends on device data yet.
     */
    private fun initUI() {
        mViewModel.setupLightControl(
            requireView().findViewById<View>(R.id.cooktop_light_container)
                .findViewById(R.id.light_btn),
            LightType.COOKTOP
        )
        mViewModel.setupLightControl(
            requireView().findViewById<View>(R.id.ambient_light_container)
                .findViewById(R.id.light_btn),
            LightType.AMBIENT
        )
        setupTempColorControl(
            requireView().findViewById(R.id.cooktop_light_container),
            LightType.COOKTOP
        )
        setupIntensityControl(
            requireView().findViewById(R.id.cooktop_light_container),
            LightType.COOKTOP
        )
        setupTempColorControl(
            requireView().findViewById(R.id.ambient_light_container),
            LightType.AMBIENT
        )
        setupIntensityControl(
            requireView().findViewById(R.id.ambient_light_container),
            LightType.AMBIENT
        )

        // The switch comes from the cooktop title, while the controls it acts on are in the
        // cooktop container.
        mViewModel.setupLightAutoModeControl(
            requireView().findViewById<View>(R.id.cooktop_title).findViewById(R.id.switch_tv),
            requireView().findViewById(R.id.cooktop_light_container)
        )

    }

    /**
     * Sends a colour temperature command when the user drags the temperature ring.
     */
    private fun setupTempColorControl(lightSection: View, lightType: LightType) {
        lightSection.findViewById<RingView>(R.id.ring_temp)
            .setOnRingChangeListener { progress, fromUser ->
                if (fromUser) {
                    // The float progress is truncated, not rounded: 57.8 becomes 57.
                    val progressAsInt = progress.toInt()
                    // No command is sent until a device snapshot has been cached and it holds a
                    // temperature range for this light type.
                    dataModel?.let {
                        it.getLightColorTemp(lightType)
                    }?.let { lightTemp ->
                        if (progressAsInt in lightTemp.minValue..lightTemp.maxValue) {
                            when (lightType) {
                                LightType.COOKTOP -> {
                                    // The view model returns null when the value equals the
                                    // current one, so dragging back to the same value sends
                                    // nothing.
                                    mViewModel.notEqualToCurrentValue(
                                        COOKTOP_LIGHT_COLOR_TEMP,
                                        progressAsInt
                                    )?.let {
                                        // The command map is keyed by the attribute's numeric id
                                        // as a string, for example the cooktop temperature id
                                        // mapped to 57.
                                        mViewModel.sendCommand(linkedMapOf(COOKTOP_LIGHT_COLOR_TEMP.intValue().toString() to progressAsInt))
                                    }
                                }
                                LightType.AMBIENT -> {
                                    mViewModel.notEqualToCurrentValue(
                                        AMBIENT_LIGHT_COLOR_TEMP,
                                        progressAsInt
                                    )?.let {
                                        mViewModel.sendCommand(linkedMapOf(AMBIENT_LIGHT_COLOR_TEMP.intValue().toString() to progressAsInt))
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Same flow as setupTempColorControl, but for the intensity ring and the intensity attributes;
     * the range variable is named lightTemp here too.
     */
    private fun setupIntensityControl(lightSection: View, lightType: LightType) {
        lightSection.findViewById<RingView>(R.id.ring_intensity)
            .setOnRingChangeListener { progress, fromUser ->
                if (fromUser) {
                    // Truncated to an integer, as for the temperature ring.
                    val progressAsInt = progress.toInt()
                    dataModel?.let {
                        it.getLightIntensity(lightType)
                    }?.let { lightTemp ->
                        if (progressAsInt in lightTemp.minValue..lightTemp.maxValue) {
                            // Picks the intensity attribute that matches the light type; each
                            // branch compares against that attribute's current value before
                            // sending.
                            when (lightType) {
                                LightType.COOKTOP -> {
                                    mViewModel.notEqualToCurrentValue(
                                        COOKTOP_LIGHT_INTENSITY,
                                        progressAsInt
                                    )?.let {
                                        // Sent only when notEqualToCurrentValue returns a non-null
                                        // result.
                                        mViewModel.sendCommand(linkedMapOf(COOKTOP_LIGHT_INTENSITY.intValue().toString() to progressAsInt))
                                    }
                                }
                                LightType.AMBIENT -> {
                                    mViewModel.notEqualToCurrentValue(
                                        AMBIENT_LIGHT_INTENSITY,
                                        progressAsInt
                                    )?.let {
                                        // Ambient intensity command, keyed by its attribute id
                                        // like the other commands.
                                        mViewModel.sendCommand(linkedMapOf(AMBIENT_LIGHT_INTENSITY.intValue().toString() to progressAsInt))
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Reveals a light section and prepares its intensity ring, icon and min/max labels from the
     * intensity attribute.
     */
    private fun initIntensityLightComponent(
        title: View, lightSection: View, intensity: Attribute, icon: Int, name: String
    ) {
        title.visibility = View.VISIBLE
        title.findViewById<AppCompatTextView>(R.id.title_tv).text = name

        lightSection.visibility = View.VISIBLE
        // Without a range the ring maximum is 0f.
        lightSection.findViewById<RingView>(R.id.ring_intensity).maxProgress = (
            intensity.range?.maxValue?.toFloat() ?: 0f
        )
        lightSection.findViewById<AppCompatImageButton>(R.id.light_btn).setImageResource(icon)
        // Both labels use the intensity_percent format with the raw range bounds.
        lightSection.findViewById<RelativeLayout>(R.id.light_center_container)
            .findViewById<MaterialTextView>(R.id.light_intensity_min_value).text = String.format(
            getString(R.string.intensity_percent), intensity.range?.minValue
        )
        lightSection.findViewById<RelativeLayout>(R.id.light_center_container)
            .findViewById<MaterialTextView>(R.id.light_intensity_max_value).text = String.format(
            getString(R.string.intensity_percent), intensity.range?.maxValue
        )
    }

    /**
     * Only sets the temperature ring's maximum; like intensity it falls back to 0f when the
     * attribute has no range.
     */
    private fun initTempLightComponent(lightSection: View, temp: Attribute) {
        lightSection.findViewById<RingView>(R.id.ring_temp)
            .maxProgress = temp.range?.maxValue?.toFloat() ?: 0f
    }

    /**
     * Used when the device reports no colour temperature for this light: hides the warm and cool
     * labels and recolours the ring. The result of HoodUtil.setRingColor is stored as the light's
     * without-temp flag.
     */
    private fun initLightWithoutTemp(lightSection: View, lightType: LightType) {
        lightSection.findViewById<MaterialTextView>(R.id.warm_txt).visibility = View.INVISIBLE
        lightSection.findViewById<MaterialTextView>(R.id.cool_txt).visibility = View.INVISIBLE

        when (lightType) {
            LightType.COOKTOP -> {
                isCooktopLightWithoutTemp =
                    HoodUtil.setRingColor(
                        lightSection.findViewById(R.id.ring_temp),
                        R.color.pale_peach
                    )
            }
            LightType.AMBIENT -> {
                isAmbientLightWithoutTemp =
                    HoodUtil.setRingColor(
                        lightSection.findViewById(R.id.ring_temp),
                        R.color.pale_peach
                    )
            }
        }
    }

    /**
     * Draws a colour temperature value. The ring moves only for values within the device range,
     * but the colour circle is tinted for any value once a range exists.
     */
    private fun setLightColorTemp(value: Int, lightSection: View, lightType: LightType) {
        dataModel?.let {
            it.getLightColorTemp(lightType)
        }?.let {
            if (value in it.minValue..it.maxValue) {
                lightSection.findViewById<RingView>(R.id.ring_temp).setRingStatus(value.toFloat())
            }
            setLightTempColor(lightSection.findViewById(R.id.light_color_circle), value)
        }
    }

    /**
     * Lights the button only when the value is above the range minimum. For a 0..100 range, 0
     * leaves the button inactive and 1 activates it.
     */
    private fun setLightIntensity(value: Int, lightSection: View, lightType: LightType) {
        dataModel?.let {
            it.getLightIntensity(lightType)
        }?.let {
            if (value in it.minValue..it.maxValue) {
                lightSection.findViewById<AppCompatImageButton>(R.id.light_btn)
                    .isActivated = value > it.minValue
                lightSection.findViewById<RingView>(R.id.ring_intensity).setRingStatus(value.toFloat())
            }
        }
        // Runs even when no snapshot or range exists, and then works from the button's earlier
        // activation state.
        setLightContainer(lightSection, lightType)
    }

    /**
     * Manual mode unchecks the switch, hides the right-hand container and shows the light controls
     * fully opaque. Any other mode value checks the switch, dims the controls to 45% and shows the
     * timer.
     */
    private fun setLightAutoMode(currentValue: Int, lightSection: View) {
        if (currentValue == LightMode.MANUAL.mode) {
            requireView().findViewById<View>(R.id.cooktop_title)
                .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = false
            lightSection.findViewById<LinearLayout>(R.id.right_container).visibility = View.GONE
            lightSection.findViewById<RelativeLayout>(R.id.light_control_container)
                .alpha = NOT_OPACITY

        } else {
            requireView().findViewById<View>(R.id.cooktop_title)
                .findViewById<SwitchCompat>(R.id.switch_tv).isChecked = true
            lightSection.findViewById<LinearLayout>(R.id.right_container).visibility = View.VISIBLE
            lightSection.findViewById<RelativeLayout>(R.id.light_control_container)
                .alpha = OPACITY_45
            // Must be set before setLightTimer, which reads this activation to decide whether the
            // timer row is shown.
            lightSection.findViewById<AppCompatImageButton>(R.id.timer_bg)
                .isActivated = mViewModel.autoLightSleepInterval != null
            setLightTimer(lightSection)
        }
    }

    /**
     * Applies the on/off look that follows from the light button's activation.
     */
    private fun setLightContainer(lightSection: View, lightType: LightType) {
        // Active light: the temperature ring accepts touches at full opacity, and the colour
        // circle appears only for lights that report a colour temperature.
        if (lightSection.findViewById<AppCompatImageButton>(R.id.light_btn).isActivated) {
            lightSection.findViewById<RingView>(R.id.ring_temp).apply {
                isTouchable = true; alpha = NOT_OPACITY
            }

            if (lightType == LightType.COOKTOP && !isCooktopLightWithoutTemp) {
                lightSection.findViewById<AppCompatImageView>(R.id.light_color_circle).visibility = View.VISIBLE
            }

            if (lightType == LightType.AMBIENT && !isAmbientLightWithoutTemp) {
                lightSection.findViewById<AppCompatImageView>(R.id.light_color_circle).visibility = View.VISIBLE
            }

        } else {
            // Inactive light with a temperature attribute: the ring is locked and dimmed to 45%.
            // Without one, the ring is only recoloured grey. The colour circle is hidden in every
            // inactive case.
            if (lightType == LightType.COOKTOP && !isCooktopLightWithoutTemp) {
                lightSection.findViewById<RingView>(R.id.ring_temp).apply {
                    isTouchable = false; alpha = OPACITY_45
                }
            } else if (lightType == LightType.AMBIENT && !isAmbientLightWithoutTemp) {
                lightSection.findViewById<RingView>(R.id.ring_temp).apply {
                    isTouchable = false; alpha = OPACITY_45
                }
            } else {
                HoodUtil.setRingColor(
                    lightSection.findViewById(R.id.ring_temp),
                    R.color.battleship_grey
                )
            }

            lightSection.findViewById<AppCompatImageView>(R.id.light_color_circle).visibility = View.INVISIBLE
        }
    }

    // Tints the colour circle with one of five steps of the temperature palette
    private fun setLightTempColor(view: AppCompatImageView, value: Int) {
        // Five colours are read by index, so the light_cooktop_temp_hood_color array needs at
        // least five entries.
        val colors = resources.getIntArray(R.array.light_cooktop_temp_hood_color)

        // Steps of 20: for example 35 takes colors[1] and 81 takes colors[4]. Values at or below
        // 20, negatives included, take colors[0]. Values above 100 match no branch and keep the
        // previous filter.
        when {
            value <= 20 -> {
                view.setColorFilter(colors[0], PorterDuff.Mode.MULTIPLY)
            }
            value <= 40 -> {
                view.setColorFilter(colors[1], PorterDuff.Mode.MULTIPLY)
            }
            value <= 60 -> {
                view.setColorFilter(colors[2], PorterDuff.Mode.MULTIPLY)
            }
            value <= 80 -> {
                view.setColorFilter(colors[3], PorterDuff.Mode.MULTIPLY)
            }
            value <= 100 -> {
                view.setColorFilter(colors[4], PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    /**
     * Re-registers the click listeners each time auto mode is drawn; each set replaces the
     * previous listener on that view.
     */
    private fun setLightTimer(lightSection: View) {
        lightSection.findViewById<AppCompatImageButton>(R.id.timer_bg).setOnClickListener {
            goToTimerPopup()
        }


        lightSection.findViewById<LinearLayout>(R.id.timer_container).apply {

            // Reads the activation that setLightAutoMode set just before this call.
            val isTimerOn =
                lightSection.findViewById<AppCompatImageButton>(R.id.timer_bg).isActivated

            if (isTimerOn) {
                // The on/off buttons show the stored interval's start and end times; with no
                // interval they keep their earlier text.
                mViewModel.autoLightSleepInterval?.let { sleepInterval ->
                    findViewById<AppCompatButton>(R.id.timer_on_bg).text = sleepInterval.startTime
                    findViewById<AppCompatButton>(R.id.timer_off_bg).text = sleepInterval.endTime
                }
            }

            // The timer row is visible only while a sleep interval exists.
            visibility = if (isTimerOn) View.VISIBLE else View.GONE
        }
        // Both time buttons open the popup with the currently shown times, so the popup starts
        // from what the user sees.
        lightSection.findViewById<AppCompatButton>(R.id.timer_off_bg)
            .setOnClickListener {
                goToTimerPopup(
                    lightSection.findViewById<AppCompatButton>(R.id.timer_on_bg).text.toString(),
                    lightSection.findViewById<AppCompatButton>(R.id.timer_off_bg).text.toString()
                )
            }
        lightSection.findViewById<AppCompatButton>(R.id.timer_on_bg)
            .setOnClickListener {
                goToTimerPopup(
                    lightSection.findViewById<AppCompatButton>(R.id.timer_on_bg).text.toString(),
                    lightSection.findViewById<AppCompatButton>(R.id.timer_off_bg).text.toString()
                )
            }
    }

    /**
     * Missing times fall back to the default_time_format string; a click on timer_bg passes no
     * times and always starts from those defaults.
     */
    private fun goToTimerPopup(turnOnTime: String? = null, turnOffTime: String? = null) {

        PopupTimestampFragment.instance(
            getString(R.string.set_timer),
            getString(R.string.automatically_turn_off),
            getString(R.string.set),
            AlertActions.CONFIRM,
            turnOnTime ?: getString(R.string.default_time_format),
            turnOffTime ?: getString(R.string.default_time_format)
        ).show(parentFragmentManager, "PopupTimestampFragment")
    }

    /**
     * Public so it can be called from outside this class. After the dialog, it redraws from the
     * view model's latest device data, not from dataModel, and does nothing more when no data is
     * cached.
     */
    fun showErrorPopupAndUpdateUI(message: String? = null) {
        DialogUtils.showGenericErrorDialog(
            requireContext(),
            parentFragmentManager,
            message = message ?: getString(R.string.generic_error_message)
        )
        mViewModel.devicePictureLD.value?.data?.let {
            updateUI(it)
        }
    }

    companion object {
        const val TAG = "LightSettingsFragment"
        /**
         * Alpha for dimmed controls: the locked temperature ring and the light controls in auto
         * mode.
         */
        private const val OPACITY_45 = 0.45f
        /**
         * Full opacity, used for active or manual-mode controls.
         */
        private const val NOT_OPACITY = 1f

        /**
         * Builds the fragment without arguments; all state comes from the shared view model.
         */
        fun instance(): LightSettingsFragment {
            return LightSettingsFragment()
        }
    }

    /**
     * Must be implemented by the host activity, as checked in set(); the toolbar's back arrow goes
     * through it.
     */
    interface InteractionListener {
        fun onBackPressed()
    }
}
