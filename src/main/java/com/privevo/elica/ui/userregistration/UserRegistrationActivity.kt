/*
 * Runs a two-step account registration screen: depending on the creation mode in the launching
 * intent, it opens either the user-data form or the PIN entry fragment. Fragment callbacks pass
 * form data, the country choice, the PIN and resend requests to the registration and countries
 * view models. Three LiveData observers turn their loading, success and error states into a
 * progress overlay, fragment swaps and popups. Popup confirmations come back by request code and
 * either close the flow with RESULT_OK or RESULT_CANCELED or clear the PIN. The email and the
 * chosen country name are kept as activity state between these steps, and the close button, back
 * press and closing popups all end the flow through finish().
 */
package com.privevo.elica.ui.userregistration

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.SelectionPopup
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.util.LinkType
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.ui.webview.WebViewFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import com.privevo.elica.viewmodel.UserRegistrationViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Implements the listener interfaces of both registration fragments, the web view fragment and
 * both popup types, so each of them can call back into this activity.
 */
@AndroidEntryPoint
class UserRegistrationActivity : Hilt_UserRegistrationActivity(),
    InsertUserDataFragment.InteractionListener,
    InsertPinFragment.InteractionListener,
    WebViewFragment.InteractionListener,
    PopupFragment.InteractionListener,
    SelectionPopup.InteractionListener {

    /**
     * ACTIVE_USER goes straight to PIN entry using the email from the intent; NEW_USER, and any
     * missing or unreadable mode, opens the user-data form.
     */
    enum class CreationMode {
        NEW_USER,
        ACTIVE_USER
    }

    /**
     * Set from the intent in ACTIVE_USER mode, or when the form is submitted; onNewEmailRequested
     * reads it, so it must be assigned before a resend is requested or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var email: String

    companion object {
        const val TAG = "InsertUserDataActivity"

        private const val KEY_BUNDLE_CREATION_MODE =
            "com.privevo.elica.ui.InsertUserDataActivity.KEY_BUNDLE_CREATION_MODE"
        private const val KEY_BUNDLE_EMAIL =
            "com.privevo.elica.ui.InsertUserDataActivity.KEY_BUNDLE_EMAIL"

        /**
         * The enum goes into the intent as a Serializable extra; email defaults to empty and is
         * read back only in ACTIVE_USER mode.
         */
        fun getIntent(
            context: Context,
            creationMode: CreationMode,
            email: String = ""
        ): Intent {
            return Intent(context, UserRegistrationActivity::class.java).apply {
                putExtra(KEY_BUNDLE_CREATION_MODE, creationMode)
                putExtra(KEY_BUNDLE_EMAIL, email)
            }
        }

        /**
         * Request codes tag each popup so onPopupClickConfirm can tell which one was confirmed; a
         * popup built with -1 matches no branch.
         */
        private const val ACCOUNT_ACTIVATION_REQUEST_CODE = 4001
        private const val RESEND_PIN_REQUEST_CODE = 4002
        private const val COUNTRIES_ERROR_REQUEST_CODE = 4003
    }

    /**
     * Both view models come from the same factory; the countries one supplies the country list,
     * ISO codes and legal links.
     */
    private val mViewModel: UserRegistrationViewModel by viewModels { viewModelFactory }
    private val mCountriesInfoViewModel: CountriesInfoViewModel by viewModels { viewModelFactory }
    /**
     * Display name picked in the selection popup; it stays empty until the user picks a country,
     * and it is used to preselect, to look up the ISO code and to look up the terms and privacy
     * links.
     */
    private var countryName: String = ""

    override fun getLayout(): Int {
        return R.layout.activity_general
    }

    override fun ready() {
        setupToolbar()
        // API 33 and later use the typed getSerializable; older versions use the untyped call with
        // a safe cast, so a missing or wrong extra yields null.
        val creationMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getIntent().extras?.getSerializable(
                KEY_BUNDLE_CREATION_MODE,
                CreationMode::class.java
            ) else getIntent().extras?.getSerializable(KEY_BUNDLE_CREATION_MODE) as? CreationMode
        if (creationMode == CreationMode.ACTIVE_USER) {
            // If the email extra is missing, calling toString() on the null result gives the text
            // "null" instead of throwing.
            email = intent.extras?.getString(KEY_BUNDLE_EMAIL).toString()
            goToFragment(InsertPinFragment.instance(), "InsertPinFragment")
        } else {
            goToFragment(InsertUserDataFragment.instance(), "InsertPinFragment")
        }

        // Observers are attached after the first fragment is added, and they stay bound to this
        // activity's lifecycle.
        attachObservers()


        //Verify if all countries are available
        val countries = mCountriesInfoViewModel.allCountries

        //Show error popup and exit from the activity
        if (countries.isNullOrEmpty()) {
            // The country check runs after the fragment is shown, so this popup sits on top of it;
            // confirming it uses COUNTRIES_ERROR_REQUEST_CODE, which cancels and finishes the
            // activity.
            PopupFragment.instance(
                title = getString(R.string.ops),
                description = getString(R.string.generic_error_message),
                button = getString(R.string.close),
                action = AlertActions.CONFIRM,
                requestCode = COUNTRIES_ERROR_REQUEST_CODE
            ).show(supportFragmentManager, "PopupFragment")
        }
    }

    /*--------------------------------------------------------------------------------------------*/

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.DARK)
                .setIconId(R.drawable.logo)
                .addCtaRight(
                    Constants.TOOLBAR_CTA_CLOSE,
                    getString(R.string.app_name),
                    R.drawable.ic_close
                )
                .setCtaClickListener { id: Int ->
                    Timber.d("on CTA clicked (id=$id)")

                    // Only the close CTA is handled, and it cancels the whole flow; other ids are
                    // logged and ignored.
                    when (id) {
                        Constants.TOOLBAR_CTA_CLOSE -> {
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                }
        )


    }

    private fun attachObservers() {
        mViewModel.accountCreationLiveData.observe(this) {
            Timber.d("[accountDataInserted Observer] status changed with status ${it.status}")
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    //Move to the pin insertion screen
                    goToFragment(InsertPinFragment.instance(), "InsertPinFragment")
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    //Check error
                    if (it.errorBody != null) {
                        // A 422 status in the error body is shown as email already in use, and any
                        // other status gets the generic message.
                        val errorMessage = if (it.errorBody?.status == 422) {
                            getString(R.string.error_email_already_use)
                        } else {
                            getString(R.string.generic_error_message)
                        }

                        // DISMISS with request code -1, so confirming it runs no branch in
                        // onPopupClickConfirm and the user stays on the form.
                        PopupFragment.instance(
                            getString(R.string.ops),
                            errorMessage,
                            getString(R.string.close),
                            AlertActions.DISMISS,
                            -1
                        ).show(supportFragmentManager, "PopupFragment")
                    } else {
                        // When the error result carries no error body, the shared generic error
                        // dialog is used instead of a popup.
                        DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                    }

                }
            }

        }

        //Show a new email sent dialog
        mViewModel.requestPinLiveData.observe(this) {
            Timber.d("[resendPin Observer] status changed with status ${it.status}")

            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {

                    hideLoader()
                    // Confirming this popup sends RESEND_PIN_REQUEST_CODE back, which clears the
                    // PIN field and keeps the user on PIN entry.
                    PopupFragment.instance(
                        getString(R.string.email_sent),
                        getString(R.string.email_sent_description),
                        getString(R.string.retry),
                        AlertActions.CONFIRM,
                        RESEND_PIN_REQUEST_CODE
                    ).show(supportFragmentManager, "PopupFragment")
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)


                }
            }

        }

        mViewModel.accountActivationLiveData.observe(this) {
            Timber.d("[pinInserted Observer] status changed with status ${it.status}")

            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                // Confirming the completion popup sends ACCOUNT_ACTIVATION_REQUEST_CODE back,
                // which finishes with RESULT_OK.
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    //Registration completed
                    PopupFragment.instance(
                        getString(R.string.congratulations),
                        getString(R.string.create_account_completed_description),
                        getString(R.string.create_account_completed_btn),
                        AlertActions.CONFIRM,
                        ACCOUNT_ACTIVATION_REQUEST_CODE
                    ).show(supportFragmentManager, "PopupFragment")

                }
                Resource.Status.ERROR -> {
                    hideLoader()

                    //Verify error

                    val errorCode = it.errorBody?.code
                    // Compared ignoring case; a null code makes the check false and falls through
                    // to the generic dialog, and the PIN error is shown only if the PIN fragment
                    // is current.
                    if (errorCode?.equals("INVALID_PIN", true) == true) {
                        (getCurrentFragment() as? InsertPinFragment)?.showPinError()
                    } else {
                        //Generic error
                        DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                    }


                }
            }

        }
    }

    //--------------------InsertUserDataFragment callbacks-----------------------------------------
    override fun onUserDataInserted(
        firstname: String?,
        lastname: String?,
        email: String,
        password: String,
        termsAndCondsAccepted: Boolean,
        privacyPolicyAccepted: Boolean,
        promotionalOffersAccepted: Boolean
    ) {
        // trimMargin strips each line up to its leading | so the multi-line log reads as one
        // block.
        Timber.d(
            """onUserDataInserted: firstname=$firstname, lastname=$lastname, email=$email, 
                | country=$countryName, termsAndCondsAccepted=$termsAndCondsAccepted, 
                | privacyPolicyAccepted=$privacyPolicyAccepted, 
|               ! promotionalOffersAccepted=$promotionalOffersAccepted""".trimMargin()
        )

        // Kept so a later PIN resend can reuse the address.
        this.email = email
        // The ISO code can be null, for example while countryName is still empty, and is then sent
        // as an empty string.
        val countryCode = mCountriesInfoViewModel.getCountryISOCode(countryName)
        //Send the registration data to the viewModel
        mViewModel.accountDataInserted(
            email = email,
            firstName = firstname,
            lastName = lastname,
            country = countryCode ?: "",
            password = password,
            acceptedAdvertising = promotionalOffersAccepted,
            acceptedTerms = privacyPolicyAccepted,
            acceptedTermsClauses = termsAndCondsAccepted
        )

    }

    /**
     * Opens the selection popup with the known country names, or an empty list if they are null,
     * and preselects the current choice.
     */
    override fun onCountryClicked() {
        //Show the country selection popup

        val title = getString(R.string.select_a_country)

        val countries = mCountriesInfoViewModel.allCountriesNames

        SelectionPopup.instance(
            title = title,
            listItem = countries ?: arrayListOf(),
            selected = countryName
        ).show(supportFragmentManager, "SelectionPopup")
    }


    //--------------------------------------------------------------------------------------------

    override fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int) {
        //Store the selected country
        countryName = itemSelected

        //Notify the fragment
        val fragment =
            getCurrentFragment() as? InsertUserDataFragment

        // When the form fragment is not current, the cast gives null and the choice is only stored
        // in countryName.
        fragment?.countrySelected(itemSelected)
    }


    //InsertUserDataFragment onClick -> invokes when the user press "Terms and conditions" or "Privacy policy" links
    override fun onLinkClick(which: LinkType) {
        // Links are looked up by the current country name, and toString() turns a null link into
        // the text "null" before it reaches the web view intent.
        when (which) {
            LinkType.TERMS_AND_CONDITIONS -> {
                startActivity(
                    WebViewActivity.getIntent(
                        this,
                        LayoutMode.LIGHT,
                        getString(R.string.terms_and_conditions),
                        mCountriesInfoViewModel.getTermsAndConditionsLink(countryName)
                            .toString(),
                    )
                )

            }
            LinkType.PRIVACY_POLICY -> {
                startActivity(
                    WebViewActivity.getIntent(
                        this,
                        LayoutMode.LIGHT,
                        getString(R.string.privacy_policy),
                        mCountriesInfoViewModel.getPrivacyPolicyLink(countryName).toString(),
                    )
                )
            }
        }
    }

    /**
     * Resends using the stored email; the requestPinLiveData observer shows the result.
     */
    override fun onNewEmailRequested() {
        //User has requested a new pin on the email
        Timber.d("onNewEmailRequested")
        mViewModel.resendPin(email)

    }

    /**
     * Only hides the keyboard; the PIN is submitted separately through onPinConfirmed.
     */
    override fun onPinInserted() {
        hideKeyboard()
    }

    override fun onPinConfirmed(pin: String) {
        Timber.d("onPinInserted: $pin")
        //Send request to the viewModel
        mViewModel.pinInserted(pin)
    }

    //-------------------------------------UTILITIES--------------------------------------------
    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        Timber.d("onClickConfirm")
        // Dispatches on the request code given when the popup was built; unknown codes, including
        // -1, do nothing.
        when (requestCode) {
            ACCOUNT_ACTIVATION_REQUEST_CODE -> {
                setResult(RESULT_OK)
                finish()
            }
            // The popup is dismissed by hand here because this branch, unlike the others, does not
            // finish the activity.
            RESEND_PIN_REQUEST_CODE -> {
                (getCurrentFragment() as? InsertPinFragment)?.clearPin()
                popup.dismiss()
            }
            COUNTRIES_ERROR_REQUEST_CODE -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Back always cancels the whole flow; it never returns from PIN entry to the form.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed")
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Every exit goes through here, so the view model is told the flow is closing before the
     * activity finishes.
     */
    override fun finish() {
        mViewModel.onCloseFlowRequested()
        super.finish()
    }

    private fun hideKeyboard() {
        val inputMethodManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus is null when no view has focus, so a new View is used in its place to
        // supply a window token.
        inputMethodManager.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
    }

    /**
     * Paired with hideLoader, which is called in every SUCCESS and ERROR branch, so the overlay is
     * cleared once each request ends.
     */
    private fun showLoader() {
        hideKeyboard()
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        // GONE removes the progress overlay from the layout rather than only hiding it.
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }


}
