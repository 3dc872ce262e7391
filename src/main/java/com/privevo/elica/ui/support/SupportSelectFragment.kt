/*
 * Lists the devices passed in its arguments so the user can pick one to ask for support, or shows
 * a call button when there are none. instance packs the devices into a parcelable list. ready
 * reads that list back and fills in the toolbar, the description, and either the device list or
 * the call button. set binds the hosting activity as the listener, and both the device choice and
 * the call button report to it, so set must have run before either is tapped.
 */
package com.privevo.elica.ui.support

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.util.SelectorAdapter
import com.privevo.elica.ui.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SupportSelectFragment : Hilt_SupportSelectFragment() {

    /**
     * Lateinit and assigned in set, so a tap handled before set has run would throw.
     */
    private lateinit var mInteractionListener: InteractionListener
    private var deviceList: List<Device>? = null

    interface InteractionListener {
        fun onDeviceSelectedToAskSupport(device: Device)
        fun onClickCall()
    }

    /**
     * The activity itself, not merely the context, must implement InteractionListener; otherwise a
     * RuntimeException is thrown.
     */
    override fun set() {
        val activity = requireActivity()
        if (activity is InteractionListener) {
            mInteractionListener = activity
        } else {
            throw RuntimeException(
                context.toString() + " must implement SupportSelectFragment.InteractionListener"
            )
        }
    }

    override fun ready() {
        // The toolbar setup is skipped entirely when getToolbar returns null.
        getToolbar()?.let {
            it.build(
                Toolbar.Builder()
                    .setStyle(Toolbar.ToolbarStyle.LIGHT)
                    .setTitle(getString(R.string.contact_us))
                    .addCtaLeft(0, getString(R.string.app_name), R.drawable.ic_arrow_back)
                    .setCtaClickListener { id ->
                        when (id) {
                            // Only the left CTA registered with id 0 acts, by pressing back; any
                            // other id is ignored.
                            0 -> {
                                activity?.onBackPressed()
                            }
                        }
                    }
            )
        }

        val idList = ArrayList<Selector>()
        deviceList = arguments?.getParcelableArrayList(KEY_BUNDLE_LIST)

        // Null arguments, a missing key or an empty list all take this branch, which hides the
        // device picker and offers only the call button.
        if (deviceList.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.description_txt)
                .text = getString(R.string.contact_us_description)
            requireView().findViewById<ConstraintLayout>(R.id.device_layout).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.call_btn).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.description_txt)
                .text = getString(R.string.select_ptoduct_for_assistance)
            requireView().findViewById<ConstraintLayout>(R.id.device_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.call_btn).visibility =
                View.GONE
            // Each device becomes a Selector labelled with its name and carrying its id as value,
            // so the click callback can map a row back to its device.
            deviceList?.forEach {
                idList.add(Selector(it.name, value = it.id))
            }
            requireView().findViewById<RecyclerView>(R.id.item_list).apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The callback picks the first device whose id equals the selector's value; if
                // none matches, nothing is reported.
                adapter = SelectorAdapter(idList) { selector ->
                    deviceList?.find { device -> device.id == selector.value }?.let { device ->
                        mInteractionListener.onDeviceSelectedToAskSupport(device)
                    }
                }
            }
        }

        // The listener is attached in both branches, but the button is visible only when there are
        // no devices.
        requireView().findViewById<ConstraintLayout>(R.id.call_btn).setOnClickListener {
            mInteractionListener.onClickCall()
        }

    }

    override fun getLayout(): Int = R.layout.fragment_support_select

    companion object {
        const val TAG = "SupportSelectFragment"
        private const val KEY_BUNDLE_LIST = "com.privevo.elica.ui.SupportSelectFragment.KEY_BUNDLE_LIST"

        /**
         * New instance of fragment
         *
         * @param devices List of devices to show
         */
        fun instance(devices: List<Device>): SupportSelectFragment {
            val fragment = SupportSelectFragment()
            val args = Bundle()
            args.putParcelableArrayList(KEY_BUNDLE_LIST, devices as ArrayList<Device>)
            fragment.arguments = args
            return fragment
        }
    }
}
