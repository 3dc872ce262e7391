/*
 * Shows a support contact form whose visible fields depend on a SupportType. It prefills the form
 * from an optional User and a device code passed in the arguments, then hands the typed values to
 * the host activity. The host must implement InteractionListener: set() captures it, and ready()
 * reads the arguments and wires every view through initUI(). Each text edit reruns enableBtn() to
 * toggle the confirm button, leaving a field shows that field's error, and a tap on confirm runs
 * validate() again before calling onSaveForm. A picked attachment is copied into app storage in
 * onActivityResult, and its name is shown on resume.
 */
package com.privevo.elica.ui.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.AndroidUtil
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.ValidationFormat
import com.privevo.elica.model.SupportType
import com.privevo.elica.model.SupportType.HELP_REQUEST_STATUS
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Extends the generated Hilt_FormFragment directly, the form Hilt uses when its Gradle plugin does
 * not rewrite the superclass; set(), ready() and getLayout() override members of that superclass
 * chain.
 */
@AndroidEntryPoint
class FormFragment : Hilt_FormFragment() {

    /**
     * Scoped to this fragment and built with viewModelFactory. It supplies the default country
     * label and, on submit, turns the shown country name back into an ISO code.
     */
    private val mCountriesInfoViewModel: CountriesInfoViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in set(); every handler that reaches the host goes through it, so set() must have
     * run before the user can tap anything.
     */
    private lateinit var mInteractionListener: InteractionListener

    /**
     * Read from the arguments in ready() and must be set before initUI() runs, since visibility,
     * validation and the submitted contact reason all branch on it.
     */
    private lateinit var type: SupportType
    /**
     * Null when no user was passed; the name, surname and email fields then start empty and the
     * country falls back to the list in the view model.
     */
    private var user: User? = null
    /**
     * Display name of the last picked attachment, shown by onResume(); stays null until a pick
     * succeeds.
     */
    private var fileName: String? = null
    /**
     * Copy of the picked attachment in app storage, handed to onSaveForm; null there means no
     * attachment.
     */
    private var file: File? = null

