/*
 * Shows a read-only guide to five snap modes (auto, detox, dry, link and manual) as a vertical
 * list. set() checks that the hosting activity implements the empty InteractionListener and throws
 * if it does not. ready() then builds one Selector per mode from string and drawable resources and
 * hands them to ModeGuideAdapter. Because ready() reads the fragment's view, it must run only
 * after the layout from getLayout() has been inflated.
 */
package com.privevo.elica.ui.productsetting.snap.quickguide

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuickGuideFragment: Hilt_QuickGuideFragment() {
    /**
     * The hosting Activity must implement this interface.
     */
    interface InteractionListener

    /** Listener provided by the hosting Activity */
    private var mInteractionListener: InteractionListener? = null

    override fun set(){
        // The safe cast gives null for a host that does not implement the interface, and the next
        // line turns that null into a RuntimeException.
        mInteractionListener = (requireActivity() as? InteractionListener)
        mInteractionListener ?: throw RuntimeException("${context.toString()} must implement mInteractionListener.InteractionListener")
    }

    override fun ready(){
        // Array order is display order, so auto is the first row and manual the last. Each mode
        // supplies its ring drawable as the tinted icon and its illustration as the image.
        val items = arrayOf(
                Selector(
                        getString(R.string.type_mode_auto),
                        getString(R.string.snap_auto_mode_description),
                        icon = R.drawable.ic_snap_auto_ring,
                        image = R.drawable.ic_snap_auto),
                Selector(
                        getString(R.string.type_mode_detox),
                        getString(R.string.snap_detox_mode_description),
                        icon = R.drawable.ic_snap_detox_ring,
                        image = R.drawable.ic_snap_detox),
                Selector(
                        getString(R.string.type_mode_dry),
                        getString(R.string.snap_dry_mode_description),
                        icon = R.drawable.ic_snap_dry_ring,
                        image = R.drawable.ic_snap_dry),
                Selector(
                        getString(R.string.type_mode_link),
                        getString(R.string.snap_link_mode_description),
                        icon = R.drawable.ic_snap_link_ring,
                        image = R.drawable.ic_snap_link),
                Selector(
                        getString(R.string.type_mode_manual),
                        getString(R.string.snap_manual_mode_description),
                        icon = R.drawable.ic_snap_manual_ring,
                        image = R.drawable.ic_snap_manual_max),
        )

        // view!! throws if ready() runs before the view exists or after it has been destroyed.
        view!!.findViewById<RecyclerView>(R.id.items_recycle).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ModeGuideAdapter(requireContext(), items.toList())
        }
    }

    override fun getLayout(): Int = R.layout.fragment_recyle_view

    companion object {
        const val TAG = "QuickGuideFragment"

        /**
         * It takes no arguments, so a new instance carries no Bundle.
         */
        fun instance(): QuickGuideFragment {
            return QuickGuideFragment()
        }
    }
}
