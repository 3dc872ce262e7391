/*
 * Bottom-sheet popup with a title, a description and one button, all configured through the
 * arguments Bundle that instance writes. That Bundle is the only shared state: initUI reads the
 * texts and the AlertActions value back from it. The button either dismisses the popup or reports
 * a confirmation with the stored request code to the host. The host receives that callback only if
 * its context implements InteractionListener when the fragment attaches.
 */
package com.privevo.elica.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.ui.util.AlertActions
import timber.log.Timber

class PopupFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach only when the host implements InteractionListener; only the CONFIRM click
     * reads it.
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
        // Back presses and outside taps do not close this popup, so the button is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // getString with a default yields "" when a key is missing or null, and orEmpty covers
        // null arguments, so each text view always receives a non-null string.
        requireView().findViewById<AppCompatTextView>(R.id.popup_title_txt).text =
            arguments?.getString(KEY_BUNDLE_TITLE, "").orEmpty()
        requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
            arguments?.getString(KEY_BUNDLE_DESCRIPTION, "").orEmpty()
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).text =
            arguments?.getString(KEY_BUNDLE_BUTTON, "").orEmpty()

        requireView().findViewById<AppCompatButton>(R.id.popup_bg).setOnClickListener {
            // DISMISS closes the popup here; CONFIRM hands the popup to the listener without
            // dismissing it, leaving closing to the host. Any other value makes the click do
            // nothing.
            if (arguments?.get(KEY_BUNDLE_ACTION) == AlertActions.DISMISS) {
                dismiss()
            } else if (arguments?.get(KEY_BUNDLE_ACTION) == AlertActions.CONFIRM) {
                mInteractionListener.onPopupClickConfirm(
                    this,
                    arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: 0
                )
            }
        }
    }


    /*
     * Interaction with provider activity
     */

    interface InteractionListener {
        fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int)
    }

    companion object {
        const val TAG = "PopupFragment"

        const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_TITLE"
        const val KEY_BUNDLE_BUTTON = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_BUTTON"
        const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_DESCRIPTION"
        const val KEY_BUNDLE_ACTION = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_ACTION"
        const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_REQUEST_CODE"

        /**
         * requestCode defaults to 0, the same value initUI falls back to when arguments are null.
         */
        fun instance(
            title: String,
            description: String,
            button: String,
            action: AlertActions,
            requestCode: Int = 0,
        ) = PopupFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BUNDLE_TITLE, title)
                putString(KEY_BUNDLE_DESCRIPTION, description)
                putString(KEY_BUNDLE_BUTTON, button)
                putSerializable(KEY_BUNDLE_ACTION, action)
                putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            }
        }
    }
}
