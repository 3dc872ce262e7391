/*
 * Collects an email address for password recovery: each edit re-runs the email format check and
 * enables or disables the submit button. A click hands the typed text to the host activity through
 * InteractionListener. The host is looked up in set(), which throws if the activity does not
 * implement the interface, so set() must have run before the button is clicked.
 */
package com.privevo.elica.ui.recoverpassword

import android.text.Editable
import android.text.TextWatcher
import com.privevo.elica.R
import com.privevo.elica.ValidationFormat
import dagger.hilt.android.AndroidEntryPoint
import android.widget.Button
import android.widget.EditText

@AndroidEntryPoint
class InsertEmailFragment : Hilt_InsertEmailFragment() {
    /**
     * Each access looks the view up again through requireView(), which throws
     * IllegalStateException when the fragment has no view, so these getters only work while the
     * view exists.
     */
    private val email_et: EditText get() = requireView().findViewById(R.id.email_et)
    private val submit_btn: Button get() = requireView().findViewById(R.id.submit_btn)


    companion object {

        const val TAG = "InsertEmailFragment"

        fun instance(): InsertEmailFragment {
            return InsertEmailFragment()
        }
    }

    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int {
        return R.layout.fragment_insert_email
    }


    override fun set() {
        mInteractionListener = (requireActivity() as? InteractionListener)
            ?: throw RuntimeException("$context must implement InsertEmailFragment.InteractionListener")
    }

    override fun ready() {

        email_et.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        submit_btn.setOnClickListener {
            // Sends the text exactly as typed, without trimming.
            mInteractionListener.onEmailInserted(email_et.text.toString())
        }
    }

    private fun enableBtn() {

        val enabled = isEmailValid()

        submit_btn.isEnabled = enabled
    }

    private fun isEmailValid(): Boolean {

        val email = email_et.text.toString()

        return ValidationFormat.isValidEmail(email)
    }

    interface InteractionListener {

        fun onEmailInserted(email: String)
    }

}
