/*
 * Builds a screen that asks for one line of input, either a code (NUMBER mode) or a name (TEXT
 * mode), and hands what the user confirms to the hosting activity. The companion's instance()
 * packs the title, description, hint, mode and request code, plus an optional length, regex and
 * error message, into the arguments Bundle. initUI() reads them back and picks setInsertCode() or
 * setInsertNickName(). Each mode attaches a TextWatcher that sets the next button through
 * isFieldValid(). Each click sends the text and the request code to the activity's
 * InteractionListener, which set() must have stored first.
 */
package com.privevo.elica.ui.addappliance

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privevo.elica.Constants
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.ui.LayoutMode
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InputEnterFragment : Hilt_InputEnterFragment() {
    /**
     * instance() always stores one of these values, with TEXT as the default; if the entry were
     * absent, neither setup branch in initUI would run and the next button would get no click
     * listener.
     */
    enum class InputMode {
        NUMBER,
        TEXT,
    }

    companion object {
        const val TAG = "InputEnterFragment"
        /**
         * These argument keys are read only inside this class. The three optional entries are
         * written only when non-null, so readers fall back to their defaults.
         */
        private const val KEY_BUNDLE_INPUT = "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_INPUT"
        private const val KEY_BUNDLE_TITLE = "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_HINT =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_HINT"
        private const val KEY_BUNDLE_REQUEST_CODE =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_REQUEST_CODE"
        private const val KEY_BUNDLE_MAX_FIELD_LENGTH =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_MAX_FIELD_LENGTH"
        private const val KEY_BUNDLE_FIELD_VALIDATION_REGEX =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_FIELD_VALIDATION_REGEX"
        private const val KEY_BUNDLE_FIELD_VALIDATION_ERROR_MSG =
            "com.privevo.elica.ui.ManuallyEnterCodeFragment.KEY_BUNDLE_FIELD_VALIDATION_ERROR_MSG"

        /**
         * Example: instance(title = "T", description = "D", hint = "H") stores mode TEXT and
         * request code -1 but no length, regex or error entries. The field then gets the
         * PRODUCT_NAME_LENGTH limit and every input passes isFieldValid().
         */
        fun instance(
            inputMode: InputMode = InputMode.TEXT,
            title: String,
            description: String,
            hint: String,
            requestCode: Int = -1,
            maxFieldLength: Int? = null,
            fieldValidatorRegex: String? = null,
            fieldValidationErrorMessage: String? = null,
        ): InputEnterFragment {
            val fragment = InputEnterFragment()
            val args = Bundle()
            args.putSerializable(KEY_BUNDLE_INPUT, inputMode)
            args.putString(KEY_BUNDLE_TITLE, title)
            args.putString(KEY_BUNDLE_DESCRIPTION, description)
            args.putString(KEY_BUNDLE_HINT, hint)
            if (maxFieldLength != null) {
                args.putInt(KEY_BUNDLE_MAX_FIELD_LENGTH, maxFieldLength)
            }
            // The request code is always stored, even the default -1, so every callback receives
            // an int; -1 is also the fallback when arguments are missing at click time.
            args.putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            if (fieldValidatorRegex != null) {
                args.putString(KEY_BUNDLE_FIELD_VALIDATION_REGEX, fieldValidatorRegex)
            }
            if (fieldValidationErrorMessage != null) {
                args.putString(KEY_BUNDLE_FIELD_VALIDATION_ERROR_MSG, fieldValidationErrorMessage)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The hosting activity implements this. The input is null when the user skips, or submits an
     * empty name in TEXT mode. The requestCode echoes the value given to instance(), so one
     * activity can tell several uses apart.
     */
    interface InteractionListener {
        fun onInputEnterInserted(input: String?, requestCode: Int)
    }

    /**
     * Assigned in set(); because the property is lateinit, a click handled before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun getLayout(): Int {
        return R.layout.fragment_input_enter
    }

    override fun set() {
        // Only the activity is checked, not a parent fragment, so hosting this inside another
        // fragment fails here with a RuntimeException.
        mInteractionListener = if (requireActivity() is InteractionListener) {
            requireActivity() as InteractionListener
        } else {
            throw RuntimeException(
                context.toString() +
                        " must implement InputEnterFragment.InteractionListener"
            )
        }
    }

    override fun ready() {
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<AppCompatTextView>(R.id.title_tv).text =
            arguments?.getString(KEY_BUNDLE_TITLE, "") ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.description_tv).text =
            arguments?.getString(KEY_BUNDLE_DESCRIPTION, "") ?: ""
        // In TEXT mode this hint is set again from the same argument, there without the
        // empty-string fallback.
        requireView().findViewById<TextInputEditText>(R.id.insert_code_et).hint =
            arguments?.getString(KEY_BUNDLE_HINT) ?: ""

        arguments?.let { args ->
            val maxLength = args.getInt(
                KEY_BUNDLE_MAX_FIELD_LENGTH
            )
            // The NUMBER and TEXT setups below replace this whole filter array, so in those modes
            // the limit that holds is the one they set from this argument, or 12 or 15 without it.
            requireView().findViewById<TextInputEditText>(R.id.insert_code_et).filters +=
                InputFilter.LengthFilter(maxLength)
        }

        // getSerializable returns the stored enum constant, so == compares it against the enum
        // values directly.
        val inputMode = requireArguments().getSerializable(KEY_BUNDLE_INPUT)
        if (inputMode == InputMode.NUMBER) {
            setInsertCode()
        } else if (inputMode == InputMode.TEXT) {
            setInsertNickName()
        }
    }

    private fun setInsertCode() {
        requireView().findViewById<TextInputEditText>(R.id.insert_code_et).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            filters = arrayOf(InputFilter.LengthFilter(arguments?.getInt(KEY_BUNDLE_MAX_FIELD_LENGTH, Constants.PRODUCT_CUID_LENGTH) ?: Constants.PRODUCT_CUID_LENGTH))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The button follows the regex check alone, so a regex that accepts partial
                    // codes can enable it before the code reaches full length.
                    enableCodeBtn()
                    // The error is updated only when the text has exactly PRODUCT_CUID_LENGTH
                    // characters, so shorter text leaves any earlier error on screen. With no
                    // error-message argument, the error is cleared even for invalid input.
                    if (requireView().findViewById<TextInputEditText>(R.id.insert_code_et).text?.length == Constants.PRODUCT_CUID_LENGTH) {
                        requireView().findViewById<TextInputLayout>(R.id.insert_code_layout).error =
                            if (isFieldValid()) null else arguments?.getString(KEY_BUNDLE_FIELD_VALIDATION_ERROR_MSG)
                    }
                }
            })
        }

        requireView().findViewById<AppCompatImageView>(R.id.image_tv).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            // The raw text is sent as it stands, empty string included; unlike TEXT mode, an empty
            // field is not turned into null.
            mInteractionListener.onInputEnterInserted(
                requireView().findViewById<TextInputEditText>(
                    R.id.insert_code_et
                ).text.toString(),
                arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1
            )
        }
    }


    private fun setInsertNickName() {
        requireView().findViewById<TextInputEditText>(R.id.insert_code_et).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            filters = arrayOf(InputFilter.LengthFilter(arguments?.getInt(KEY_BUNDLE_MAX_FIELD_LENGTH, Constants.PRODUCT_NAME_LENGTH) ?: Constants.PRODUCT_NAME_LENGTH))
            hint = arguments?.getString(KEY_BUNDLE_HINT)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableTextBtn()
                }
            })
        }

        // Runs once before any typing, so the button starts in the state the regex gives for an
        // empty field. It starts disabled for a pattern such as ".+" and enabled when no regex was
        // passed.
        enableTextBtn()
        requireView().findViewById<AppCompatButton>(R.id.next_bg).setOnClickListener {
            mInteractionListener.onInputEnterInserted(
                getInsertedNickname(),
                arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1
            )
        }

        requireView().findViewById<AppCompatTextView>(R.id.skip_link).visibility = View.VISIBLE
        // Skipping reports a null input to the listener
        StringsUtil.makeStringAsLink(
            requireView().findViewById(R.id.skip_link),
            resources.getString(R.string.skip),
            LayoutMode.LIGHT,
        ) {
            // The request code goes out here too, so the listener can tell which use was skipped.
            mInteractionListener.onInputEnterInserted(
                null,
                arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1
            )
        }
    }

    private fun getInsertedNickname(): String? {
        val text =
            requireView().findViewById<TextInputEditText>(R.id.insert_code_et).text.toString()
        // Whitespace-only text is not empty, so it is passed on unchanged; only a zero-length
        // field becomes null, the same value the skip link reports.
        return if (text.isEmpty()) null else text
    }

    private fun enableCodeBtn() {
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled =
            isFieldValid()
    }

    private fun enableTextBtn() {
        requireView().findViewById<AppCompatButton>(R.id.next_bg).isEnabled =
            isFieldValid()
    }

    private fun isProductCUIDValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.insert_code_et).text!!.length == Constants.PRODUCT_CUID_LENGTH
    }

    private fun isProductNameValid(): Boolean {
        return !requireView().findViewById<TextInputEditText>(
            R.id.insert_code_et
        ).text!!.isBlank()
    }

    // Without a validation regex any input is accepted
    private fun isFieldValid(): Boolean {
        // Kotlin's matches requires the whole text to match: with regex "[0-9]{4}", "1234" passes
        // but "12345" and "12a4" fail. The return inside let leaves isFieldValid directly.
        // toRegex() throws PatternSyntaxException on a malformed pattern, and the pattern is
        // compiled again on every call.
        arguments?.let { args ->
            args.getString(KEY_BUNDLE_FIELD_VALIDATION_REGEX)?.toRegex()
                ?.let {
                    return requireView().findViewById<TextInputEditText>(
                        R.id.insert_code_et
                    ).text!!.matches(it)
                }
        }
        // Also reached when the fragment has no arguments at all.
        return true
    }
}
