/*
 * Collects registration input (optional names, email, password with confirmation, country, terms
 * and privacy consents, promotional-offers choice) and passes it to the hosting activity through
 * InteractionListener. Each text edit, checkbox click and radio change calls enableBtn, which sets
 * the submit button's enabled state from all six validators together. Email, password and
 * confirm-password show their inline errors only when the field loses focus. The country is picked
 * by the activity after onCountryClicked and comes back through countrySelected, which fills the
 * field, clears terms acceptance and shows the registration container. set must have run before
 * any listener fires, because mInteractionListener is lateinit and would throw if read earlier.
 */
package com.privevo.elica.ui.userregistration

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.R
import com.privevo.elica.StringsUtil.makeSubstringAsLink
import com.privevo.elica.ValidationFormat
import com.privevo.elica.ui.util.LinkType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InsertUserDataFragment : Hilt_InsertUserDataFragment() {

    companion object {
        const val TAG = "InsertUserDataFragment"
        /**
         * Takes no arguments, so every instance starts with empty fields and no saved selection.
         */
        fun instance(): InsertUserDataFragment {
            return InsertUserDataFragment()
        }
    }

    // ------------------------------------------------------------------------
    // Config
    // ------------------------------------------------------------------------

    private lateinit var mInteractionListener: InteractionListener

    // ------------------------------------------------------------------------
    // Listener
    // ------------------------------------------------------------------------

    interface InteractionListener {
        fun onLinkClick(which: LinkType)
        /**
         * firstname and lastname are null when their field is empty; promotionalOffersAccepted is
         * false when no radio button was ever chosen.
         */
        fun onUserDataInserted(firstname : String?, lastname : String?, email: String, password: String, termsAndCondsAccepted: Boolean, privacyPolicyAccepted: Boolean, promotionalOffersAccepted: Boolean)
        fun onCountryClicked()
    }

    // ------------------------------------------------------------------------

    override fun set() {
        // The host activity must implement InteractionListener; any other host fails here with a
        // RuntimeException instead of failing later on a click.
        mInteractionListener = activity as? InteractionListener ?: throw RuntimeException(
            "$context must implement $TAG.InteractionListener")
    }

    override fun getLayout(): Int {
        return R.layout.fragment_insert_user_data
    }

    override fun ready() {
        initUI()
    }

    // ------------------------------------------------------------------------
    // Private UI
    // ------------------------------------------------------------------------

    private var promotionalOffersAccepted : Boolean? = null

    /**
     * Wires listeners only; it sets no field values and does not call enableBtn, so the button
     * keeps its layout state until the first change.
     */
    private fun initUI() {

        // email_et
        v<TextInputEditText>(R.id.email_et).setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                // Non-blank but invalid text gets the format error, blank text (including spaces
                // only, e.g. "   ") gets the empty-field error, and valid text sets null, which
                // clears any earlier error.
                v<TextInputLayout>(R.id.email_layout).error = if (!v<EditText>(R.id.email_et).text.isNullOrBlank() && !isEmailValid()) getString(R.string.error_email_format) else if (v<EditText>(R.id.email_et).text.isNullOrBlank()) getString(R.string.error_empty_field) else null
            }
        }
        v<TextInputEditText>(R.id.email_et).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Re-evaluates the whole form on every edit, not just this field, so the button
                // tracks the current state of every input.
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        //country_et
        v<TextInputEditText>(R.id.country_et).setOnClickListener {
            // The field only opens the activity's picker; its text is set later by
            // countrySelected.
            mInteractionListener.onCountryClicked()
        }

        // password_et
        v<TextInputEditText>(R.id.password_et).setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                // Uses the same three-way rule as the email field, with the password format
                // message.
                v<TextInputLayout>(R.id.password_layout).error = if (!v<EditText>(R.id.password_et).text.isNullOrBlank() && !isPasswordValid()) getString(R.string.error_password_format) else if (v<EditText>(R.id.password_et).text.isNullOrBlank()) getString(R.string.error_empty_field) else null
            }
        }
        v<TextInputEditText>(R.id.password_et).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // confirm_password_et
        v<TextInputEditText>(R.id.confirm_password_et).setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                // Because isConfirmPasswordValid is true whenever the password itself is invalid,
                // a mismatched confirmation shows no error until the password passes its own
                // format check.
                v<TextInputLayout>(R.id.confirm_password_layout).error = if (!v<EditText>(R.id.confirm_password_et).text.isNullOrBlank() && !isConfirmPasswordValid()) getString(R.string.error_password_not_the_same) else if (v<EditText>(R.id.confirm_password_et).text.isNullOrBlank()) getString(R.string.error_empty_field) else null
            }
        }
        v<TextInputEditText>(R.id.confirm_password_et).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // terms_and_cond_link
        makeSubstringAsLink(v<AppCompatTextView>(R.id.terms_and_cond_link),
            fullString =  resources.getString(R.string.inspect_our_terms_and_cond),
            arrayListOf(resources.getString(R.string.inspect_our_terms_and_cond_link)),
            linkClickListener = {
                mInteractionListener.onLinkClick(LinkType.TERMS_AND_CONDITIONS)
            }
        )
        // A click listener is used, so it runs for user taps but not for isChecked set in code.
        v<AppCompatCheckBox>(R.id.terms_and_conditions_check).setOnClickListener {
            enableBtn()
        }

        // privacy_policy_link
        makeSubstringAsLink(v<AppCompatTextView>(R.id.privacy_policy_link),
            fullString =  resources.getString(R.string.inspect_our_privacy),
            arrayListOf(resources.getString(R.string.inspect_our_privacy_link)),
            linkClickListener = {
                mInteractionListener.onLinkClick(LinkType.PRIVACY_POLICY)
            }
        )
        v<AppCompatCheckBox>(R.id.privacy_policy_check).setOnClickListener {
            enableBtn()
        }
        // submit_btn
        v<AppCompatButton>(R.id.submit_btn).setOnClickListener {
            val firstNameField = v<TextInputEditText>(R.id.firstname_et)
            val lastNameField = v<TextInputEditText>(R.id.lastname_et)


            // Whitespace-only names are kept as-is, because the helper checks length, not
            // blankness.
            val firstname = firstNameField.getEditTextNullableValue()
            val lastname = lastNameField.getEditTextNullableValue()
            // Email and password are sent untrimmed, exactly as typed.
            val email = v<TextInputEditText>(R.id.email_et).text.toString()
            val password = v<TextInputEditText>(R.id.password_et).text.toString()
            val terms = v<AppCompatCheckBox>(R.id.terms_and_conditions_check).isChecked
            val privacyPolicy = v<AppCompatCheckBox>(R.id.privacy_policy_check).isChecked
            // promotionalOffersAccepted stays null until a radio button is chosen, and null is
            // sent as false.
            mInteractionListener.onUserDataInserted(firstname, lastname, email, password, terms, privacyPolicy, promotionalOffersAccepted?: false)
        }

        // The value is true only when radio1 is the checked id; radio2 or a cleared group (id -1)
        // gives false.
        v<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedFieldId ->
            promotionalOffersAccepted = (v<AppCompatRadioButton>(R.id.radio1).id == checkedFieldId)
            enableBtn()
        }

    }

    /**
     * Returns null only for zero-length text; for example " " returns " " and "" returns null.
     */
    private fun EditText.getEditTextNullableValue() : String? {
        return if(text.length > 0) text.toString() else null
    }

    private fun enableBtn(){
        // The button is enabled only when all six checks are true; any single false keeps it
        // disabled.
        v<AppCompatButton>(R.id.submit_btn).isEnabled =
                isEmailValid() && isPasswordValid() && isConfirmPasswordValid() && isTermsAndConditionsValid() && isPrivacyPolicyValid() && isPromotionalOfferValid()
    }

    private fun isEmailValid(): Boolean {
        return ValidationFormat.isValidEmail(v<TextInputEditText>(R.id.email_et).text.toString())
    }

    private fun isPasswordValid(): Boolean {
        return ValidationFormat.isValidPassword(v<TextInputEditText>(R.id.password_et).text.toString())
    }

    private fun isConfirmPasswordValid(): Boolean {
        // Passes when both texts match, or when the password fails its format check; in that
        // second case enableBtn is still blocked by isPasswordValid, so a mismatch never enables
        // submit.
        return (v<TextInputEditText>(R.id.password_et).text.toString()  == v<TextInputEditText>(R.id.confirm_password_et).text.toString()) || !isPasswordValid()
    }

    private fun isTermsAndConditionsValid(): Boolean {
        return v<AppCompatCheckBox>(R.id.terms_and_conditions_check).isChecked
    }

    private fun isPrivacyPolicyValid(): Boolean {
        return v<AppCompatCheckBox>(R.id.privacy_policy_check).isChecked
    }

    private fun isPromotionalOfferValid(): Boolean {
        // Either choice counts as valid; only leaving both unchecked blocks the button.
        return v<AppCompatRadioButton>(R.id.radio1).isChecked || v<AppCompatRadioButton>(R.id.radio2).isChecked
    }

    /**
     * Called by the activity with the picked country's text; it does no validation of the value.
     */
    fun countrySelected(country: String) {
        v<TextInputEditText>(R.id.country_et).setText(country)
        // Setting isChecked in code does not fire the checkbox click listener, so enableBtn is
        // called explicitly here. Each country selection clears the terms acceptance, and the submitted terms
        // value is read from this checkbox.
        v<AppCompatCheckBox>(R.id.terms_and_conditions_check).isChecked = false
        enableBtn()
        // The registration container is shown only after a country has been chosen.
        v<LinearLayout>(R.id.registration_container).visibility = View.VISIBLE
    }


}
