/*
 * Shows a step of the connection flow with a title, up to two descriptions and up to two images,
 * all taken from the fragment arguments. The next button stays disabled until outside code calls
 * enableNextButton(). instance() writes every argument, using defaults of "" and -1, and initUI()
 * treats an image id of -1 as no image and a blank second description as hidden. Showing either
 * image makes double_image_layout visible and hides img_tv_1. set() binds the host activity as the
 * listener, and a tap on the enabled button is forwarded to onApIsConnected().
 */
package com.privevo.elica.ui.addappliance.snap

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A simple [Fragment] subclass.
 * Use the [WifiConnectModeFragment.instance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class WifiConnectModeFragment : Hilt_WifiConnectModeFragment() {
    /**
     * Interface for handling fragment interactions
     */
    interface InteractionListener {
        /**
         * Fires only after enableNextButton() has enabled the button, since initUI() disables it.
         */
        fun onApIsConnected()
    }

    /**
     * Method to get layout id
     */
    override fun getLayout(): Int {
        return R.layout.fragment_connect_mode
    }

    companion object {
        private const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION_1 =
            "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_DESCRIPTION_1"
        private const val KEY_BUNDLE_DESCRIPTION_2 =
            "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_DESCRIPTION_2"
        private const val KEY_BUNDLE_IMAGE_ID_1 =
            "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_IMAGE_ID_1"
        private const val KEY_BUNDLE_IMAGE_ID_2 =
            "com.privevo.elica.ui.ConnectModeFragment.KEY_BUNDLE_IMAGE_ID_2"

        const val TAG = "WifiConnectModeFragment"

        /**
         * Only title is required. For example, instance("Title", "Text") leaves both image ids at
         * -1 and description2 empty, so initUI() skips both image blocks and the second
         * description, and those views keep their layout-defined state.
         */
        fun instance(
            title: String,
            description1: String = "",
            imageResId1: Int = -1,
            imageResId2: Int = -1,
            description2: String = ""
        ): WifiConnectModeFragment {
            val fragment = WifiConnectModeFragment()
            val args = Bundle()
            args.putString(KEY_BUNDLE_TITLE, title)
            args.putString(KEY_BUNDLE_DESCRIPTION_1, description1)
            args.putInt(KEY_BUNDLE_IMAGE_ID_1, imageResId1)
            args.putInt(KEY_BUNDLE_IMAGE_ID_2, imageResId2)
            args.putString(KEY_BUNDLE_DESCRIPTION_2, description2)
            fragment.arguments = args
            return fragment
        }
    }

    // interaction listener
    @Throws(RuntimeException::class)
    override fun set() {
        val parent = requireActivity()
        // The host must implement the listener; otherwise this throws, before the lateinit field
        // can be read on a click.
        if (parent is InteractionListener) mInteractionListener = parent
        else
            throw RuntimeException(
                "$context must implement WifiConnectModeFragment.InteractionListener"
            )
    }

    /**
     * readiness checks:
     * init UI
     */
    override fun ready() {
        // init UI
        initUI()
    }

    /**
     * init all ui elements
     */
    private fun initUI() {
        // set title
        requireView().findViewById<AppCompatTextView>(R.id.title_tv).text =
            arguments?.getString(KEY_BUNDLE_TITLE) ?: ""

        // set description 1
        requireView().findViewById<AppCompatTextView>(R.id.description_tv_1).text =
            arguments?.getString(KEY_BUNDLE_DESCRIPTION_1) ?: ""

        // set img 1
        arguments?.getInt(KEY_BUNDLE_IMAGE_ID_1, -1)?.let {
            // An id greater than -1 counts as set. With imageResId1 = some drawable id, img_1
            // shows it, double_image_layout becomes visible and img_tv_1 is hidden.
            if (it > -1) {
                requireView().findViewById<AppCompatImageView>(R.id.img_1).setImageResource(it)
                requireView().findViewById<LinearLayout>(R.id.double_image_layout).visibility =
                    View.VISIBLE
                requireView()
                    .findViewById<AppCompatImageView>(R.id.img_tv_1)
                    .visibility = View.GONE
            }
        }

        // set img 2 and description 2
        arguments?.getInt(KEY_BUNDLE_IMAGE_ID_2, -1)?.let {
            // This applies the same visibility switch as image 1, so either image alone turns on
            // the double layout; the other ImageView then keeps whatever its layout gives it.
            if (it > -1) {
                requireView().findViewById<AppCompatImageView>(R.id.img_2).setImageResource(it)
                requireView().findViewById<LinearLayout>(R.id.double_image_layout).visibility =
                    View.VISIBLE
                requireView()
                    .findViewById<AppCompatImageView>(R.id.img_tv_1)
                    .visibility = View.GONE
            }
        }
        // Here it is null when there are no arguments; isNullOrBlank covers both null and blank
        // text, so description_tv_2 is only made visible for non-blank text.
        arguments?.getString(KEY_BUNDLE_DESCRIPTION_2, "").let {
            if (!it.isNullOrBlank()) {
                requireView().findViewById<AppCompatTextView>(R.id.description_tv_2).text = it
                requireView().findViewById<AppCompatTextView>(R.id.description_tv_2).visibility =
                    View.VISIBLE
            }
        }

        // connect next button with interaction listener
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled = false
        // The button was disabled on the line above, so this click can only fire once
        // enableNextButton() has run.
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            mInteractionListener.onApIsConnected()
        }
    }

    /**
     * Enable the next button
     */
    fun enableNextButton() {
        // requireView() throws IllegalStateException if the fragment's view does not exist yet or
        // has been destroyed, so call this only while the view is present.
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled = true
    }

    // interaction listener
    private lateinit var mInteractionListener: InteractionListener
}