    companion object {
        const val TAG = "FormFragment"
        private const val KEY_BUNDLE_SUPPORT_TYPE = "com.privevo.elica.ui.FormFragment.KEY_BUNDLE_SUPPORT_TYPE"
        private const val KEY_BUNDLE_USER = "com.privevo.elica.ui.FormFragment.KEY_BUNDLE_USER"
        private const val KEY_BUNDLE_DEVICE_NC = "com.privevo.elica.ui.FormFragment.KEY_BUNDLE_DEVICE_NC"
        /**
         * Matched in onActivityResult so that only results from the attachment chooser are
         * handled.
         */
        const val PICKFILE_REQUEST_CODE = 3444

        /**
         * Packs the support type, the possibly null user and the device code into the arguments
         * that ready() and initUI() read. The device code defaults to empty text and is shown only
         * for types other than HELP_REQUEST_STATUS and HELP_TO_IMPROVE.
         */
        fun instance(supportType: SupportType, user: User?, deviceNcCode: String = ""): FormFragment {
            val fragment = FormFragment()
            val args = Bundle()
            args.putSerializable(KEY_BUNDLE_SUPPORT_TYPE, supportType)
            args.putParcelable(KEY_BUNDLE_USER, user)
            args.putString(KEY_BUNDLE_DEVICE_NC, deviceNcCode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host activity: onCountryList runs when the country row is tapped,
     * onPrivacyClick runs for any of the three linked phrases, and onSaveForm runs with the
     * collected values once validation passes.
     */
    interface InteractionListener {
        fun onCountryList()
        /**
         * The request number is non-null only for HELP_REQUEST_STATUS and the product code only
         * for other types; the country is an ISO code or empty text.
         */
        fun onSaveForm(
            contactReason: String,
            customerEmail: String,
            customerName: String,
            customerSurname: String,
            customerCountry: String,
            customerPhone: String,
            requestNumber: String?,
            productCode: String?,
            message: String,
            acceptedMarketing: Boolean,
            acceptedPrivacyPolicy: Boolean,
            acceptedNewsletter: Boolean,
            attachment: File?
        )
        fun onPrivacyClick()
    }

    /**
     * Throws when the host activity does not implement InteractionListener, so a wrong host fails
     * at once rather than on the first tap.
     */
    override fun set() {
        val activity = requireActivity()
        if (activity is InteractionListener) {
            mInteractionListener = activity
        } else {
            throw RuntimeException("$context must implement FormFragment.InteractionListener")
        }
    }

    override fun ready() {
        user = arguments?.getParcelable(KEY_BUNDLE_USER)
        // The cast to a non-null SupportType throws when there are no arguments or no type in
        // them, so build the fragment through instance().
        type = arguments?.getSerializable(KEY_BUNDLE_SUPPORT_TYPE) as SupportType
        // initUI() calls requireView() throughout, so this must run after the view has been
        // created.
        initUI()
    }

    private fun initUI() {
        // The prefill happens before the text watchers below are attached, so these calls do not
        // trigger enableBtn().
        requireView().findViewById<TextInputEditText>(R.id.name_edit).setText(user?.firstName)
        requireView().findViewById<TextInputEditText>(R.id.surname_edit).setText(user?.lastName)
        requireView().findViewById<TextInputEditText>(R.id.email_edit).setText(user?.email)
        // Example: HELP_REQUEST_STATUS shows the request code row and hides the product code row.
        // HELP_TO_IMPROVE hides the phone, request code and product code rows. Any other type
        // hides the request code row and shows the product code row, prefilled with the device
        // code. Only HELP_TO_IMPROVE touches the phone row, so for other types it keeps its layout
        // visibility.
        when (type) {
            HELP_REQUEST_STATUS -> {
                requireView().findViewById<LinearLayout>(R.id.request_code_container).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.product_code_container).visibility =
                    View.GONE
            }
            SupportType.HELP_TO_IMPROVE -> {
                requireView().findViewById<LinearLayout>(R.id.phone_container).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.request_code_container).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.product_code_container).visibility =
                    View.GONE
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.request_code_container).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.product_code_container).isVisible =
                    true
                val productCode =
                    requireView().findViewById<TextInputEditText>(R.id.product_code_edit)
                productCode.setText(arguments?.getString(KEY_BUNDLE_DEVICE_NC))
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.country_layout).setOnClickListener {
            mInteractionListener.onCountryList()
        }

        // The user's country name wins. Otherwise the first name in allCountries is shown, or
        // empty text when that list is null; an empty label keeps enableBtn() false through
        // isCountryValid().
        user?.country?.name?.let {
            requireView().findViewById<AppCompatTextView>(R.id.country_txt).text = it
        } ?: run {
            requireView().findViewById<AppCompatTextView>(R.id.country_txt).text =
                mCountriesInfoViewModel.allCountries?.map { item -> item.countryName }
                    ?.first() ?: ""
        }

