/*
 * Shows a static general-error screen and requires its host activity to implement
 * InteractionListener. The inherited set() hook enforces that, and ready() has nothing to
 * initialize.
 */
package com.privevo.elica.ui

import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GeneralErrorFragment : Hilt_GeneralErrorFragment() {

    private var mInteractionListener: InteractionListener? = null

    companion object {
        const val TAG: String = "GeneralErrorFragment"

        fun instance(): GeneralErrorFragment {
            return GeneralErrorFragment()
        }
    }

    interface InteractionListener //Communication with host activity

    /**
     * Throws instead of leaving the listener null, so a wrong host fails as soon as this runs.
     */
    override fun set() {
        val activity = requireActivity()
        mInteractionListener = if (activity is InteractionListener) {
            activity
        } else {
            throw RuntimeException("$context must implement GeneralErrorFragment.InteractionListener")
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_general_error
    }

    /**
     * Left empty because the layout has no views to bind.
     */
    override fun ready() {

    }
}
