/*
 * Runs the PIN-entry step of user registration by binding the hosting activity as an
 * InteractionListener in set() and wiring the PIN field, the resend link and the next button in
 * ready(). Every edit to the PIN field rechecks whether the next button should be enabled.
 * Completing the PIN clears any shown error and notifies the host, and tapping next passes the
 * typed text to the host. The host can call clearPin and showPinError back on this fragment once
 * its view exists.
 */
package com.privevo.elica.ui.userregistration

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.ui.widget.PinEditText

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 * Use the [InsertPinFragment.instance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class InsertPinFragment : Hilt_InsertPinFragment() {


    /**
     * Reading this lateinit before set() assigns it throws UninitializedPropertyAccessException,
     * so every click and completion callback depends on set() having run first.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int =
        R.layout.fragment_insert_pin

    override fun set() {
        val activity = requireActivity()
        if (activity is InteractionListener) {
            mInteractionListener = activity
        } else {
            // A host without the interface fails here during setup rather than later on its first
            // callback.
            throw RuntimeException(context.toString() + " must implement InsertPinFragment.InteractionListener")
        }
    }

    override fun ready() {
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("Destroy")
    }

    private fun initUI() {
        requireView().findViewById<AppCompatTextView>(R.id.resend_email_link).setOnClickListener {
            mInteractionListener.onNewEmailRequested()
        }
        requireView().findViewById<PinEditText>(R.id.pin_et)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // This runs after every change, including the programmatic clear in clearPin,
                    // so clearing the field disables the next button again.
                    enableBtn()
                }
            })
        requireView().findViewById<PinEditText>(R.id.pin_et)
            .setOnCompleteListener {
                // The error left by showPinError is cleared before the host is told, so a retry
                // starts without the old message.
                hidePinError()
                mInteractionListener.onPinInserted()
            }
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            // The field is read when the button is clicked, and enableBtn only enables the button
            // at full length, so this normally sends a complete PIN.
            mInteractionListener.onPinConfirmed(
                requireView().findViewById<PinEditText>(R.id.pin_et).text.toString()
            )
        }
    }

    private fun enableBtn() {
        // The comparison is exact: a text one character short, or a null text, gives false and the
        // button stays disabled.
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled = requireView().findViewById<PinEditText>(R.id.pin_et).text?.length == Constants.SECURE_PIN_LENGTH
    }

    fun clearPin() {
        requireView().findViewById<PinEditText>(R.id.pin_et).setText("")
    }


    /**
     * Both the field error and the message stay visible until the next completed PIN runs
     * hidePinError.
     */
    fun showPinError() {
        requireView().findViewById<PinEditText>(R.id.pin_et).setError()
        with(requireView().findViewById<TextView>(R.id.pin_et_error)) {
            text = getString(R.string.wrong_pin)
            visibility = View.VISIBLE
        }
    }

    private fun hidePinError() {
        requireView().findViewById<PinEditText>(R.id.pin_et).clearError()
        with(requireView().findViewById<TextView>(R.id.pin_et_error)) {
            text = ""
            // INVISIBLE keeps the message's space reserved in the layout, whereas GONE would
            // release it.
            visibility = View.INVISIBLE
        }
    }

    interface InteractionListener {
        fun onPinConfirmed(pin: String)

        fun onNewEmailRequested()

        fun onPinInserted()
    }

    companion object {

        const val TAG = "InsertPinFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment InsertPinFragment.
         */
        fun instance(): InsertPinFragment {
            return InsertPinFragment()
        }
    }
}
