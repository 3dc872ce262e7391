/*
 * Shows a bottom-sheet confirmation popup that the user cannot dismiss by tapping outside it or
 * pressing back. instance() puts the title, description, button labels, a request code and a long
 * info value into the arguments bundle. After the view exists, initUI reads that bundle and wires
 * up both buttons. Accept first notifies the host, if onAttach found that it implements
 * InteractionListener, and then runs the lambda given to setOnAccept. Cancel dismisses the popup,
 * but accept does not, so the caller must close it on that path.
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
import com.privevo.elica.StringsUtil
import timber.log.Timber

class AlertPopupFragment : BottomSheetDialogFragment() {

    /**
     * Stays null when the host context does not implement InteractionListener; accept then only
     * runs mAcceptAction.
     */
    private var mInteractionListener: InteractionListener? = null
    /**
     * Kept only in this field, unlike the texts and codes, which live in the arguments bundle.
     */
    private var mAcceptAction: (() -> Unit)? = null

    interface InteractionListener {
        fun onAlertPopupClickConfirm(popup: AlertPopupFragment, requestCode: Int, info: Long)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InteractionListener) {
            mInteractionListener = context
        }
    }

    fun setOnAccept(listener: () -> Unit): Unit {
        mAcceptAction = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // Without this, outside taps and back presses would close the sheet, and the cancel button
        // would not be the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alert_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    /**
     * Needs the inflated view, so it may only run from onViewCreated or later.
     */
    private fun initUI() {
        requireView().findViewById<AppCompatTextView>(R.id.title_txt).apply {
            // A missing arguments bundle or key gives empty text, not null.
            text = arguments?.getString(KEY_BUNDLE_TITLE, "")?:""
        }

        requireView().findViewById<AppCompatTextView>(R.id.description_txt).apply {
            text = arguments?.getString(KEY_BUNDLE_DESCRIPTION, "")?:""
        }

        requireView().findViewById<AppCompatButton>(R.id.accept_btn).apply {
            text = arguments?.getString(KEY_BUNDLE_CONFIRM_BUTTON, "")?:""
        }

        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).apply {
            // The cancel label goes through StringsUtil.makeStringAsUnderline instead of being
            // assigned to text directly.
            StringsUtil.makeStringAsUnderline(this, arguments?.getString(KEY_BUNDLE_DISMISS_BUTTON, "")?:"")
        }

        requireView().findViewById<AppCompatButton>(R.id.accept_btn).setOnClickListener {
            // The -1 fallbacks apply only when arguments is null; a bundle from instance() always
            // holds both keys and defaults them to 0.
            mInteractionListener?.onAlertPopupClickConfirm(this, arguments?.getInt(KEY_BUNDLE_REQUEST_CODE)?:-1, arguments?.getLong(KEY_BUNDLE_INFO_CODE)?:-1)
            mAcceptAction?.invoke()
        }

        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val TAG: String = "AlertPopupFragment"

        private const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_CONFIRM_BUTTON =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_CONFIRM_BUTTON"
        private const val KEY_BUNDLE_DISMISS_BUTTON =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_DISMISS_BUTTON"
        private const val KEY_BUNDLE_REQUEST_CODE =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_REQUEST_CODE"
        private const val KEY_BUNDLE_INFO_CODE =
            "com.privevo.elica.ui.AlertPopupFragment.KEY_BUNDLE_INFO_CODE"

        /**
         * Use this factory and not the constructor, because initUI reads every value from the
         * bundle built here.
         */
        fun instance(
            title: String,
            description: String,
            confirmButton: String,
            dismissButton: String,
            requestCode: Int = 0,
            info: Long=0L
        ): AlertPopupFragment {
            val f = AlertPopupFragment()
            val args = Bundle()
            args.putString(KEY_BUNDLE_TITLE, title)
            args.putString(KEY_BUNDLE_DESCRIPTION, description)
            args.putString(KEY_BUNDLE_CONFIRM_BUTTON, confirmButton)
            args.putString(KEY_BUNDLE_DISMISS_BUTTON, dismissButton)
            args.putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            args.putLong(KEY_BUNDLE_INFO_CODE, info)
            f.arguments = args
            return f
        }
    }
}
