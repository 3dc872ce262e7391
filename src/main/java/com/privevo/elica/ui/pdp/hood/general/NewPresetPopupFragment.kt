/*
 * Bottom sheet that asks for a preset name and hands it to the hosting activity. The host context
 * must implement InteractionListener, which onAttach checks. The save button passes the name
 * field's text to that listener and then dismisses the sheet. The underlined cancel link only
 * dismisses. Because isCancelable is false, back presses and outside touches do not close the
 * sheet, so save and cancel are the ways out.
 */
package com.privevo.elica.ui.pdp.hood.general

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import timber.log.Timber

class NewPresetPopupFragment : BottomSheetDialogFragment() {

    interface InteractionListener {
        fun onPresetCreated(presetName: String)
    }

    /**
     * Set in onAttach; reading it before attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener fails here with a RuntimeException at attach time, not later
        // when save is tapped.
        mInteractionListener = context as? InteractionListener
            ?: throw RuntimeException("$context must implement NewPresetPopupFragment.InteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_preset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<AppCompatImageButton>(R.id.select_icon_tv).isActivated = true
        requireView().findViewById<AppCompatButton>(R.id.save_btn).setOnClickListener {
            // The name is sent exactly as typed, even if empty. The listener runs before dismiss,
            // while the sheet is still attached.
            mInteractionListener.onPresetCreated(
                requireView()
                    .findViewById<TextInputEditText>(R.id.preset_name_et).text.toString()
            )
            dismiss()
        }
        // Rewrites the cancel label as underlined text using its current string.
        StringsUtil.makeStringAsUnderline(
            requireView().findViewById<AppCompatTextView>(R.id.cancel_btn),
            requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).text.toString()
        )
        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).setOnClickListener { dismiss() }
    }

    override fun getTheme(): Int {
        // Applies the dark bottom sheet style to the dialog.
        return R.style.BottomSheetDialog_Dark
    }

    companion object {
        const val TAG = "NewPresetPopupFragment"
        /**
         * Takes no arguments, so the fragment is created with no arguments bundle.
         */
        fun instance(): NewPresetPopupFragment {
            val fragment = NewPresetPopupFragment()

            return fragment
        }
    }
}
