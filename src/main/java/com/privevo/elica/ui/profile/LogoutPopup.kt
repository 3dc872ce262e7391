/*
 * Bottom sheet that asks the user to confirm logging out. onAttach requires the attaching context
 * to implement InteractionListener and keeps it for the logout button. The view is inflated from
 * the logout popup layout, and initUI wires its two controls. The cancel label is underlined and
 * dismisses the sheet, while the logout button calls finalizeLogout on the listener.
 */
package com.privevo.elica.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.StringsUtil.makeStringAsUnderline
import timber.log.Timber

class LogoutPopup : BottomSheetDialogFragment() {

    interface InteractionListener {
        fun finalizeLogout()
    }

    private var mInteractionListener: InteractionListener? = null

    companion object {
        const val TAG = "LogoutPopup"

        fun instance() = LogoutPopup()
    }

    /**
     * For a fragment the attaching context is its host, so a host that does not implement the
     * listener crashes here at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InteractionListener) {
            mInteractionListener = context
        } else {
            throw RuntimeException("$context must implement LogoutPopup.InteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Lets the back key and taps outside the sheet close it.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // window.
        return inflater.inflate(
            R.layout.fragment_popup_logout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).apply{
            makeStringAsUnderline(this, requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).text.toString())
        }

        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.logout_btn).setOnClickListener {
            // This click does not call dismiss, so the sheet is not closed by the logout button
            // itself.
            mInteractionListener?.finalizeLogout()
        }
    }
}
