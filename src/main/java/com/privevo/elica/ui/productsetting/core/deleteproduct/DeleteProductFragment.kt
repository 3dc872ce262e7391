/*
 * Shows the delete confirmation screen and reports the user's choice to its host activity. The
 * host must implement InteractionListener, which set checks. The flag saying whether a password is
 * needed is stored in the arguments by instance and read by ready, which then shows either the
 * password form or the direct-delete text. The confirm button passes the password field's text to
 * onDelete, and enableBtn sets whether that button is enabled, running again after every edit of
 * the field.
 */
package com.privevo.elica.ui.productsetting.core.deleteproduct

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteProductFragment : Hilt_DeleteProductFragment() {
    /**
     * Implemented by the host activity. It receives the field's current text, even when the field
     * is hidden.
     */
    interface InteractionListener {
        fun onDelete(password: String)
    }

    companion object {
        const val TAG = "DeleteProductFragment"
        private const val KEY_BUNDLE_NEED_PASSWORD =
            "com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductFragment.KEY_BUNDLE_NEED_PASSWORD"

        /**
         * Defaults to requiring a password, and the flag is kept in the arguments bundle so it
         * stays with the fragment when it is recreated.
         */
        fun instance(needPassword: Boolean = true): DeleteProductFragment {
            val newInstance = DeleteProductFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_BUNDLE_NEED_PASSWORD, needPassword)
            newInstance.arguments = bundle
            return newInstance
        }
    }

    /**
     * Stays true if the fragment has no arguments. If arguments exist but lack the key, getBoolean
     * yields false.
     */
    private var needPassword: Boolean = true

    private lateinit var mInteractionListener: InteractionListener

    /**
     * Throws a RuntimeException when the host activity does not implement InteractionListener, so
     * onDelete calls later need no null checks.
     */
    override fun set() {
        val hostActivity = requireActivity()
        mInteractionListener = if (hostActivity is InteractionListener) {
            hostActivity
        } else {
            throw RuntimeException(
                "$context must implement " +
                        "DeleteProductFragment.InteractionListener"
            )
        }
    }

    override fun ready() {
        arguments?.let {
            needPassword = it.getBoolean(KEY_BUNDLE_NEED_PASSWORD)
        }

        if (needPassword) {
            requireView().findViewById<AppCompatTextView>(R.id.delete_account_txt).text = getString(R.string.delete_product_description_2)

            val passwordEt = requireView().findViewById<TextInputEditText>(R.id.password_edit)
            passwordEt.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Re-evaluates the confirm button after each edit: typing "a" enables it, and
                // clearing the field disables it again.
                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })

            requireView().findViewById<AppCompatTextView>(R.id.confirm_delete_account_txt).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.password_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.password_edit).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.delete_account_txt).text = getString(R.string.delete_product_description_direct)
            // No password is needed here, so the button is enabled at once rather than waiting for
            // input.
            enableBtn()

            // INVISIBLE hides these views but keeps their space in the layout, unlike GONE.
            requireView().findViewById<AppCompatTextView>(R.id.confirm_delete_account_txt).visibility = View.INVISIBLE
            requireView().findViewById<TextInputLayout>(R.id.password_layout).visibility = View.INVISIBLE
            requireView().findViewById<TextInputEditText>(R.id.password_edit).visibility = View.INVISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener {
            mInteractionListener.onDelete(requireView().findViewById<TextInputEditText>(R.id.password_edit).text.toString())
        }

        StringsUtil.makeStringAsUnderline(requireView().findViewById<AppCompatButton>(R.id.cancel_btn), requireView().findViewById<AppCompatButton>(R.id.cancel_btn).text.toString())

        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).setOnClickListener {
            // Cancel goes through the activity's back handling, the same path the toolbar back
            // button uses.
            activity?.onBackPressed()
        }
    }

    private fun enableBtn() {
        // Enabled when no password is needed or the field is not blank. With needPassword true and
        // only spaces typed, the button stays disabled.
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).isEnabled = !needPassword || isPasswordValid()
    }

    private fun isPasswordValid(): Boolean {
        val password = requireView().findViewById<TextInputEditText>(R.id.password_edit).text
        // A null text and whitespace-only input both count as invalid.
        return !(password.isNullOrBlank())
    }

    override fun getLayout(): Int {
        return R.layout.fragment_delete_product
    }
}
