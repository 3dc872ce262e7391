/*
 * Shows a single screen whose next button tells the host activity, through onFindQRCodeClicked,
 * that the user wants to continue. set() binds the activity as the listener and ready() wires the
 * button.
 */
package com.privevo.elica.ui.addappliance.qrcode

import androidx.appcompat.widget.AppCompatButton
import com.privevo.elica.R
import com.privevo.elica.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FindQRCodeFragment : Hilt_FindQRCodeFragment() {
    companion object {
        const val TAG = "FindQRCodeFragment"

        fun instance(): FindQRCodeFragment {
            return FindQRCodeFragment()
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onFindQRCodeClicked()
    }

    override fun set() {
        // Throws if the host activity does not implement the interface, and names the context in
        // the message.
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement FindQRCodeFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            mInteractionListener.onFindQRCodeClicked()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_qrcode_find
    }

}