        requireView().findViewById<ConstraintLayout>(R.id.attach_layout)
            .setOnClickListener {
                // The chooser's result comes back to onActivityResult under PICKFILE_REQUEST_CODE.
                val intent = Intent.createChooser(AndroidUtil.getIntentForAttachFile(), "Choose a file")
                startActivityForResult(intent, PICKFILE_REQUEST_CODE)
            }
        // Each text watcher from here on reruns enableBtn() after every edit. Each paired focus
        // listener only sets or clears its own field's error, and only when focus leaves that
        // field.
        requireView().findViewById<TextInputEditText>(R.id.name_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.name_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    requireView().findViewById<TextInputLayout>(R.id.name_layout).error =
                        if (!isNameValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.surname_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.surname_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    requireView().findViewById<TextInputLayout>(R.id.surname_layout).error =
                        if (!isSurnameValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.request_code_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.request_code_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    // isRequestNumberValid() returns true for types other than
                    // HELP_REQUEST_STATUS, so this error appears only for that type.
                    requireView().findViewById<TextInputLayout>(R.id.request_code_layout).error =
                        if (!isRequestNumberValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.product_code_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.product_code_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    // isProductCodeValid() ignores the type, but the field is visible only outside
                    // HELP_REQUEST_STATUS and HELP_TO_IMPROVE, so only there can it lose focus and
                    // show this error.
                    requireView().findViewById<TextInputLayout>(R.id.product_code_layout).error =
                        if (!isProductCodeValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.phone_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.phone_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    requireView().findViewById<TextInputLayout>(R.id.phone_layout).error =
                        if (!isPhoneValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.object_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.object_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    requireView().findViewById<TextInputLayout>(R.id.object_layout).error =
                        if (!isObjectValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.message_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.message_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    requireView().findViewById<TextInputLayout>(R.id.message_layout).error =
                        if (!isMessageValid()) getString(R.string.error_empty_field) else null
            }
        requireView().findViewById<TextInputEditText>(R.id.email_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.email_edit)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    // Unlike the other fields, this listener always uses the format message,
                    // including when the field is empty.
                    requireView().findViewById<TextInputLayout>(R.id.email_layout).error =
                        if (!isEmailValid()) getString(R.string.error_email_format) else null
            }
        // Toggling the box runs validate() rather than enableBtn(), so it also writes the email
        // error and does not check the country label.
        requireView().findViewById<CheckBox>(R.id.privacy_chk)
            .setOnCheckedChangeListener { _, _ ->
                requireView().findViewById<AppCompatButton>(R.id.confirm_btn).isEnabled = validate()
            }
        // All three linked texts call onPrivacyClick, whichever link was tapped.
        requireView().findViewById<TextView>(R.id.privacy_txt).also {
            StringsUtil.makeSubstringAsLink(
                it,
                getString(R.string.accept_elica_privacy_policy),
                arrayListOf(getString(R.string.privacy_policy)),
                LayoutMode.LIGHT
            ) {
                mInteractionListener.onPrivacyClick()
            }
        }
        requireView().findViewById<TextView>(R.id.newsletter_txt).also {
            StringsUtil.makeSubstringAsLink(
                it,
                getString(R.string.agree_to_receive_newsletters),
                arrayListOf(getString(R.string.agree_to_receive_newsletters_link)),
                LayoutMode.LIGHT
            ) {
                mInteractionListener.onPrivacyClick()
            }
        }
        requireView().findViewById<TextView>(R.id.marketing_txt).also {
            StringsUtil.makeSubstringAsLink(
                it,
                getString(R.string.join_marketing_campaign),
                arrayListOf(getString(R.string.join_marketing_campaign_link)),
                LayoutMode.LIGHT
            ) {
                mInteractionListener.onPrivacyClick()
            }
        }

        // Starts disabled whatever the prefill; only enableBtn() or the privacy listener can turn
        // it on.
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).let {
            it.isEnabled = false
            it.setOnClickListener {
                // Checks the privacy box and validate() again at tap time, so an enabled state
                // left over from earlier edits cannot submit a form that now fails.
                if (requireView().findViewById<CheckBox>(R.id.privacy_chk).isChecked) {
                    if (validate())
                        // Values are read straight from the views. The contact reason is the
                        // SupportType name, the country label is mapped back to an ISO code or
                        // empty text, and the request and product code slots are filled by type,
                        // one of them always null.
                        mInteractionListener.onSaveForm(
                            type.name,
                            requireView().findViewById<TextInputEditText>(R.id.email_edit).text.toString(),
                            requireView().findViewById<TextInputEditText>(R.id.name_edit).text.toString(),
                            requireView().findViewById<TextInputEditText>(R.id.surname_edit).text.toString(),
                            mCountriesInfoViewModel.getCountryISOCode(
                                requireView().findViewById<AppCompatTextView>(R.id.country_txt).text.toString()
                            ) ?: "",
                            requireView().findViewById<TextInputEditText>(R.id.phone_edit).text.toString(),
                            if (type == HELP_REQUEST_STATUS)
                                requireView().findViewById<TextInputEditText>(R.id.request_code_edit).text.toString()
                            else
                                null,
                            if (type != HELP_REQUEST_STATUS)
                                requireView().findViewById<TextInputEditText>(R.id.product_code_edit).text.toString()
                            else
                                null,
                            requireView().findViewById<TextInputEditText>(R.id.message_edit).text.toString(),
                            requireView().findViewById<CheckBox>(R.id.marketing_chk).isChecked,
                            requireView().findViewById<CheckBox>(R.id.privacy_chk).isChecked,
                            requireView().findViewById<CheckBox>(R.id.newsletter_chk).isChecked,
                            file
                        )
                }
            }
        }
    }

    /**
     * Returns the form's validity and, as a side effect, sets the email error. Unlike the
     * is...Valid() helpers, it counts a text field holding only spaces as filled and does not look
     * at the country label.
     */
    private fun validate(): Boolean {
        var isValidEmail = ValidationFormat.isValidEmail(
            requireView().findViewById<TextInputEditText>(R.id.email_edit).text.toString()
        )
        // Example: "abc" sets the format error and an empty field sets the empty-field error; both
        // leave the result false.
        if (!isValidEmail) {
            isValidEmail = if (
                !requireView().findViewById<TextInputEditText>(R.id.email_edit).text.isNullOrEmpty()
                        && !ValidationFormat.isValidEmail(requireView().findViewById<TextInputEditText>(R.id.email_edit).text.toString())
            ) {
                requireView().findViewById<TextInputLayout>(R.id.email_layout).error =
                    getString(R.string.error_email_format)
                false
            } else if (requireView().findViewById<TextInputEditText>(R.id.email_edit).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.email_layout).error =
                    getString(R.string.error_empty_field)
                false
            } else {
                requireView().findViewById<TextInputLayout>(R.id.email_layout).error = null
                false
            }
        }

        val isValidName = !requireView().findViewById<TextInputEditText>(R.id.name_edit).text.isNullOrEmpty()

        val isValidSurname =
            !requireView().findViewById<TextInputEditText>(R.id.surname_edit).text.isNullOrEmpty()

        // For HELP_REQUEST_FORM and INFO_REQUEST this check reads the product code instead; any
        // type other than these and HELP_REQUEST_STATUS passes.
        val isValidRequestCode = when {
            type == HELP_REQUEST_STATUS -> {
                !requireView().findViewById<TextInputEditText>(R.id.request_code_edit).text.isNullOrEmpty()
            }
            type == SupportType.HELP_REQUEST_FORM || type == SupportType.INFO_REQUEST -> {
                !requireView().findViewById<TextInputEditText>(R.id.product_code_edit).text.isNullOrEmpty()
            }
            else -> {
                true
            }
        }

        // HELP_TO_IMPROVE hides the phone row, so the phone is not required here either.
        val isValidPhone = if (type == SupportType.HELP_TO_IMPROVE) {
            true
        } else {
            !requireView().findViewById<TextInputEditText>(R.id.phone_edit).text.isNullOrEmpty()
        }

        val isValidObject =
            !requireView().findViewById<TextInputEditText>(R.id.object_edit).text.isNullOrEmpty()

        val isValidMessage =
            !requireView().findViewById<TextInputEditText>(R.id.message_edit).text.isNullOrEmpty()

        val isValidPrivacyChk = requireView().findViewById<CheckBox>(R.id.privacy_chk).isChecked

        // All eight checks must hold; a single false blocks the submit and, from the privacy
        // listener, disables the button.
        return isValidEmail && isValidName && isValidSurname && isValidRequestCode && isValidPhone && isValidObject && isValidMessage && isValidPrivacyChk
    }

    /**
     * These helpers use isNotBlank, so text of only spaces fails them; enableBtn() and the focus
     * listeners rely on them.
     */
    private fun isNameValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.name_edit).text.toString()
            .isNotBlank()
    }

