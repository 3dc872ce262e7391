/*
 * Confirms that a filter was added, shows its name in the description, and ends the flow through
 * the host activity. Both the next button and the system back press lead to onApplianceConnected,
 * so back never simply pops this screen.
 */
package com.privevo.elica.ui.addfilter

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResultFilterFragment : Hilt_ResultFilterFragment() {

    interface InteractionListener {
        fun onApplianceConnected()
    }

    override fun getLayout(): Int = R.layout.fragment_filter_end

    private lateinit var mInteractionListener: InteractionListener

   
    override fun set() {
        mInteractionListener = when (val activity = requireActivity()) {
            is InteractionListener -> activity
            else -> {
                throw RuntimeException(
                    "$context must implement ResultFilterFragment.InteractionListener"
                )
            }
        }
    }

    override fun ready() {

        (requireActivity().onBackPressedDispatcher).addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                mInteractionListener.onApplianceConnected()
            }
        })

        initUI()
    }

    private fun initUI(){

        // The filter name fills the format string, and a missing name becomes an empty string.
        view?.findViewById<AppCompatTextView>(R.id.description_tv)?.text = String.format(
            getString(R.string.filter_added_successfully_description),
            arguments?.getString(KEY_BUNDLE_FILTER) ?: ""
        )

        view?.findViewById<AppCompatButton>(R.id.next_bg)?.setOnClickListener {
            mInteractionListener.onApplianceConnected()
        }
    }

    companion object {
        const val TAG = "ResultFilterFragment"

        const val KEY_BUNDLE_FILTER = "com.privevo.elica.ui.ResultFilterFragment.KEY_BUNDLE_TITLE"

        /**
         * filterName defaults to null, which the description then shows as empty text.
         */
        fun instance(filterName : String? = null): ResultFilterFragment {
            val fragment = ResultFilterFragment()
            val args = Bundle().apply {
                putString(KEY_BUNDLE_FILTER, filterName)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
