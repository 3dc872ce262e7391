/*
 * Lets the user choose a fan timer in minutes from a dark bottom sheet, using either two preset
 * buttons or custom hour and minute pickers, and reports the choice to the host's
 * InteractionListener. Every path works through the shared minutes field and hands it to
 * onSetFanTimer, together with the fragment itself and the request code from the arguments. The
 * presets report at once. The custom button only reveals the pickers and the confirm button, and
 * confirm reports only when the action argument is AlertActions.CONFIRM. No code here dismisses
 * the sheet.
 */
package com.privevo.elica.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.ui.util.AlertActions
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import timber.log.Timber

class PopupTimerFragment : BottomSheetDialogFragment() {
    private val popup_title_txt: TextView get() = requireView().findViewById(R.id.popup_title_txt)
    private val popup_description_txt: TextView get() = requireView().findViewById(R.id.popup_description_txt)
    private val popup_bg: Button get() = requireView().findViewById(R.id.popup_bg)
    private val popup_10s_btn: Button get() = requireView().findViewById(R.id.popup_10s_btn)
    private val popup_20s_btn: Button get() = requireView().findViewById(R.id.popup_20s_btn)
    private val popup_customs_btn: Button get() = requireView().findViewById(R.id.popup_customs_btn)
    private val timer_hours_min_sec_layout: View get() = requireView().findViewById(R.id.timer_hours_min_sec_layout)
    private val numpicker_hours: NumberPicker get() = requireView().findViewById(R.id.numpicker_hours)
    private val numpicker_minutes: NumberPicker get() = requireView().findViewById(R.id.numpicker_minutes)


    companion object {
        const val TAG = "PopupTimerFragment"
        const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_TITLE"
        const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_DESCRIPTION"
        const val KEY_BUNDLE_BUTTON = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_BUTTON"
        const val KEY_BUNDLE_ACTION = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_ACTION"
        const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_REQUEST_CODE"
        private const val DEFAULT_TIMER_VALUE = 0L
        private const val TEN_MINUTES_VALUE = 10L
        private const val TWENTY_MINUTES_VALUE = 20L
        // This is minutes per hour; with MAX_HOUR and MAX_MINUTES the pickers can express at most
        // 12*60 + 59 = 779 minutes.
        private const val SIXTY_VALUE = 60L
        private const val MAX_HOUR = 12
        private const val MAX_MINUTES = 59

        // action is stored with putSerializable and checked against AlertActions.CONFIRM when
        // confirm is pressed. requestCode defaults to 0, the same value the handlers use when the
        // arguments are missing.
        fun instance(
            title: String,
            description: String,
            button: String,
            action: AlertActions,
            requestCode: Int = 0
        ) = PopupTimerFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BUNDLE_TITLE, title)
                putString(KEY_BUNDLE_DESCRIPTION, description)
                putString(KEY_BUNDLE_BUTTON, button)
                putSerializable(KEY_BUNDLE_ACTION, action)
                putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            }
        }
    }

    /**
     * This is set only when the host context implements InteractionListener; every button handler
     * reads it unchecked, so the host must implement the interface.
     */
    private lateinit var mInteractionListener: InteractionListener

    /**
     * This is the duration shared by the preset handlers, both pickers and confirm. It starts at
     * 0, which enableBtn treats as not confirmable.
     */
    private var minutes: Long = DEFAULT_TIMER_VALUE

    interface InteractionListener {
        fun onSetFanTimer(popup: PopupTimerFragment, minutes: Long, requestCode: Int)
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
        return inflater.inflate(R.layout.fragment_popup_timer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        requireView().apply {
            popup_title_txt.text = arguments?.getString(KEY_BUNDLE_TITLE) ?: ""
            popup_description_txt.text = arguments?.getString(KEY_BUNDLE_DESCRIPTION) ?: ""
            popup_bg.text = arguments?.getString(KEY_BUNDLE_BUTTON) ?: ""

            popup_bg.setOnClickListener {
                // Any other action makes confirm do nothing. Confirm also never writes minutes
                // itself, so it sends whatever the pickers or the last preset left there.
                if (arguments?.get(KEY_BUNDLE_ACTION) == AlertActions.CONFIRM)
                    mInteractionListener.onSetFanTimer(this@PopupTimerFragment, minutes, arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: 0)
            }

            // The presets overwrite minutes but leave the pickers untouched, so a later picker
            // change recomputes minutes from the pickers and drops the preset.
            popup_10s_btn.setOnClickListener {
                minutes = TEN_MINUTES_VALUE
                mInteractionListener.onSetFanTimer(this@PopupTimerFragment, minutes, arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: 0)
            }

            popup_20s_btn.setOnClickListener {
                minutes = TWENTY_MINUTES_VALUE
                mInteractionListener.onSetFanTimer(this@PopupTimerFragment, minutes, arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: 0)
            }

            popup_customs_btn.setOnClickListener {
                // Marks the custom button as activated and reveals the confirm button and the
                // pickers; nothing in this class hides them again.
                it.isActivated = true

                popup_bg.visibility = View.VISIBLE
                timer_hours_min_sec_layout.visibility = View.VISIBLE
            }

            numpicker_hours.apply {
                // minValue keeps NumberPicker's default of 0, so hours run from 0 to 12.
                maxValue = MAX_HOUR
                value = 0
                // Both listeners rebuild minutes from both pickers, e.g. 2 hours and 15 minutes
                // give 2*60 + 15 = 135; with 0 and 0 the result is 0, which disables confirm.
                setOnValueChangedListener { picker, oldVal, newVal ->
                    minutes = (picker.value * SIXTY_VALUE) + numpicker_minutes.value
                    enableBtn()
                }
            }

            numpicker_minutes.apply {
                maxValue = MAX_MINUTES
                value = 0
                setOnValueChangedListener { picker, oldVal, newVal ->
                    minutes = (numpicker_hours.value * SIXTY_VALUE) + picker.value
                    enableBtn()
                }
            }

        }
    }

    private fun enableBtn() {
        requireView().apply {
            // This runs only after a picker changes, so until then the confirm button keeps
            // whatever enabled state the layout gives it.
            popup_bg.isEnabled = minutes > 0
        }
    }

    override fun getTheme() = R.style.BottomSheetDialog_Dark
}
