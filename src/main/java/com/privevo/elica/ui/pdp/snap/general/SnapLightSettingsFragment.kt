/*
 * Shows and controls a device light from one screen: an on/off button, an intensity ring, an RGB
 * colour ring, a night-light toggle and six mood buttons. Setup wires click and ring listeners
 * that only send commands through the activity-scoped SnapViewModel and never change the views
 * themselves. The views follow the device: each device-picture update is stored in dataModel and
 * spread by updateUI to setters that check every value against ranges read from that same map. The
 * command-status stream shows a timed loader while a command is pending; on timeout or error it
 * shows a dialog and redraws the last known state, so controls the user moved snap back.
 * lightButtonList and selectedButton are shared by the mood setup, setColorMood and
 * checkLightButton.
 */
package com.privevo.elica.ui.pdp.snap.general

import android.graphics.PorterDuff
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.textview.MaterialTextView
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Attribute
import com.privevo.elica.network.model.Range
import com.privevo.elica.network.model.Values
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.elica.ui.pdp.snap.util.LedMode
import com.privevo.elica.ui.pdp.snap.util.MoodLightRange
import com.privevo.elica.ui.pdp.snap.util.RgbLightRange
import com.privevo.elica.ui.pdp.snap.util.SnapAttributes
import com.privevo.elica.ui.pdp.snap.util.getColorDependingOnLedMode
import com.privevo.elica.ui.pdp.snap.util.getLedBrightness
import com.privevo.elica.ui.pdp.snap.util.getLedMode
import com.privevo.elica.ui.pdp.snap.util.getLedOn
import com.privevo.elica.ui.pdp.snap.util.getLightMoodImage
import com.privevo.elica.ui.pdp.snap.util.getLightText
import com.privevo.elica.ui.pdp.snap.util.getRGBLight
import com.privevo.elica.ui.pdp.snap.util.moodLight
import com.privevo.elica.ui.pdp.snap.util.moodLightList
import com.privevo.elica.ui.pdp.snap.util.rgbRingColorList
import com.privevo.elica.ui.widget.RingView
import com.privevo.elica.viewmodel.SnapViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SnapLightSettingsFragment : Hilt_SnapLightSettingsFragment() {
    /**
     * Host activity cast in set(); the toolbar back arrow forwards to it.
     */
    private lateinit var mInteractionListener: InteractionListener
    /**
     * Scoped to the host activity, so this fragment sees the same view model instance and LiveData
     * as the activity and any sibling fragment using activityViewModels.
     */
    private val mViewModel: SnapViewModel by activityViewModels()

    /**
     * list containing the view of the available light mode
     */
    private var lightButtonList: List<View> = emptyList()
    /**
     * Index into lightButtonList of the mood whose checkmark is shown; -1 matches no index, so
     * checkLightButton hides every checkmark.
     */
    private var selectedButton: Int = -1

    override fun getLayout(): Int = R.layout.fragment_pdp_snap_light

    override fun set() {
        // Fails at once with a RuntimeException when the host does not implement
        // InteractionListener, instead of failing at the first back tap.
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement SnapLightSettingsFragment.InteractionListener")
        }
    }

    /**
     * initUI runs before attachObserver so the listeners exist and lightButtonList is filled
     * before data is first rendered; checkLightButton iterates that list.
     */
    override fun ready() {
        (activity as? SnapActivity)?.hideTopBar()
        setupToolbar()
        initUI()
        attachObserver()
    }

    /**
     * Hides the top bar again each time the fragment resumes, not only when it is first set up.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SnapActivity)?.hideTopBar()
    }

    private fun attachObserver() {
        mViewModel.apply {
            // Null data only hides the loader; otherwise the map becomes dataModel, the rings and
            // labels are sized from it, and updateUI draws the values.
            getDevicePictureLD().observe(viewLifecycleOwner) { deviceReview ->
                deviceReview.data?.let {
                    this@SnapLightSettingsFragment.dataModel = it
                    // Map keys are the lowercase attribute keys. Only the presence of the LED mode
                    // entry matters here: the colour ring then runs from 0 to list size minus one,
                    // so each ring position is an index into rgbRingColorList; e.g. 8 colours give
                    // maxProgress 7.
                    val requestedEntry =
                        it.toList()
                            .find { entry -> entry.first == SnapAttributes.LED_MODE.key.lowercase() }
                    requestedEntry?.let {
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<RingView>(R.id.ring_temp)
                            .maxProgress = rgbRingColorList.size.toFloat() - 1
                    }

                    // The brightness ring maximum comes from the attribute's range, falling back
                    // to 0f when there is no range; the two labels show min and max through the
                    // intensity_percent format.
                    val ledBrightnessEntry =
                        it.toList()
                            .find { entry -> entry.first == SnapAttributes.LED_BRIGHTNESS.key.lowercase() }
                    ledBrightnessEntry?.let {
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<RingView>(R.id.ring_intensity).apply {
                                maxProgress = it.second.range?.maxValue?.toFloat() ?: 0f
                            }
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<MaterialTextView>(R.id.light_intensity_min_value)
                            .apply {
                                text = String.format(
                                    getString(R.string.intensity_percent),
                                    it.second.range?.minValue
                                )
                            }
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<MaterialTextView>(R.id.light_intensity_max_value)
                            .apply {
                                text = String.format(
                                    getString(R.string.intensity_percent),
                                    it.second.range?.maxValue
                                )
                            }
                    }

                    // dataModel is assigned above before this call because every setter reads its
                    // allowed range from dataModel.
                    updateUI(it)
                } ?: run {
                    (activity as SnapActivity).hideLoader()
                }
            }
            // The loader is hidden again by updateUI when a new device picture arrives, or
            // directly on ERROR; if the MQTT timeout passes first, the callback reports that no
            // status update came.
            getCommandsLD().observe(viewLifecycleOwner) {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        (activity as SnapActivity).showTimedLoader(Constants.MQTT_MESSAGE_RELEASE_TIMEOUT) {
                            showErrorPopupAndUpdateUI(
                                message = getString(R.string.unable_to_receive_status_updates)
                            )
                        }
                    }

                    Resource.Status.ERROR -> {
                        (activity as SnapActivity).hideLoader()
                        // No message given, so the generic error text is used.
                        showErrorPopupAndUpdateUI()
                    }

                    else -> {
                        // DO NOTHING
                    }
                }
            }
        }
    }

    /**
     * Entries with a null currentValue are skipped and unknown keys ignored. HashMap order is
     * undefined, but each handled key drives different views, so the order does not change the
     * result. The loader is hidden in every case.
     */
    private fun updateUI(deviceStatus: HashMap<String, Attribute>) {
        deviceStatus.forEach {
            if (it.value.currentValue == null) return@forEach
            when (it.key) {
                SnapAttributes.LED_BRIGHTNESS.key.lowercase() -> {
                    // The !! follows the null check above, so it sees a non-null value.
                    setLightIntensity(it.value.currentValue!!)
                }

                SnapAttributes.LED_MODE.key.lowercase() -> {
                    setLedMode(it.value.currentValue!!)
                }

                SnapAttributes.LED_ON.key.lowercase() -> {
                    setNightLightMode(it.value.currentValue!!)
                }
            }
        }

        (activity as SnapActivity).hideLoader()
    }

    /**
     * Both section headers reuse one layout with a title_tv inside, so each is found through its
     * own container id.
     */
    private fun initUI() {
        requireView().findViewById<View>(R.id.custom_title)
            .findViewById<AppCompatTextView>(R.id.title_tv).text =
            getString(R.string.custom_light)
        setupRgbLightSection()

        requireView().findViewById<View>(R.id.mood_title)
            .findViewById<AppCompatTextView>(R.id.title_tv).text = getString(R.string.light_mood)

        setupLightModeSection()
    }

    /**
     * Adapts the shared light container to RGB use: the colour ring gets the RGB gradient after
     * its shader is reset, the cool/warm labels are hidden and the left container with the night
     * toggle is shown.
     */
    private fun setupRgbLightSection() {
        requireView().findViewById<View>(R.id.light_container).apply {
            findViewById<RingView>(R.id.ring_temp).apply {
                resetBackgroundPaintShader()
                gradientBackgroundColor = R.array.snap_rgb_ring_light
            }
            findViewById<AppCompatImageButton>(R.id.light_btn).setImageResource(R.drawable.ic_snap_light)
            findViewById<MaterialTextView>(R.id.cool_txt).visibility = View.INVISIBLE
            findViewById<MaterialTextView>(R.id.warm_txt).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.left_container).visibility = View.VISIBLE
        }
        setupLightControl()
        setupLightIntensityControl()
        setupRGBLightColorControl()
        setupNightModeControl()
    }

    private fun setupToolbar() {
        requireView().findViewById<AppCompatImageView>(R.id.left_btn).setOnClickListener {
            mInteractionListener.onBackPressed()
        }
    }

    /**
     * isActivated is set by setLedMode from the device state, not by the tap, so a click sends the
     * opposite of the current state and the button changes only when the device reports back.
     */
    private fun setupLightControl() {
        requireView().findViewById<View>(R.id.light_container)
            .findViewById<AppCompatImageButton>(R.id.light_btn).apply {
                setOnClickListener {
                   when (isActivated) {
                        true -> {
                            mViewModel.switchOffAtmosphereLight()
                        }
                        else -> {
                            mViewModel.switchOnAtmosphereLight()
                        }
                    }
                }
            }
    }

    /**
     * Only the final value is sent, so a drag produces one brightness command on release rather
     * than one per step.
     */
    private fun setupLightIntensityControl() {
        requireView().findViewById<View>(R.id.light_container).apply {
            findViewById<RingView>(R.id.ring_intensity).setOnRingChangeListener { value, finished ->
                if (finished) {
                    mViewModel.setLightBrightness(value.toInt())
                }
            }
        }
    }

    /**
     * The ring value is truncated to an index into rgbRingColorList; e.g. 3.7 selects index 3, and
     * maxProgress set from the list size keeps the index in range.
     */
    private fun setupRGBLightColorControl() {
        requireView().findViewById<View>(R.id.light_container).apply {
            findViewById<RingView>(R.id.ring_temp).setOnRingChangeListener { value, finished ->
                if (finished) {
                    mViewModel.setRGBColorLight(rgbRingColorList[value.toInt()])
                }
            }
        }
    }

    /**
     * isActivated mirrors LED_ON as drawn by setNightLightMode, so the click asks for the opposite
     * night-mode state.
     */
    private fun setupNightModeControl() {
        requireView().findViewById<View>(R.id.light_container).apply {
            findViewById<AppCompatImageButton>(R.id.left_bg).setOnClickListener {
                when (requireView().findViewById<View>(R.id.light_container)
                    .findViewById<AppCompatImageButton>(R.id.left_bg).isActivated) {
                    true -> { mViewModel.turnOffNightMode() }
                    else -> { mViewModel.turnOnNightMode() }
                }
            }
        }
    }

    /**
     * Latest attribute map from the device picture; while it is null every setter below does
     * nothing.
     */
    private var dataModel: HashMap<String, Attribute>? = null

    /**
     * check the attributes of Snap and update the current LED_MODE status
     * @param [value]
     */
    private fun setLedMode(value: Int) {
        // A mode is drawn only if it appears in the allowed LED mode values; otherwise the views
        // keep their previous state.
        val ledModeAttribute: Values? = dataModel?.getLedMode()
        ledModeAttribute?.let {
            when (it.values.contains(value)) {
                false -> {
                    // DO NOTHING
                }

                else -> {
                    requireView().findViewById<View>(R.id.light_container)
                        .findViewById<AppCompatImageButton>(R.id.light_btn).apply {
                            // Modes above AUTO count as light on. This must be set before the
                            // calls below because setLightContainer reads isActivated to pick its
                            // state.
                            isActivated = (value > LedMode.AUTO.mode)
                        }

                    // RGB values drive the color ring, the others the mood buttons
                    when (value in RgbLightRange.MIN.value..RgbLightRange.MAX.value) {
                        true -> setRgbColorRing(value)
                        else -> setColorMood(value)
                    }
                }
            }
        }
    }

    /**
     * Re-checks the value against the RGB light range (inclusive) and the allowed modes.
     * colorIndex stays -1 when no LedMode has this mode or the mode is not in rgbRingColorList;
     * e.g. a mode at position 2 of that list puts the ring at 2.0.
     */
    private fun setRgbColorRing(value: Int) {
        val ledModeAttribute: Values? = dataModel?.getLedMode()
        val rgbLightAttribute: Range? = dataModel?.getRGBLight()

        ledModeAttribute?.let { ledModeAttributes ->
            rgbLightAttribute?.let { rgbAttribute ->
                when (value <= rgbAttribute.maxValue && value >= rgbAttribute.minValue && ledModeAttributes.values.contains(
                    value
                )) {
                    false -> { /* DO NOTHING */
                    }

                    else -> {
                        var colorIndex: Int = -1
                        val color: LedMode? =
                            LedMode.values().firstOrNull { it.mode == value }
                        color?.let {
                            colorIndex = rgbRingColorList.indexOf(color)
                        }

                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<RingView>(R.id.ring_temp)
                            .setRingStatus(colorIndex.toFloat())

                        color?.let {
                            setLightContainer(color)
                        }

                    }
                }
            }
        }
    }

    /**
     * Inclusive range check; an out-of-range value leaves the ring where it was.
     */
    private fun setLightIntensity(value: Int) {
        val intensity: Range? = dataModel?.getLedBrightness()

        intensity?.let { range ->
            when (value <= range.maxValue && value >= range.minValue) {
                false -> { /** do nothing */
                }

                else -> {
                    requireView().findViewById<View>(R.id.light_container)
                        .findViewById<RingView>(R.id.ring_intensity)
                        .setRingStatus(value.toFloat())
                }
            }
        }
    }

    /**
     * Inclusive range check; the toggle is activated only when the value equals the range minimum,
     * e.g. with range 0..1, value 0 activates it and 1 clears it.
     */
    private fun setNightLightMode(value: Int) {
        val nightLightMode: Range? = dataModel?.getLedOn()

        nightLightMode?.let { range ->
            when (value <= range.maxValue && value >= range.minValue) {
                false -> { /** do nothing */
                }

                else -> {
                    requireView().findViewById<View>(R.id.light_container)
                        .findViewById<AppCompatImageButton>(R.id.left_bg).isActivated =
                        (value == range.minValue)
                }
            }
        }
    }

    /**
     * The order of these six views must match moodLightList, because the same index picks each
     * view's label, image and the mood sent when it is tapped.
     */
    private fun setupLightModeSection() {
        lightButtonList = listOf(
            requireView().findViewById(R.id.relaxing_layout),
            requireView().findViewById(R.id.calm_layout),
            requireView().findViewById(R.id.energic_layout),
            requireView().findViewById(R.id.contemplative_layout),
            requireView().findViewById(R.id.frisky_layout),
            requireView().findViewById(R.id.exciting_layout)
        )

        lightButtonList.forEachIndexed { index, item ->
            item.findViewById<AppCompatTextView>(R.id.light_text).text =
                getString(getLightText(moodLightList[index]))
            item.findViewById<AppCompatImageView>(R.id.light_style).apply {
                setImageDrawable(
                    requireContext().getDrawable(
                        getLightMoodImage(moodLightList[index])
                    )
                )
            }
        }

        setupMoodLightColorControl()
    }

    /**
     * A visible checkmark marks the device's current mood, so tapping the selected mood turns
     * moods off and tapping any other sets that mood.
     */
    private fun setupMoodLightColorControl() {
        lightButtonList.forEachIndexed { index, item ->
            item.apply {
                setOnClickListener {
                    when (findViewById<AppCompatImageView>(R.id.selected_button).visibility == View.VISIBLE) {
                        true -> {
                            mViewModel.turnOffLightMood()
                        }

                        else -> {
                            mViewModel.setLightMood(moodLightList[index])
                        }
                    }
                }
            }
        }
    }

    /**
     * Triggered by [SnapViewModel.devicePictureLD] for single value update
     */
    private fun setColorMood(value: Int) {

        // A value outside the mood range clears the selection (-1); an in-range value with no
        // matching LedMode also gives -1 from indexOf.
        val moodLightRange = moodLight

        selectedButton = when (value <= moodLightRange.maxValue && value >= moodLightRange.minValue) {
            false -> {
                -1
            }

            else -> {
                moodLightList.indexOf(LedMode.values().firstOrNull { it.mode == value })
            }
        }

        checkLightButton()
        // The container is still updated for any value that matches a LedMode, even when no mood
        // button was selected.
        var currentColor: LedMode? =
            LedMode.values().firstOrNull { it.mode == value }

        currentColor?.let {
            setLightContainer(it)
        }
    }


    /**
     * Since indexes are unique, at most one checkmark is visible, and none when selectedButton is
     * -1.
     */
    private fun checkLightButton() {

        lightButtonList.forEachIndexed { index, item ->
            item.apply {
                findViewById<AppCompatImageView>(R.id.selected_button).visibility =
                    when (selectedButton == index) {
                        true -> {
                            View.VISIBLE
                        }

                        else -> {
                            View.GONE
                        }
                    }
            }
        }
    }

    /**
     * Three states: light on with an RGB mode enables the ring at full opacity and tints the
     * circle with the LED colour; light on with a mood mode disables and dims the ring and shows
     * the mood image, whose colours a white MULTIPLY tint leaves unchanged; anything else disables
     * the ring and hides the circle. The RGB range is tested first.
     */
    private fun setLightContainer(ledMode: LedMode) {
        when (requireView().findViewById<View>(R.id.light_container)
            .findViewById<AppCompatImageButton>(R.id.light_btn).isActivated && ledMode.mode in RgbLightRange.MIN.value..RgbLightRange.MAX.value) {
            true -> {
                requireView().findViewById<View>(R.id.light_container)
                    .findViewById<RingView>(R.id.ring_temp).apply {
                        isTouchable = true
                        alpha = NOT_OPACITY
                    }

                requireView().findViewById<View>(R.id.light_container)
                    .findViewById<AppCompatImageView>(R.id.light_color_circle).apply {
                        visibility = View.VISIBLE
                        setImageDrawable(requireContext().getDrawable(R.drawable.image_simple_circle))
                        setColorFilter(
                            ContextCompat.getColor(
                                this.context,
                                getColorDependingOnLedMode(ledMode)
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    }
            }

            else -> {
                when (requireView().findViewById<View>(R.id.light_container)
                    .findViewById<AppCompatImageButton>(R.id.light_btn).isActivated && ledMode.mode in MoodLightRange.MIN.value..MoodLightRange.MAX.value) {
                    true -> {
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<RingView>(R.id.ring_temp).apply {
                                isTouchable = false
                                alpha = OPACITY_45
                            }

                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<AppCompatImageView>(R.id.light_color_circle).apply {
                                visibility = View.VISIBLE
                                setImageDrawable(
                                    requireContext().getDrawable(
                                        getLightMoodImage(ledMode)
                                    )
                                )
                                setColorFilter(
                                    ContextCompat.getColor(
                                        this.context,
                                        R.color.white
                                    ), PorterDuff.Mode.MULTIPLY
                                )
                            }
                    }

                    else -> {
                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<RingView>(R.id.ring_temp).apply {
                                isTouchable = false
                                alpha = OPACITY_45
                            }

                        requireView().findViewById<View>(R.id.light_container)
                            .findViewById<AppCompatImageView>(R.id.light_color_circle).apply {
                                visibility = View.INVISIBLE
                            }
                    }
                }
            }
        }
    }


    /**
     * Also run by the timed-loader callback. Re-applying the last device picture puts controls the
     * user moved back to the device's state; with no data only the dialog appears.
     */
    fun showErrorPopupAndUpdateUI(message: String? = null) {
        DialogUtils.showGenericErrorDialog(
            requireContext(),
            parentFragmentManager,
            message = message ?: getString(R.string.generic_error_message)
        )

        val lastStateAfterErrorReceived = mViewModel.getDevicePictureLD().value?.data
        lastStateAfterErrorReceived?.let { updateUI(lastStateAfterErrorReceived) }
    }


    /**
     * Implemented by the host activity, which set() enforces.
     */
    interface InteractionListener {
        fun onBackPressed()
    }

    /**
     * instance() builds the fragment with no arguments; its state comes from the shared view
     * model.
     */
    companion object {
        const val TAG = "LightSnapSettingsFragment"
        /**
         * Alpha of the colour ring when it accepts touches; OPACITY_45 dims it when disabled.
         */
        private const val NOT_OPACITY = 1f
        private const val OPACITY_45 = .45f

        fun instance() = SnapLightSettingsFragment()
    }
}
