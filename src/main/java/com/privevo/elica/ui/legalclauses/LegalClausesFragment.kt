/*
 * Shows a terms-and-conditions checkbox whose label contains a tappable link, and a start button
 * that reports the checkbox state to the hosting activity. set() binds the host as
 * InteractionListener, and initUI() wires the label link, the checkbox and the button to it. The
 * button's enabled state is refreshed from the checkbox on every checkbox click.
 */
package com.privevo.elica.ui.legalclauses

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.ui.util.LinkType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LegalClausesFragment : Hilt_LegalClausesFragment() {

    /**
     * Assigned in set(). Any listener call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onUpdateLegalClausesClicked(acceptedTerms: Boolean)
        fun onLinkClick(which: LinkType)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_accept_legal_clauses
    }

    override fun set() {
        // Fails fast with a RuntimeException when the hosting activity does not implement
        // InteractionListener.
        mInteractionListener = (requireActivity() as? InteractionListener)
            ?: throw RuntimeException("$context must implement LegalClausesFragment.InteractionListener")
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {
        // Turns the terms-and-conditions part of the checkbox label into a clickable link
        StringsUtil.makeSubstringAsLink(
            requireView().findViewById(R.id.terms_and_conditions_check),
            resources.getString(R.string.accept_terms_and_conditions),
            arrayListOf(resources.getString(R.string.terms_and_conditions))
        ) { mInteractionListener.onLinkClick(LinkType.TERMS_AND_CONDITIONS) }

        requireView().findViewById<AppCompatCheckBox>(R.id.terms_and_conditions_check).setOnClickListener {
            enableBtn()
        }

        requireView().findViewById<AppCompatButton>(R.id.start_btn).setOnClickListener {
            // Passes the checkbox state read at click time, so the host receives false if the
            // button is clicked while the box is unchecked.
            mInteractionListener.onUpdateLegalClausesClicked(requireView().findViewById<AppCompatCheckBox>(R.id.terms_and_conditions_check).isChecked)
        }
    }

    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.start_btn).isEnabled =
            isTermsAndConditionsValid()
    }

    private fun isTermsAndConditionsValid(): Boolean {
        return requireView().findViewById<AppCompatCheckBox>(R.id.terms_and_conditions_check).isChecked
    }

    companion object {

        const val TAG = "LegalClausesFragment"

        fun instance(): LegalClausesFragment {
            return LegalClausesFragment()
        }
    }
}
