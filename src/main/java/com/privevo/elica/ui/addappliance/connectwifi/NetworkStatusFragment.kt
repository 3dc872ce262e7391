/*
 * Shows one step of the Wi-Fi setup as a configurable status screen: a title, a description, an
 * optional icon or image, and a status line, all read from arguments set by instance(). The
 * LayoutMode argument picks the single interaction. In NETWORK mode, tapping the image asks the
 * host to check the connection. In ERROR mode, a retry button is revealed that asks the host to
 * retry. Both callbacks go through InteractionListener, which the host activity must implement,
 * and both carry the requestCode from the arguments so the host can tell which screen raised them.
 */
package com.privevo.elica.ui.addappliance.connectwifi

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NetworkStatusFragment : Hilt_NetworkStatusFragment() {

    interface InteractionListener {
        fun isConnected(requestCode: Int);
        fun onRetryRequested(requestCode: Int);
    }

    enum class LayoutMode {
        NETWORK, // Shows network info; tapping the image checks the Wi-Fi connection.
        ERROR    // Shows an error with a retry button.
    }

    /**
     * Set in set(). The click handlers attached in initUI call it, so set() must have run before
     * any tap.
     */
    private lateinit var mInteractionListener: InteractionListener;

    override fun set() {
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener;
        } else {
            throw RuntimeException("$context must implement NetworkStatusFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI();
    }

    companion object {

        private const val KEY_BUNDLE_LAYOUT_MODE = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_LAYOUT_MODE"
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_ICON_ID = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_ICON_ID"
        private const val KEY_BUNDLE_IMAGE_ID = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_IMAGE_ID"
        /**
         * actionTitle is stored under this key and shown in status_tv. It does not label the retry
         * button.
         */
        private const val KEY_BUNDLE_STATUS = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_TEXT"
        private const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.NetworkStatusFragment.KEY_BUNDLE_REQUEST_CODE"

        /**
         * title is the only argument without a default. An icon or image id of -1, or any value of
         * 0 or less, means none, because initUI applies an id only when it is greater than 0.
         */
        fun instance(layoutMode: LayoutMode = LayoutMode.NETWORK, requestCode: Int = 0, title: String, description: String = "", iconResource: Int = -1, imageResId: Int = -1, actionTitle: String = ""): NetworkStatusFragment {

            val fragment = NetworkStatusFragment();
            val arguments = Bundle();
            arguments.putSerializable(KEY_BUNDLE_LAYOUT_MODE, layoutMode)
            arguments.putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            arguments.putString(KEY_BUNDLE_TITLE, title)
            arguments.putString(KEY_BUNDLE_DESCRIPTION, description)
            arguments.putInt(KEY_BUNDLE_ICON_ID, iconResource)
            arguments.putInt(KEY_BUNDLE_IMAGE_ID, imageResId)
            arguments.putString(KEY_BUNDLE_STATUS, actionTitle)

            fragment.arguments = arguments;
            return fragment;
        }

        const val TAG = "NetworkStatusFragment"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_network_search;
    }

    private fun initUI() {
        // The elvis fallbacks give empty text when the fragment has no arguments at all, for
        // example when it was built without instance().
        requireView().findViewById<AppCompatTextView>(R.id.title_tv).text = arguments?.getString(KEY_BUNDLE_TITLE, "") ?: "";
        requireView().findViewById<AppCompatTextView>(R.id.description_tv).text = arguments?.getString(KEY_BUNDLE_DESCRIPTION, "") ?: "";

        val iconId = arguments?.getInt(KEY_BUNDLE_ICON_ID, -1) ?: -1;
        // Icon and image are exclusive: each branch hides the other view. If both ids are
        // positive, the image branch runs last and wins. For example, iconResource=R.drawable.x with
        // imageResId=-1 shows only the icon.
        if (iconId > 0) {
            requireView().findViewById<AppCompatImageView>(R.id.icon_tv).setImageResource(iconId);

            requireView().findViewById<AppCompatImageView>(R.id.img_tv).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.icon_tv).visibility = View.VISIBLE;
        }

        val imageId = arguments?.getInt(KEY_BUNDLE_IMAGE_ID, -1) ?: -1;
        if (imageId > 0) {
            requireView().findViewById<AppCompatImageView>(R.id.img_tv).setImageResource(imageId);

            requireView().findViewById<AppCompatImageView>(R.id.icon_tv).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.img_tv).visibility = View.VISIBLE;
        }

        requireView().findViewById<AppCompatTextView>(R.id.status_tv).text = arguments?.getString(KEY_BUNDLE_STATUS, "") ?: "";

        // This when has no else branch. If the mode is missing, for example when there are no
        // arguments, no click listener is attached and the retry button keeps its layout
        // visibility.
        val layoutMode = arguments?.getSerializable(KEY_BUNDLE_LAYOUT_MODE);
        when (layoutMode) {
            LayoutMode.NETWORK -> {
                // The listener goes on img_tv, not icon_tv. The request code is read when the tap
                // happens, and requireArguments throws if the arguments are absent.
                requireView().findViewById<AppCompatImageView>(R.id.img_tv).setOnClickListener { mInteractionListener.isConnected(requireArguments().getInt(KEY_BUNDLE_REQUEST_CODE)); }
            }
            LayoutMode.ERROR -> {
                // In ERROR mode the button text is always the retry string, whatever actionTitle
                // was. NETWORK mode never touches this button.
                requireView().findViewById<AppCompatButton>(R.id.retry_bg).apply {
                    visibility = View.VISIBLE;
                    text = getString(R.string.retry);
                    setOnClickListener { mInteractionListener.onRetryRequested(requireArguments().getInt(KEY_BUNDLE_REQUEST_CODE)) }
                }
            }
        }
    }

}
