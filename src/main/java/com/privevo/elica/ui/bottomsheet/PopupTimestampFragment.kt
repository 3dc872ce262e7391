/*
 * Shows a bottom-sheet dialog where the user picks an on time and an off time with a 24-hour
 * TimePicker and then confirms them. The companion's instance() packs the title, description,
 * button label, action and both starting times into the arguments bundle, and initUI reads them
 * back once the view exists. The two time buttons act as a single-choice pair: the selected one
 * receives each picker change as "HH:mm". The background of each button, and whether the confirm
 * button is enabled, depend on whether its text still equals the default time string. On confirm
 * the dialog dismisses itself and passes both button texts to the host through
 * InteractionListener.
 */
package com.privevo.elica.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.ui.util.AlertActions
import timber.log.Timber

class PopupTimestampFragment : BottomSheetDialogFragment() {

    /**
     * Implemented by the host context, which receives the two button texts exactly as displayed,
     * for example "07:30" and "22:00".
     */
    interface InteractionListener {
        fun onTimeRangeSelected(timeOn: String, timeOff: String)
    }

    /**
     * Assigned only when the attaching context implements InteractionListener. The confirm click
     * reads it, so the host must implement the interface or that click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InteractionListener) {
            mInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Lets a back press or an outside tap close the sheet without any callback to the host.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_popup_timestramp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    // Private methods
    private fun initUI() {
        // Missing arguments or missing keys fall back to empty text rather than null.
        requireView().findViewById<AppCompatTextView>(R.id.popup_title_txt).text =
            arguments?.getString(KEY_BUNDLE_TITLE, "") ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
            arguments?.getString(KEY_BUNDLE_DESCRIPTION, "") ?: ""
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).text =
            arguments?.getString(KEY_BUNDLE_BUTTON, "") ?: ""
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).setOnClickListener {
            // Only the CONFIRM action reports the times. For any other action stored in the
            // arguments, the button does nothing, not even dismiss.
            if (arguments?.get(KEY_BUNDLE_ACTION) == AlertActions.CONFIRM) {
                dismiss()
                mInteractionListener.onTimeRangeSelected(
                    requireView().findViewById<AppCompatButton>(R.id.timer_on_bg).text.toString(),
                    requireView().findViewById<AppCompatButton>(R.id.timer_off_bg).text.toString()
                )
            }
        }

        val buttonsContainer = listOf(
            requireView().findViewById<AppCompatButton>(R.id.timer_on_bg),
            requireView().findViewById<AppCompatButton>(R.id.timer_off_bg)
        )

        // Starts with the on-time button selected, so the first picker change writes the on time.
        timeSelected(requireView().findViewById(R.id.timer_on_bg), buttonsContainer)
        // Unlike the labels above, there is no empty-string fallback here, so a missing argument
        // leaves the button with empty text.
        requireView().findViewById<AppCompatButton>(R.id.timer_on_bg).text =
            arguments?.getString(KEY_BUNDLE_TIME_ON)
        requireView().findViewById<AppCompatButton>(R.id.timer_on_bg).setOnClickListener {
            timeSelected(it as AppCompatButton, buttonsContainer)
        }

        requireView().findViewById<AppCompatButton>(R.id.timer_off_bg).text =
            arguments?.getString(KEY_BUNDLE_TIME_OFF)
        requireView().findViewById<AppCompatButton>(R.id.timer_off_bg).setOnClickListener {
            timeSelected(it as AppCompatButton, buttonsContainer)
        }

        requireView().findViewById<TimePicker>(R.id.data_piker)
            .setIs24HourView(true)
        // On each picker change only the selected button's text is rewritten, but both buttons get
        // their background refreshed. For example, 9 h and 5 min gives "09:05".
        requireView().findViewById<TimePicker>(R.id.data_piker)
            .setOnTimeChangedListener { timePicker, hour, minutes ->
                buttonsContainer.forEach {
                    if (it.isSelected) {
                        val time = String.format("%02d:%02d", timePicker.hour, timePicker.minute)
                        it.text = time
                    }
                    // A button that still shows the default time string keeps the default
                    // background, and any other text marks it active.
                    if (isTimeValid(it.text.toString())) {
                        it.setBackgroundResource(R.drawable.button_timer_actived)
                    } else {
                        it.setBackgroundResource(R.drawable.button_timer_default)
                    }
                    // Runs once per button, so the confirm state is recomputed twice per change,
                    // and the second pass sees both final texts.
                    enableBtn()
                }
            }
    }

    /**
     * Keeps at most one button selected by clearing every other button in the list and then
     * selecting the given one, even if it was already selected.
     */
    private fun timeSelected(selected: AppCompatButton, buttonList: List<AppCompatButton>) {
        buttonList.forEach {
            if (it != selected) it.isSelected = false
        }
        selected.isSelected = true
    }

    /**
     * Confirm is enabled only when both times have moved away from the default string.
     */
    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).isEnabled =
            isTimeValid(requireView().findViewById<AppCompatButton>(R.id.timer_off_bg).text.toString()) && isTimeValid(
                requireView().findViewById<AppCompatButton>(R.id.timer_on_bg).text.toString()
            )
    }

    /**
     * A time counts as set when its text differs from the default time string resource. The check
     * is a plain string comparison, not a parse.
     */
    private fun isTimeValid(time: String) = time != getString(R.string.default_time_format)

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_Dark
    }

    companion object {
        private const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_BUTTON =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_BUTTON"
        private const val KEY_BUNDLE_ACTION =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_ACTION"
        private const val KEY_BUNDLE_TIME_ON =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_TIME_ON"
        private const val KEY_BUNDLE_TIME_OFF =
            "com.privevo.elica.ui.PopupTimestampFragment.KEY_BUNDLE_TIME_OFF"

        const val TAG = "PopupTimestampFragment"

        /**
         * Builds the fragment with all its inputs in the arguments bundle, which the framework
         * restores when the fragment is recreated. The action is stored with putSerializable and
         * later compared against AlertActions.CONFIRM.
         */
        fun instance(title: String, description: String, button: String, action: AlertActions, timeOn: String, timeOff: String) =
            PopupTimestampFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BUNDLE_TITLE, title)
                    putString(KEY_BUNDLE_DESCRIPTION, description)
                    putString(KEY_BUNDLE_BUTTON, button)
                    putSerializable(KEY_BUNDLE_ACTION, action)
                    putString(KEY_BUNDLE_TIME_ON, timeOn)
                    putString(KEY_BUNDLE_TIME_OFF, timeOff)

                }
            }

    }
}
