package com.privevo.elica.ui.support

import androidx.constraintlayout.widget.ConstraintLayout
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallForSupportFragment : Hilt_CallForSupportFragment() {
    interface InteractionListener { // Contains the container Activity implemented methods to interact with this Fragment
        fun onCallSupportClicked()
    }

    /**
     * lateinit: reading it before set() has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout() = R.layout.fragment_call_for_support

    /**
     * Throws unless the host activity implements InteractionListener, so the click handler below
     * can call the listener without a null check.
     */
    override fun set() {
        when (val activity = requireActivity()) {
            is InteractionListener -> mInteractionListener = activity
            else -> throw RuntimeException("$context must implement CallForSupportFragment.InteractionListener")
        }
    }

    override fun ready() {
        requireView().findViewById<ConstraintLayout>(R.id.call_btn).setOnClickListener {
            mInteractionListener.onCallSupportClicked()
        }
    }

    companion object {
        const val TAG = "CallForSupportFragment"

        /**
         * Use this factory method to create a new instance of this fragment.
         */
        fun instance(): CallForSupportFragment {
            // build required arguments into an args Bundle if they are needed (default / none at the moment)
            return CallForSupportFragment()
        }
    }
}
