/*
 * Shows a result screen with an image, title and description taken from the fragment arguments,
 * and passes a tap on the next button to the hosting activity. The companion's instance() packs
 * the three values into a Bundle under the KEY_BUNDLE_* keys, and initUI() reads them back by the
 * same keys. set() binds the host activity as the InteractionListener. That binding must happen
 * before the button is tapped, because the listener field is lateinit. ready() hides the
 * activity's toolbar before filling the views.
 */
package com.privevo.elica.ui.addappliance.result

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import com.privevo.elica.ui.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint

/**
 * A simple [Fragment] subclass.
 */
@AndroidEntryPoint
class ApplianceConnectedFragment : Hilt_ApplianceConnectedFragment() {
    /**
     * Interface for handling fragment interactions
     */
    interface InteractionListener {
        /**
         * Called on the host activity when the user taps the next button.
         */
        fun onApplianceConnected()
    }

    /**
     * Method to get layout id
     */
    override fun getLayout(): Int {
        return R.layout.fragment_appliance_connected
    }

    companion object {
        const val KEY_BUNDLE_IMAGE =
            "com.privevo.elica.ui.ApplianceConnectedFragment.KEY_BUNDLE_IMAGE"
        const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.ApplianceConnectedFragment.KEY_BUNDLE_TITLE"
        const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.ApplianceConnectedFragment.KEY_BUNDLE_DESCRIPTION"
        const val TAG = "ApplianceConnectedFragment"

        /**
         * Use this instead of the bare constructor so the arguments Bundle carries the values
         * initUI() reads; imageResId must be a drawable resource id because it goes straight to
         * setImageResource.
         */
        fun instance(
            imageResId: Int,
            title: String,
            description: String
        ): ApplianceConnectedFragment {
            val fragment = ApplianceConnectedFragment()
            val args = Bundle()
            args.putInt(KEY_BUNDLE_IMAGE, imageResId)
            args.putString(KEY_BUNDLE_TITLE, title)
            args.putString(KEY_BUNDLE_DESCRIPTION, description)
            fragment.arguments = args
            return fragment
        }
    }

    // interaction listener
    @Throws(RuntimeException::class)
    override fun set() {
        val parent = requireActivity()
        // A host that does not implement the listener fails here with a RuntimeException, instead
        // of failing later at the first click.
        if (parent is InteractionListener) mInteractionListener = parent
        else throw RuntimeException(
            "$context must implement ApplianceConnectedFragment.InteractionListener"
        )
    }

    /**
     * readiness checks:
     * hide toolbar and init UI
     */
    override fun ready() {
        (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar).visibility =
            View.GONE
        // init UI
        initUI()
    }

    /**
     * init all ui elements
     */
    private fun initUI() {
        // get and set image
        arguments?.let { args ->
            val image = args.getInt(KEY_BUNDLE_IMAGE)
            requireView().findViewById<AppCompatImageView>(R.id.image_tv).setImageResource(image)
        }

        // If the Bundle or the key is missing, the title is set to empty text rather than null.
        requireView().findViewById<AppCompatTextView>(R.id.title_tv).text =
            arguments?.getString(KEY_BUNDLE_TITLE, "") ?: ""

        requireView().findViewById<AppCompatTextView>(R.id.description_tv).text =
            arguments?.getString(KEY_BUNDLE_DESCRIPTION, "") ?: ""

        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            // This would throw UninitializedPropertyAccessException if set() had not assigned the
            // listener before the click.
            mInteractionListener.onApplianceConnected()
        }
    }

    // interaction listener
    private lateinit var mInteractionListener: InteractionListener
}
