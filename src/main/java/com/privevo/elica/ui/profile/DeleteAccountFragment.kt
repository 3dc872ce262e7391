/*
 * Collects a password and passes it to the host activity to request account deletion. set()
 * requires the activity to implement InteractionListener and stores it. ready() then fills the
 * description text and keeps the confirm button enabled only while the password field holds
 * non-blank text. It also underlines the cancel label and routes cancel to the activity's back
 * action. The confirm click reads the field's current text and hands it to onDelete; no deletion
 * happens in this class.
 */
package com.privevo.elica.ui.profile

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.R
import com.privevo.elica.StringsUtil.makeStringAsUnderline
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteAccountFragment : Hilt_DeleteAccountFragment() {

    interface InteractionListener {
        fun onDelete(password: String)
    }

    private var mInteractionListener: InteractionListener? = null

    companion object {
        const val TAG = "DeleteAccountFragment"

        fun instance() = DeleteAccountFragment()
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * InteractionListener, so the listener is non-null whenever this returns normally.
     */
    override fun set() {
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException("$context must implement DeleteAccountFragment.InteractionListener")
        }
    }

    override fun ready() {
        requireView().findViewById<AppCompatTextView>(R.id.delete_account_txt).text = getString(R.string.delete_account_description)
        // The watcher re-evaluates the confirm button after every edit; the other two callbacks
        // exist only because TextWatcher requires them.
        requireView().findViewById<TextInputEditText>(R.id.password_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener {
            // The field text is sent as typed, without trimming, so leading or trailing spaces
            // reach onDelete unchanged.
            mInteractionListener?.onDelete(requireView().findViewById<TextInputEditText>(R.id.password_edit).text.toString())
        }

        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).apply{
            makeStringAsUnderline(this, requireView().findViewById<AppCompatButton>(R.id.cancel_btn).text.toString())
        }

        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).setOnClickListener {
            // Cancel goes through the activity's back handling rather than removing this fragment
            // itself.
            activity?.onBackPressed()
        }
    }


    private fun enableBtn() {
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).isEnabled =
            isPasswordValid()
    }

    /**
     * Blank means null, empty or whitespace only; for example "   " gives false, so the button is
     * disabled, while " a " gives true.
     */
    private fun isPasswordValid(): Boolean {
        val text = requireView().findViewById<TextInputEditText>(R.id.password_edit).text
        return !text.isNullOrBlank()
    }

    override fun getLayout() = R.layout.fragment_delete_product
}
