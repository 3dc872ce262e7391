/*
 * Shows an environment step in which the title, description, room type and room size come from the
 * fragment arguments, and picking values is handed to the host activity. Tapping a field sends
 * ROOM_TYPE_CODE or ROOM_SIZE_CODE through InteractionListener. The host then calls
 * environmentSelected with the chosen text, which fills the field and re-checks whether the next
 * button may be enabled. mInteractionListener is set in set() and used only by the click listeners
 * that initUI registers, so set() must run before any click.
 */
package com.privevo.elica.ui.productsetting.snap.environment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnvironmentFragment : Hilt_EnvironmentFragment() {
    /**
     * Lateinit, so any click that reaches it before set() has assigned it throws instead of being
     * ignored.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int {
        return R.layout.fragment_environment_info
    }

    override fun set() {
        val activity = requireActivity()
        // A host that does not implement the listener fails here during setup rather than at the
        // first click.
        mInteractionListener =
            if (activity is InteractionListener) activity else throw RuntimeException(
                context.toString() + " must implement $TAG.InteractionListener"
            )
    }

    override fun ready() {
        initUI()
    }

    /**
     * A missing title or description hides its text view instead of leaving the layout's own text
     * showing.
     */
    private fun initUI() {
        (arguments?.getString(KEY_BUNDLE_TITLE))?.let {
            requireView().findViewById<AppCompatTextView>(R.id.title_tv).text = it
        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView>(R.id.title_tv).visibility = View.GONE
        }
        arguments?.getString(KEY_BUNDLE_DESCRIPTION)
            ?.let { requireView().findViewById<AppCompatTextView>(R.id.description_tv).text = it }
            ?: kotlin.run {
                requireView().findViewById<AppCompatTextView>(R.id.description_tv).visibility =
                    View.GONE
            }
        (arguments?.getString(KEY_BUNDLE_ROOM_TYPE))?.let {
            requireView().findViewById<TextInputEditText>(R.id.room_et).setText(it)
        }
        (arguments?.getString(KEY_BUNDLE_ROOM_SIZE))?.let {
            requireView().findViewById<TextInputEditText>(R.id.room_size_et).setText(it)
        }

        (arguments?.getString(KEY_BUNDLE_BUTTON))?.let {
            requireView().findViewById<AppCompatButton>(R.id.next_bg).text = it
            requireView().findViewById<AppCompatButton>(R.id.cancel_btn).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.space_view).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.title_tv)
                .setTextAppearance(R.style.TextAppearance_GothamMedium_Text16_Black)
        } ?: kotlin.run {
            requireView().findViewById<AppCompatButton>(R.id.cancel_btn).visibility = View.GONE
            requireView().findViewById<View>(R.id.space_view).visibility = View.VISIBLE
        }

        //region click listeners
        requireView().findViewById<TextInputEditText>(R.id.room_et).setOnClickListener {
            mInteractionListener.onEnvironmentSelected(ROOM_TYPE_CODE)
        }
        requireView().findViewById<TextInputEditText>(R.id.room_size_et).setOnClickListener {
            mInteractionListener.onEnvironmentSelected(ROOM_SIZE_CODE)
        }
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            // The fallback of -1 applies only when arguments are null. instance always stores a
            // request code, which defaults to -1.
            mInteractionListener.onEnvironmentSelected(
                arguments?.getInt(
                    KEY_BUNDLE_REQUEST_CODE
                ) ?: -1
            )
        }
        val cancelButton = requireView().findViewById<AppCompatButton>(R.id.cancel_btn)
        StringsUtil.makeStringAsUnderline(
            cancelButton,
            cancelButton.text.toString()
        )
        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).setOnClickListener {
            activity?.onBackPressed()
        }
        //endregion
    }

    /**
     * Codes other than the two room codes are ignored. For example, 7001 with "20 m²" fills the
     * room size field and then re-checks the next button.
     */
    fun environmentSelected(requestCode: Int, text: String) {
        when (requestCode) {
            ROOM_TYPE_CODE -> {
                requireView().findViewById<TextInputEditText>(R.id.room_et).setText(text)
                enableBtn()
            }
            ROOM_SIZE_CODE -> {
                requireView().findViewById<TextInputEditText>(R.id.room_size_et).setText(text)
                enableBtn()
            }

        }
    }


    /**
     * The next button's enabled state is recalculated only here. For example, room "Kitchen" with
     * an empty size leaves it disabled until a size is set.
     */
    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled =
            isRoomTypeValid() && isRoomSizeValid()
    }

    private fun isRoomTypeValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.room_et).text.isNullOrBlank().not()
    }

    private fun isRoomSizeValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.room_size_et).text.isNullOrBlank()
            .not()
    }

    interface InteractionListener {
        fun onEnvironmentSelected(requestCode: Int)
    }

    companion object {
        const val TAG = "EnvironmentFragment"
        const val ROOM_TYPE_CODE = 7000
        const val ROOM_SIZE_CODE = 7001
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_ROOM_TYPE = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_ROOM_TYPE"
        private const val KEY_BUNDLE_ROOM_SIZE = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_REQUEST_CODE"
        private const val KEY_BUNDLE_REQUEST_CODE = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_ROOM_SIZE"
        private const val KEY_BUNDLE_BUTTON = "com.privevo.elica.ui.$TAG.KEY_BUNDLE_BUTTON"

        /**
         * A null argument is stored as null and read back as absent, so initUI hides the title or
         * description or leaves a field as it is. A null button gives the single-button layout.
         */
        fun instance(
            title: String? = null,
            description: String? = null,
            roomType: String? = null,
            roomSize: String? = null,
            button: String? = null,
            requestCode: Int = -1
        ): EnvironmentFragment {
            return EnvironmentFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BUNDLE_TITLE, title)
                    putString(KEY_BUNDLE_DESCRIPTION, description)
                    putString(KEY_BUNDLE_ROOM_TYPE, roomType)
                    putString(KEY_BUNDLE_ROOM_SIZE, roomSize)
                    putString(KEY_BUNDLE_BUTTON, button)
                    putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
                }
            }
        }
    }
}
