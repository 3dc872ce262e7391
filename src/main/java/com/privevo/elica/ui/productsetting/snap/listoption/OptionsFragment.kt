/*
 * Shows a list of Selector items, taken from the fragment arguments, in a RecyclerView. When an
 * item is tapped, its value is forwarded to the host activity. set() binds the activity as the
 * listener, and ready() reads the list and wires the adapter's click callback to that listener.
 */
package com.privevo.elica.ui.productsetting.snap.listoption

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector
import com.privevo.elica.ui.util.SelectorAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptionsFragment : Hilt_OptionsFragment() {

    companion object {
        const val TAG = "OptionsFragment"
        private const val KEY_BUNDLE_LIST =
            "com.privevo.elica.ui.productsetting.snap.listoption.OptionsFragment.KEY_BUNDLE_LIST"

        fun instance(list: ArrayList<Selector>): OptionsFragment {
            return OptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_BUNDLE_LIST, list)
                }
            }
        }
    }

    interface InteractionListener {
        fun onClickSelected(page: String)
    }

    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout() = R.layout.fragment_recyle_view

    /**
     * Fails fast when the host activity does not implement InteractionListener. The lateinit
     * listener must be bound here before any click reaches the adapter callback.
     */
    override fun set() {
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement OptionsFragment.InteractionListener")
        }
    }

    override fun ready() {
        // The !! throws if the arguments or the list are missing, so this fragment must be created
        // through instance().
        val list = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(KEY_BUNDLE_LIST, Selector::class.java)
            } else {
                it.getParcelableArrayList(KEY_BUNDLE_LIST)
            }
        }!!
        requireView().findViewById<RecyclerView>(R.id.items_recycle).apply {
            layoutManager = LinearLayoutManager(context)
            // Tapping an item whose value is null does nothing.
            adapter = SelectorAdapter(list) { selector ->
                selector.value?.let(mInteractionListener::onClickSelected)
            }
        }
    }
}
