package com.privevo.elica.ui.start

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.privevo.elica.R
import com.privevo.elica.viewmodel.ModeSelectViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ModeSelectFragment : Hilt_ModeSelectFragment() {
    interface InteractionListener { // Contains the container Activity implemented methods to interact with this Fragment
        fun goToNavigationActivity()
        fun goToPostLoginFragment(areTermsAndConditionValid: Boolean)
        fun goToLoginFragment()
        fun goToModeInfo()
    }

    /**
     * Created lazily on first access and scoped to this fragment, so the view model is only built
     * once a mode button is tapped.
     */
    private val mViewModel by viewModels<ModeSelectViewModel> {
        viewModelFactory
    }
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout() = R.layout.fragment_mode_select

    /**
     * Fails fast with a RuntimeException if the host activity does not implement
     * InteractionListener; requireActivity() also throws if the fragment is not attached.
     */
    override fun set() {
        when (val activity = requireActivity()) {
            is InteractionListener -> mInteractionListener = activity
            else -> throw RuntimeException("$context must implement ModeSelectFragment.InteractionListener")
        }
    }

    override fun ready() {
        requireView().findViewById<ConstraintLayout>(R.id.login_cloud_btn).setOnClickListener {
            // The mode is stored before the activity is asked to navigate. Local control differs
            // only in passing true as the second argument.
            mViewModel.setAppMode(false)
            mInteractionListener.goToLoginFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.local_control_btn).setOnClickListener {
            mViewModel.setAppMode(false, true)
            mInteractionListener.goToNavigationActivity()
        }

        requireView().findViewById<TextView>(R.id.mode_info_btn).setOnClickListener {
            mInteractionListener.goToModeInfo()
        }
    }

    companion object {
        const val TAG = "ModeSelectFragment"

        /**
         * Use this factory method to create a new instance of this fragment.
         */
        fun instance(): ModeSelectFragment {

            // build required arguments into an args Bundle if they are needed (default / none at the moment)

            return ModeSelectFragment()
        }
    }
}
