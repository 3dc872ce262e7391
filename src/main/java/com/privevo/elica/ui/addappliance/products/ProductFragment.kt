/*
 * Shows a titled list of products in a RecyclerView and reports the one the user taps to the host
 * activity, together with the request code the fragment was created with. instance() packs the
 * request code, two optional headers, the title and the product list into the arguments bundle.
 * initUI() reads them back and makes each header view visible only when its text was given.
 * ApplianceAdapter hands taps back as Appliance items, and productClicked casts them to Product
 * before calling the listener.
 */
package com.privevo.elica.ui.addappliance.products

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.model.Appliance
import com.privevo.elica.model.Product
import com.privevo.elica.ui.BaseFragment
import com.privevo.elica.ui.addappliance.adapter.ApplianceAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment() {
    companion object {
        const val TAG = "ProductFragment"

        private const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.ProductFragment.KEY_BUNDLE_REQUEST_CODE"
        private const val KEY_BUNDLE_HEADER = "com.privevo.elica.ui.ProductFragment.KEY_BUNDLE_HEADER"
        private const val KEY_BUNDLE_HEADER2 = "com.privevo.elica.ui.ProductFragment.KEY_BUNDLE_HEADER2"
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.ProductFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_LIST = "com.privevo.elica.ui.ProductFragment.KEY_BUNDLE_LIST"

        /**
         * A null header or header2 is left out of the bundle, so initUI does not touch that header
         * view.
         */
        fun instance(requestCode: Int, header: String? = null, header2: String? = null, title: String, list: ArrayList<Product>): ProductFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            header?.let { bundle.putString(KEY_BUNDLE_HEADER, it) }
            header2?.let { bundle.putString(KEY_BUNDLE_HEADER2, it) }
            bundle.putString(KEY_BUNDLE_TITLE, title)
            bundle.putParcelableArrayList(KEY_BUNDLE_LIST, list)

            val fragment = ProductFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onProductSelected(appliance: Product, requestCode: Int)
    }

    override fun set() {
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement ProductFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {

        arguments?.getString(KEY_BUNDLE_HEADER)?.let {
            requireView().findViewById<AppCompatTextView>(R.id.header_txt).text = it

            requireView().findViewById<AppCompatTextView>(R.id.header_txt).visibility = View.VISIBLE
        }

        arguments?.getString(KEY_BUNDLE_HEADER2)?.let {
            requireView().findViewById<AppCompatTextView>(R.id.header2_txt).text = it

            requireView().findViewById<AppCompatTextView>(R.id.header2_txt).visibility = View.VISIBLE
        }

        // A missing title, or missing arguments, gives an empty string rather than null.
        requireView().findViewById<AppCompatTextView>(R.id.title_tv).text = arguments?.getString(KEY_BUNDLE_TITLE, "") ?: ""


        // The list is required: a fragment created without instance() has no KEY_BUNDLE_LIST, and
        // the !! then throws a NullPointerException here.
        val list: ArrayList<Product> = arguments?.getParcelableArrayList(KEY_BUNDLE_LIST)!!

        requireView().findViewById<RecyclerView>(R.id.product_recycle_view).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives the same list that instance() typed as Product, and the click
            // reference routes each tap to productClicked.
            adapter = ApplianceAdapter(list, this@ProductFragment::productClicked)
            setHasFixedSize(true)
        }
    }

    private fun productClicked(item: Appliance) {
        // The cast holds only while the adapter returns items from list, which contains Product
        // objects.
        val product = item as Product
        // Falls back to -1 only when arguments is null; a bundle that lacks the key gives getInt's
        // default of 0.
        mInteractionListener.onProductSelected(product, arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_appliance_selection
    }
}