    private fun isSurnameValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.surname_edit).text.toString()
            .isNotBlank()
    }

    private fun isEmailValid(): Boolean {
        return ValidationFormat.isValidEmail(
            requireView().findViewById<TextInputEditText>(R.id.email_edit).text.toString()
        )
    }

    /**
     * Only enableBtn() uses this. The label comes from the user, the first known country, or
     * selectedCountry().
     */
    private fun isCountryValid(): Boolean {
        return requireView().findViewById<AppCompatTextView>(R.id.country_txt).text.toString()
            .isNotBlank()
    }

    private fun isProductCodeValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.product_code_edit).text.toString()
            .isNotBlank()
    }

    /**
     * Returns true for any type other than HELP_REQUEST_STATUS, because only that type shows the
     * request code row.
     */
    private fun isRequestNumberValid(): Boolean {
        return if (type == HELP_REQUEST_STATUS)
            requireView().findViewById<TextInputEditText>(R.id.request_code_edit).text.toString()
                .isNotBlank()
        else
            true
    }

    private fun isPhoneValid(): Boolean {
        // In this check the phone is not required for HELP_TO_IMPROVE.
        return if (type == SupportType.HELP_TO_IMPROVE)
            true
        else
            requireView().findViewById<TextInputEditText>(R.id.phone_edit).text.toString()
                .isNotBlank()
    }

    private fun isObjectValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.object_edit).text.toString()
            .isNotBlank()
    }

    private fun isMessageValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.message_edit).text.toString()
            .isNotBlank()
    }

    private fun isPrivacyPolicyCheckValid(): Boolean {
        return requireView().findViewById<CheckBox>(R.id.privacy_chk).isChecked
    }

    /**
     * The button is enabled only when every required helper passes, including a non-blank country
     * label and a checked privacy box. The product code is required only where validate() needs it.
     */
    private fun enableBtn() {
        // Example: for INFO_REQUEST with a blank product code the type clause is false, so the
        // button stays off. For HELP_TO_IMPROVE the clause is true whatever the product code, and
        // isPhoneValid() also passes.
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).isEnabled =
            isNameValid() &&
                    isSurnameValid() &&
                    isEmailValid() &&
                    isCountryValid() &&
                    (!(type == SupportType.HELP_REQUEST_FORM || type == SupportType.INFO_REQUEST) || isProductCodeValid()) &&
                    isRequestNumberValid() &&
                    isPhoneValid() &&
                    isObjectValid() &&
                    isMessageValid() &&
                    isPrivacyPolicyCheckValid()
    }

    /**
     * This layout holds every view id looked up through requireView() in this class.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_form
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled picks and results for other request codes.
        if (requestCode == PICKFILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            try {
                // Reads the picked document's display name from the content resolver, using only
                // the first row.
                val returnCursor =
                    requireActivity().contentResolver?.query(
                        data.data!!,
                        arrayOf(
                            OpenableColumns.DISPLAY_NAME,
                            OpenableColumns.SIZE
                        ), null, null, null
                    )
                returnCursor?.moveToFirst()
                val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val name = returnCursor?.getString(nameIndex!!)
                returnCursor?.close()
                // Copies the stream into the app's external files directory under the display
                // name, overwriting any earlier copy with the same name; use closes the input
                // stream. Example: a display name of "a/report.pdf" gives the files directory plus
                // "/report.pdf".
                file =
                    requireActivity().contentResolver?.openInputStream(data.data!!)?.use {
                        // Keep only the last path segment so the copy stays inside the app folder
                        it.toFile(
                            requireContext().getExternalFilesDir(null)!!.absolutePath + File.separator +
                                    name?.substringAfterLast('/')
                        )
                    }
                // Set only after the copy returns. If a FileNotFoundException is thrown first,
                // file and fileName keep their earlier values and the error is only printed.
                fileName = name
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the name from the last successful pick, or empty text if none succeeded.
        requireView().findViewById<TextView>(R.id.attach_txt).text = fileName ?: ""
    }

    @Throws(FileNotFoundException::class)
    private fun InputStream.toFile(path: String): File {
        val file = File(path)
        file.outputStream().use {
            this.copyTo(it)
        }

        return file
    }

    /**
     * Sets the country label without rerunning enableBtn(), so the button state catches up on the
     * next text edit or privacy toggle.
     */
    fun selectedCountry(country: String) {
        requireView().findViewById<AppCompatTextView>(R.id.country_txt).text = country
    }
}
