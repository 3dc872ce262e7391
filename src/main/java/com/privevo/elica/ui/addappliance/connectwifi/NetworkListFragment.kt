/*
 * Shows a list of Wi-Fi networks passed in through the fragment arguments and reports the one the
 * user confirms to the host activity. The host must implement InteractionListener, which set()
 * binds. instance() stores the list, ready() builds the RecyclerView from it with the loader
 * showing, and the host later calls updateDataSet with a fresh scan, which refills the same
 * backing list and hides the loader. Tapping a row only enables the next button and points it at
 * that network. The selection is delivered only when that button is pressed.
 */
package com.privevo.elica.ui.addappliance.connectwifi

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.iot.hood.Ssid
import com.privevo.elica.ui.addappliance.adapter.NetworkAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NetworkListFragment : Hilt_NetworkListFragment() {

    interface InteractionListener {
        fun onWifiConnectionSelected(wifi: Ssid);
    }

    /**
     * Bound in set(). The next-button click handler uses it, so a tap before set() runs fails on
     * an uninitialised lateinit.
     */
    private lateinit var mInteractionListener: InteractionListener;

    override fun set() {
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener;
        } else {
            throw RuntimeException("$context must implement NetworkListFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI();
    }

    companion object {

        private const val KEY_BUNDLE_LIST = "com.privevo.elica.ui.NetworkListFragment.KEY_BUNDLE_LIST"

        /**
         * initUI reads this argument with !!, so a fragment created without instance() throws when
         * it builds its UI.
         */
        fun instance(networkList: ArrayList<Ssid>): NetworkListFragment {

            val fragment = NetworkListFragment();
            val arguments = Bundle();
            arguments.putParcelableArrayList(KEY_BUNDLE_LIST, networkList)
            fragment.arguments = arguments;
            return fragment;
        }

        const val TAG = "NetworkListFragment"
    }

    private lateinit var mAdapter: NetworkAdapter;
    /**
     * This list backs the adapter. updateDataSet clears and refills it in place, then notifies the
     * adapter built in initUI.
     */
    private val mDataSet = ArrayList<Ssid>();

    override fun getLayout(): Int {
        return R.layout.fragment_network_list;
    }

    private fun initUI() {
        // The loader stays visible even after the initial list is bound. Only updateDataSet hides
        // it.
        showLoader();
        mDataSet.clear();
        mDataSet.addAll(requireArguments().getParcelableArrayList<Ssid>(KEY_BUNDLE_LIST)!!);

        mAdapter = NetworkAdapter(mDataSet, requireContext()) { productType -> productTypeClicked(productType); }

        requireView().findViewById<RecyclerView>(R.id.network_recycle_view).apply {
            layoutManager = LinearLayoutManager(this.context);
            adapter = mAdapter;
            setHasFixedSize(true)
        }
    }

    /**
     * Each tap replaces the next button's listener, so the last tapped row wins. For example,
     * tapping A and then B makes the button report B.
     */
    private fun productTypeClicked(productType: Ssid) {
        requireView().findViewById<AppCompatButton>(R.id.next_bg).apply {
            isEnabled = true;
            setOnClickListener { mInteractionListener.onWifiConnectionSelected(productType) }
        }
    }

    /**
     * Needs initUI to have run first, because mAdapter is lateinit and hideLoader needs the view.
     */
    fun updateDataSet(networkList: ArrayList<Ssid>) {
        mDataSet.clear();
        mDataSet.addAll(networkList);

        mAdapter.notifyDataSetChanged();
        hideLoader();
    }

    fun showLoader() {
        requireView().findViewById<ProgressBar>(R.id.network_list_loader).visibility = View.VISIBLE
    }

    fun hideLoader() {
        requireView().findViewById<ProgressBar>(R.id.network_list_loader).visibility = View.GONE
    }

}
