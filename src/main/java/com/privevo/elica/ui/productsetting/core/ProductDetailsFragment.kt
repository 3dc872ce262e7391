/*
 * Shows a device's serial number, prf and code12nc, taken from the Device passed to instance,
 * together with warranty actions. The legal warranty block depends on SessionManager's Wi-Fi
 * direct flag. The extended warranty block appears only when CountriesInfoViewModel returns a url
 * for the User's country name. Button and card taps go to InteractionListener, which set takes
 * from the host activity, throwing a RuntimeException when the activity does not implement it; set
 * must have run before any tap because the listener is lateinit.
 */
package com.privevo.elica.ui.productsetting.core

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.privevo.elica.R
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.User
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProductDetailsFragment : Hilt_ProductDetailsFragment() {

    companion object {
        const val TAG = "ProductDetailsFragment"
        private const val KEY_BUNDLE_DEVICE =
            "com.privevo.elica.ui.ProductDetailsFragment.KEY_BUNDLE_DEVICE"
        private const val KEY_BUNDLE_USER =
            "com.privevo.elica.ui.ProductDetailsFragment.KEY_BUNDLE_USER"

        fun instance(device: Device, user: User?): ProductDetailsFragment {
            val fragment = ProductDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_BUNDLE_DEVICE, device)
            bundle.putParcelable(KEY_BUNDLE_USER, user)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Taken from the host activity's ViewModel store and built by viewModelFactory, so the country
     * data is shared with the activity.
     */
    private val mCountriesInfoViewModel: CountriesInfoViewModel by activityViewModels { viewModelFactory }

    override fun set() {
        mInteractionListener = requireActivity() as? InteractionListener ?: throw RuntimeException(
            "$context must implement ProductDetailsFragment.InteractionListener"
        )
    }

    override fun ready() {
        val selectedDevice = (arguments?.getParcelable<Device>(KEY_BUNDLE_DEVICE))
        val selectedUser = (arguments?.getParcelable<User>(KEY_BUNDLE_USER))

        requireView().findViewById<AppCompatTextView>(R.id.serial_txt).text = selectedDevice?.serialNumber
        requireView().findViewById<AppCompatTextView>(R.id.prf_txt).text = selectedDevice?.prf
        requireView().findViewById<AppCompatTextView>(R.id.nc_txt).text = selectedDevice?.code12nc

        // In Wi-Fi direct mode the legal warranty section is hidden; otherwise its visibility is
        // left as the layout declares it.
        if (sessionManager.isWifiDirectMode) {
            requireView().findViewById<LinearLayout>(R.id.legal_warranty_layout).visibility = View.GONE
        }

        // Fills the duration format string with an empty argument, so its placeholder shows blank.
        requireView().findViewById<AppCompatTextView>(R.id.warranty_txt).text =
            String.format(getString(R.string.duration), "")

        requireView().findViewById<AppCompatButton>(R.id.download_warranty_btn).setOnClickListener {
            mInteractionListener.downloadWarranty()
        }

        // A null user or country falls back to an empty country name; a null url hides the whole
        // extended warranty section.
        val url = mCountriesInfoViewModel.getExtendedWarranty(selectedUser?.country?.name ?: "")

        if (url != null) {
            requireView().findViewById<LinearLayout>(R.id.extended_warranty_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.warranty_card).setOnClickListener {
                // The url is looked up again at tap time, and extendedWarranty is called only if
                // that lookup still returns one.
                mCountriesInfoViewModel.getExtendedWarranty(selectedUser?.country?.name ?: "")
                    ?.let { it1 -> mInteractionListener.extendedWarranty(it1) }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.extended_warranty_layout).visibility = View.GONE
        }

        // The warranty card's icon and label are set whether or not its section is visible.
        requireView().findViewById<View>(R.id.warranty_card).run {
            findViewById<AppCompatImageView>(R.id.info_img).setImageDrawable(
                ContextCompat.getDrawable(requireActivity(), R.drawable.img_extend_warranty)
            )
            findViewById<AppCompatTextView>(R.id.info_txt).text = getString(R.string.extended_warranty)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_product_details
    }

    interface InteractionListener {
        fun downloadWarranty()

        fun extendedWarranty(url: String? = null)

        fun onCallSupport()
    }
}
