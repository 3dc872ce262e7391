/*
 * Presents the contact-us screen as six buttons, each of which passes one SupportType to the host
 * Activity through InteractionListener. set() binds the Activity as the listener, and ready()
 * attaches the click handlers. Because the listener is lateinit, set() must have run before any
 * click arrives, or the first click throws.
 */
package com.privevo.elica.ui.support

import android.widget.LinearLayout
import com.privevo.elica.R
import com.privevo.elica.model.SupportType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactUsFragment : Hilt_ContactUsFragment() {
    interface InteractionListener { // Contains the container Activity implemented methods to interact with this Fragment
        fun onSupportButtonClicked(value: SupportType)
    }

    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout() = R.layout.fragment_contact_us

    /**
     * Fails fast with a RuntimeException when the hosting Activity does not implement
     * InteractionListener, so a wrong host shows up at setup rather than on a later click.
     */
    override fun set() {
        when (val activity = requireActivity()) {
            is InteractionListener -> mInteractionListener = activity
            else -> throw RuntimeException("$context must implement ContactUsFragment.InteractionListener")
        }
    }

    /**
     * requireView() throws if the view does not exist yet. Each LinearLayout id maps to exactly
     * one SupportType, so a new support option needs both a layout id and a listener here.
     */
    override fun ready() {
        requireView().findViewById<LinearLayout>(R.id.call_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.CALL)
        }

        requireView().findViewById<LinearLayout>(R.id.form_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.HELP_REQUEST_FORM)
        }

        requireView().findViewById<LinearLayout>(R.id.assist_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.INFO_REQUEST)
        }

        requireView().findViewById<LinearLayout>(R.id.faq_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.FAQ)
        }

        requireView().findViewById<LinearLayout>(R.id.request_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.HELP_REQUEST_STATUS)
        }

        requireView().findViewById<LinearLayout>(R.id.help_btn).setOnClickListener {
            mInteractionListener.onSupportButtonClicked(SupportType.HELP_TO_IMPROVE)
        }
    }

    companion object {
        const val TAG = "ContactUsFragment"

        /**
         * Use this factory method to create a new instance of this fragment.
         */
        fun instance(): ContactUsFragment {

            // build required arguments into an args Bundle if they are needed (default / none at the moment)

            return ContactUsFragment()
        }
    }
}
