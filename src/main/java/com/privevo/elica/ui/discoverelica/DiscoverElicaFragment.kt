/*
 * Shows a vertical list of discover cards that arrive through the fragment arguments, and passes
 * taps on them to the host activity as Info values. instance() packs the list into a Bundle under
 * KEY_BUNDLE_LIST, and initUI() reads it back each time the fragment starts. set() binds the host
 * activity as the InteractionListener. onStart builds a fresh adapter and onStop clears it, so the
 * list is rebuilt on every start.
 */
package com.privevo.elica.ui.discoverelica

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscoverElicaFragment : Hilt_DiscoverElicaFragment() {

    /**
     * Assigned in set(); it is lateinit, so partItemClicked throws
     * UninitializedPropertyAccessException if a click arrives before set() has run.
     */
    private lateinit var mInteractionListener: InteractionListener

    companion object {
        const val TAG = "DiscoverElicaFragment"
        /**
         * The single key shared by instance() and initUI(); both must use it for the list to
         * round-trip through the Bundle.
         */
        private const val KEY_BUNDLE_LIST = "com.privevo.elica.ui.DiscoverElicaFragment.KEY_BUNDLE_LIST"

        /**
         * Instance
         * @param itemList ArrayList
         * @return DiscoverElicaFragment
         */
        fun instance(itemList: ArrayList<DiscoverElicaUIElement>): DiscoverElicaFragment {
            val discoverElicaFragment = DiscoverElicaFragment()
            val args = Bundle()
            args.putParcelableArrayList(KEY_BUNDLE_LIST, itemList)
            discoverElicaFragment.arguments = args
            return discoverElicaFragment
        }
    }

    override fun getLayout() = R.layout.fragment_discover_elica

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * InteractionListener.
     */
    override fun set() {
        mInteractionListener = try {
            requireActivity() as InteractionListener
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement DiscoverElicaFragment.InteractionListener")
        }
    }

    override fun ready() {
        // Nothing to do
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with initUI() in onStart: the adapter is dropped on stop and rebuilt on the
        // next start. view!! throws if the view is already gone.
        view!!.findViewById<RecyclerView>(R.id.discovery_elica_recycle_view).adapter = null
    }

    /**
     * Fills the recycler view with the elements passed in the arguments
     */
    private fun initUI() {
        // If the arguments or the list are missing, casting null to a non-null List throws.
        val uiElementList = arguments?.getParcelableArrayList<DiscoverElicaUIElement>(KEY_BUNDLE_LIST) as List<DiscoverElicaUIElement>
        view!!.findViewById<RecyclerView>(R.id.discovery_elica_recycle_view).apply {
            val recyclerViewContext = this.context
            layoutManager = LinearLayoutManager(recyclerViewContext)
            // Each click the adapter reports goes through partItemClicked.
            adapter = DiscoverElicaAdapter(uiElementList, recyclerViewContext) { partItemClicked(it) }
            setHasFixedSize(true)
        }
    }

    /**
     * partItemClicked
     * @param item DiscoverElicaUIElement
     */
    private fun partItemClicked(item: DiscoverElicaUIElement) {
        // Only Info items get through; any other DiscoverElicaUIElement reaching here throws
        // ClassCastException.
        val itemInfo = item as Info
        mInteractionListener.onItemClicked(itemInfo)
    }

    /**
     * InteractionListener
     */
    interface InteractionListener {

        /**
         * onItemClicked
         * @param info Info
         */
        fun onItemClicked(info: Info)
    }
}
