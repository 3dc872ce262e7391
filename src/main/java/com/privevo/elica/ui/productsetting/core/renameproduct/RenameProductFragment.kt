/*
 * Form for typing a new nickname, hosted by an activity that must implement InteractionListener.
 * instance stores the current name in the arguments and sets the isProduct flag on the new object.
 * set binds the listener, and ready configures the views: product mode caps the input length,
 * while appliance mode hides the description and swaps in appliance labels. A text watcher enables
 * save only while the field is not blank, and save hands the typed text to the listener.
 */
package com.privevo.elica.ui.productsetting.core.renameproduct

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.Constants
import com.privevo.elica.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RenameProductFragment : Hilt_RenameProductFragment() {

    interface InteractionListener {
        fun onRenameProduct(name: String)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_rename_product
    }

    private lateinit var mInteractionListener: InteractionListener
    private var isProduct = true

    override fun set() {
        // Fails fast when the host does not implement the interface, so the save click can never
        // reach an uninitialized lateinit listener.
        if (requireActivity() is InteractionListener) {
            mInteractionListener = requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement RenameProductFragment.InteractionListener")
        }
    }

    override fun ready() {
        if (!isProduct) {
            requireView().findViewById<AppCompatTextView>(R.id.description_txt).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.name_txt).text = getString(R.string.name_of_appliance)
            requireView().findViewById<TextInputEditText>(R.id.nickname_edit).hint = getString(R.string.new_my_appliance_nickname)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.nickname_edit).apply {
                // += appends the length cap to any filters already on the field instead of
                // replacing them.
                filters += InputFilter.LengthFilter(Constants.PRODUCT_NAME_LENGTH)
            }
        }
        // A missing argument shows an empty label instead of null.
        requireView().findViewById<AppCompatTextView>(R.id.product_txt).text = arguments?.getString(KEY_BUNDLE_PRODUCT_NAME) ?: ""
        requireView().findViewById<TextInputEditText>(R.id.nickname_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Checked again after every edit: "   " leaves save disabled, while " a" enables
                // it.
                enableBtn()
            }
        })


        requireView().findViewById<AppCompatButton>(R.id.save_btn).setOnClickListener {
            // The text is sent untrimmed, so " Oven " keeps its spaces; the blank check only
            // controls whether the button is enabled.
            mInteractionListener.onRenameProduct(requireView().findViewById<TextInputEditText>(R.id.nickname_edit).text.toString())
        }
    }

    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.save_btn).isEnabled = isNameValid()
    }

    private fun isNameValid(): Boolean {
        return !requireView().findViewById<TextInputEditText>(R.id.nickname_edit).text.isNullOrBlank()
    }

    companion object {
        const val TAG = "RenameProductFragment"

        private const val KEY_BUNDLE_PRODUCT_NAME =
            "com.privevo.elica.ui.RenameProductFragment.KEY_BUNDLE_PRODUCT_NAME"

        /**
         * isProduct is kept as a field on the instance, not in the arguments bundle; it defaults
         * to true, which turns on the length cap.
         */
        fun instance(name: String,isProduct : Boolean = true): RenameProductFragment {
            val fragment = RenameProductFragment()
            val bundle = Bundle()
            bundle.putString(KEY_BUNDLE_PRODUCT_NAME, name)
            fragment.arguments = bundle
            fragment.isProduct = isProduct
            return fragment
        }
    }
}
