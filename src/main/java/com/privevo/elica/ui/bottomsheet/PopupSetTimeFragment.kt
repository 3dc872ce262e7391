/*
 * Shows a dark bottom sheet where the user picks a time of day on a 24-hour TimePicker and
 * confirms it back to the host. The description, mode label and starting time come from the bundle
 * built by instance(), and initUI copies them into the views. Every picker change rewrites time_tv
 * as "HH:mm" and re-checks the confirm button. On confirm, the text in time_tv is passed with the
 * request code to the host's InteractionListener, and then the sheet is dismissed.
 */
package com.privevo.elica.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import timber.log.Timber

class PopupSetTimeFragment : BottomSheetDialogFragment() {
    /**
     * Each of these getters runs findViewById on every read, so they work only while the fragment
     * has a view; outside that window requireView() throws.
     */
    private val popup_description_txt: TextView get() = requireView().findViewById(R.id.popup_description_txt)
    private val turn_mode_tv: TextView get() = requireView().findViewById(R.id.turn_mode_tv)
    private val time_tv: TextView get() = requireView().findViewById(R.id.time_tv)
    private val popup_bg: Button get() = requireView().findViewById(R.id.popup_bg)
    private val data_piker: TimePicker get() = requireView().findViewById(R.id.data_piker)


    companion object {
        const val TAG = "PopupSetTimeFragment"
        private const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.PopupSetTimeFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_TIME_MODE = "com.privevo.elica.ui.PopupSetTimeFragment.KEY_BUNDLE_TIME_MODE"
        private const val KEY_BUNDLE_TIME = "com.privevo.elica.ui.PopupSetTimeFragment.KEY_BUNDLE_TIME"
        private const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.PopupSetTimeFragment.KEY_BUNDLE_REQUEST_CODE"

        // When requestCode is null no int is stored, so the click handler's getInt falls back to
        // Bundle's default of 0.
        fun instance(description: String, turnLabel: String, time: String, requestCode: Int? = null) = PopupSetTimeFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BUNDLE_DESCRIPTION, description)
                putString(KEY_BUNDLE_TIME_MODE, turnLabel)
                putString(KEY_BUNDLE_TIME, time)
                requestCode?.let { putInt(KEY_BUNDLE_REQUEST_CODE, it) }
            }
        }
    }

    /**
     * This is set only when the host context implements InteractionListener, and the confirm
     * handler reads it without a check, so the host must implement the interface.
     */
    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onTimeSelected(time: String, requestCode: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InteractionListener) {
            mInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate")

        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_popup_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        requireView().apply {
            popup_description_txt.text = arguments?.getString(KEY_BUNDLE_DESCRIPTION) ?: ""
            turn_mode_tv.text = arguments?.getString(KEY_BUNDLE_TIME_MODE) ?: ""
            time_tv.text = arguments?.getString(KEY_BUNDLE_TIME)

            popup_bg.setOnClickListener {
                // The callback runs before dismiss(), so the host gets the value while the sheet
                // is still shown; with no arguments the sheet is only dismissed.
                arguments?.let {
                    val requestCode = it.getInt(KEY_BUNDLE_REQUEST_CODE)
                    mInteractionListener.onTimeSelected(time_tv.text.toString(), requestCode)
                }

                dismiss()
            }

            // This runs once before any picker change, so a starting time equal to the
            // default_time_format string leaves the button disabled until the picker moves.
            enableBtn()

            data_piker.setIs24HourView(true)
            // The time is zero-padded from the picker's own getters, e.g. hour 7 and minute 5 give
            // "07:05"; the hourOfDay and minute lambda arguments go unused.
            data_piker.setOnTimeChangedListener { view, hourOfDay, minute ->
                time_tv.text = String.format("%02d:%02d", view.hour, view.minute)
                enableBtn()
            }

        }
    }

    private fun enableBtn() {
        requireView().apply {
            popup_bg.isEnabled = isTimeValid(time_tv.text.toString())
        }
    }

    private fun isTimeValid(time: String): Boolean {
        // A time counts as valid when it merely differs from the placeholder text; its shape is
        // never parsed.
        return time != getString(R.string.default_time_format)
    }

    override fun getTheme() = R.style.BottomSheetDialog_Dark
}
