/*
 * Lists the purchasable filters passed through instance() and reports the one the user picks to
 * the host activity. set() binds the activity as the listener, then ready() sets the texts and
 * fills the RecyclerView. Each item tap rebinds the next button to that item, so the button sends
 * whichever filter was tapped last.
 */
package com.privevo.elica.ui.addfilter

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.ui.addappliance.adapter.ApplianceAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InstallationFilterFragment : Hilt_InstallationFilterFragment() {

    interface InteractionListener {
        fun onFilterTypeSelected(filter: PurchasableFilter)
    }

    private lateinit var mInteractionListener: InteractionListener

    override fun set() {
        // Throws if the activity does not implement InteractionListener, so the button handler can
        // call it without checks.
        mInteractionListener = when (val activity = requireActivity()) {
            is InteractionListener -> activity
            else -> {
                throw RuntimeException(
                    "$context must implement InstallationFilterFragment.InteractionListener"
                )
            }
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {

        view?.findViewById<AppCompatTextView>(R.id.title_tv)?.text = getString(R.string.charcoal_filer_installed)
        view?.findViewById<AppCompatTextView>(R.id.description_tv)?.text = getString(R.string.charcoal_filer_installed_description)
        view?.findViewById<AppCompatTextView>(R.id.description_tv)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatButton>(R.id.next_bg)?.visibility = View.VISIBLE

        // requireArguments() throws when the fragment has no arguments, so it must be created
        // through instance() for the list to be present.
        val list: List<PurchasableFilter> =
            requireArguments().getParcelableArrayList<PurchasableFilter>(KEY_BUNDLE_LIST) as List<PurchasableFilter>

        with(requireView().findViewById<RecyclerView>(R.id.product_recycle_view)) {
            layoutManager = LinearLayoutManager(context)
            // The adapter reports each tapped item back through this lambda.
            adapter = ApplianceAdapter(list) { item ->
                productTypeClicked(item)
            }
        }
    }

    /**
     * Runs on every tap and replaces the previous click listener, so tapping A then B sends B.
     * Before any tap, this code sets no click listener on the next button.
     */
    private fun productTypeClicked(filterType: PurchasableFilter) {
        view?.findViewById<AppCompatButton>(R.id.next_bg)?.apply {
            isEnabled = true

            setOnClickListener { mInteractionListener.onFilterTypeSelected(filterType) }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_appliance_selection

    companion object {

        const val TAG: String = "InstallationFilterFragment"

        // Keys for creating fragment instance
        private const val KEY_BUNDLE_LIST: String =
            "com.privevo.elica.ui.InstallationFilterFragment.KEY_BUNDLE_LIST"

        /**
         * The list is stored in the arguments as Parcelables, so it survives recreation of the
         * fragment.
         */
        fun instance(list: ArrayList<PurchasableFilter>): InstallationFilterFragment {
            val fragment = InstallationFilterFragment()
            val bundle = Bundle().apply {
                putParcelableArrayList(KEY_BUNDLE_LIST, list)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
