/*
 * Takes the recovery PIN and a new password entered twice, then hands the PIN and password to the
 * host activity. Every edit of the three fields re-runs enableBtn, which enables submit only when
 * the PIN has exactly five characters, the password passes the format check and the repeat matches
 * it. Format and match errors appear on a field only when it loses focus. The host reaches back
 * through the public clearPin and showPinError, and completing the PIN clears that error again.
 */
package com.privevo.elica.ui.recoverpassword

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.privevo.elica.R
import com.privevo.elica.ValidationFormat
import dagger.hilt.android.AndroidEntryPoint
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.ui.widget.PinEditText
import timber.log.Timber

@AndroidEntryPoint
class InsertNewPasswordFragment : Hilt_InsertNewPasswordFragment() {
    /**
     * Like every view getter here, this looks the view up through requireView() on each access and
     * throws when the fragment has no view.
     */
    private val pin_et: PinEditText get() = requireView().findViewById(R.id.pin_et)
    private val pin_et_error: TextView get() = requireView().findViewById(R.id.pin_et_error)
    private val resend_email_link: TextView get() = requireView().findViewById(R.id.resend_email_link)
    private val new_password_et: EditText get() = requireView().findViewById(R.id.new_password_et)
    private val new_password_layout: TextInputLayout get() = requireView().findViewById(R.id.new_password_layout)
    private val repeat_new_password_et: EditText get() = requireView().findViewById(R.id.repeat_new_password_et)
    private val repeat_new_password_layout: TextInputLayout get() = requireView().findViewById(R.id.repeat_new_password_layout)
    private val submit_btn: Button get() = requireView().findViewById(R.id.submit_btn)


    companion object {

        const val TAG = "InsertNewPasswordFragment"

        fun instance(): InsertNewPasswordFragment {
            return InsertNewPasswordFragment()
        }
    }

    /**
     * Assigned only in set(); a handler that fires before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int {
        return R.layout.fragment_insert_new_password
    }


    override fun set() {
        mInteractionListener = (requireActivity() as? InteractionListener)
            ?: throw RuntimeException("$context must implement InsertNewPasswordFragment.InteractionListener")
    }

    override fun ready() {

        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("Destroy")
    }

    private fun initUI() {

        resend_email_link.setOnClickListener {
            mInteractionListener.onNewEmailRequested()
        }

        pin_et.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Once the PIN is complete, any earlier wrong-PIN message is cleared and focus moves on to
        // the password.
        pin_et.setOnCompleteListener {
            hidePinError()
            new_password_et.requestFocus()
        }

        // Errors are checked on focus loss rather than per keystroke, and a valid password sets
        // null, which clears an error shown earlier.
        new_password_et.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val error = if (isPasswordValid()) null else getString(R.string.error_password_format)
                new_password_layout.error = error
            }
        }

        new_password_et.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        repeat_new_password_et.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val error = if (isConfirmPasswordValid()) null else getString(R.string.error_password_not_the_same)
                repeat_new_password_layout.error = error
            }
        }

        repeat_new_password_et.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        submit_btn.setOnClickListener {
            mInteractionListener.onDataInserted(pin_et.text.toString(),
                new_password_et.text.toString())
        }
    }

    private fun enableBtn() {

        // The match check alone returns true for an invalid password, so isPasswordValid is what
        // keeps the button disabled then: if "abc" fails isValidPassword, "abc" typed twice gives
        // false && true, and the button stays disabled.
        val enabled = isPasswordValid() && isConfirmPasswordValid() && isPinValid()

        submit_btn.isEnabled = enabled
    }

    private fun isPasswordValid(): Boolean {

        val password = new_password_et.text.toString()

        return ValidationFormat.isValidPassword(password)
    }

    private fun isConfirmPasswordValid(): Boolean {

        val password = new_password_et.text.toString()
        val passwordConfirm = repeat_new_password_et.text.toString()

        // A mismatch is only reported once the password itself is valid
        return (password == passwordConfirm || !isPasswordValid())
    }

    private fun isPinValid(): Boolean {

        // True only for non-null text of exactly five characters: "1234" or "123456" disables
        // submit, while "12345" passes.
        return !(pin_et.text == null || pin_et.text?.length != 5)
    }

    /**
     * Empties the PIN and hides the message with GONE, which frees its space, unlike
     * hidePinError's INVISIBLE; it does not call clearError on pin_et.
     */
    fun clearPin() {
        pin_et.setText("")
        pin_et_error.apply {
            text = ""
            visibility = View.GONE
        }
    }

    /**
     * The marking and text stay until the PIN is completed again or clearPin runs.
     */
    fun showPinError() {
        pin_et.setError()
        pin_et_error.apply {
            text = getString(R.string.wrong_pin)
            visibility = View.VISIBLE
        }
    }

    private fun hidePinError() {
        pin_et.clearError()
        pin_et_error.apply {
            text = ""
            visibility = View.INVISIBLE
        }
    }

    interface InteractionListener {

        fun onDataInserted(pin: String, password: String)

        fun onNewEmailRequested()
    }

}
