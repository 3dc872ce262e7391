/*
 * Shows a cancelable bottom sheet with a title, a description and an optional image taken from its
 * arguments, and reports a tap on its button to the host. instance builds the argument Bundle, and
 * initUI, run from onViewCreated, reads the same keys back. onAttach captures the host context as
 * the listener, so it is set before the view exists and before the button can be tapped. A tap
 * notifies the listener first and then dismisses the sheet.
 */
package com.privevo.elica.ui.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import timber.log.Timber

class PopupCallFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only in onAttach, so any use before attach would throw because it is lateinit.
     */
    private lateinit var mInteractionListener: InteractionListener

    interface InteractionListener {
        fun onCallSupport()
    }

    /**
     * Throws a RuntimeException when the attaching context does not implement InteractionListener,
     * so the button handler can call the listener without a check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InteractionListener) {
            mInteractionListener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement PopupCallFragment.InteractionListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The sheet can also be closed by back or an outside touch, and these paths never call the
        // listener.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * A missing title or description becomes empty text rather than null.
     */
    private fun initUI() {
        requireView().findViewById<AppCompatTextView>(R.id.popup_title_txt).text =
            requireArguments().getString(KEY_BUNDLE_TITLE) ?: ""

        requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
            requireArguments().getString(KEY_BUNDLE_DESCRIPTION) ?: ""

        // instance writes the image key only for a non-null image, so the default 0 means no
        // image: instance(t, d) leaves the key out, 0 is read back and the image view becomes
        // GONE.
        val image = requireArguments().getInt(KEY_BUNDLE_IMAGE, 0)
        if (image == 0) {
            requireView().findViewById<AppCompatImageView>(R.id.popup_image_img).visibility =
                View.GONE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.popup_image_img).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.popup_image_img).setImageDrawable(
                requireContext().getDrawable(image)
            )
        }

        // The listener is called before dismiss, so the host gets the request while this fragment
        // is still added.
        requireView().findViewById<AppCompatButton>(R.id.popup_bg).setOnClickListener {
            mInteractionListener.onCallSupport()
            dismiss()
        }
    }

    companion object {
        const val TAG = "PopupCallFragment"
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_IMAGE = "com.privevo.elica.ui.PopupFragment.KEY_BUNDLE_IMAGE"

        /**
         * New instance of fragment
         *
         * @param title Title message to display
         * @param description Description message to display
         */
        fun instance(title: String, description: String, @DrawableRes image: Int? = null): PopupCallFragment {
            val fragment = PopupCallFragment()
            val args = Bundle()
            args.putString(KEY_BUNDLE_TITLE, title)
            args.putString(KEY_BUNDLE_DESCRIPTION, description)
            if (image != null) {
                args.putInt(KEY_BUNDLE_IMAGE, image)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
