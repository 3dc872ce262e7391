/*
 * Drives a login screen: it checks the username as an email and the password as non-empty, enables
 * the login button only when both pass, and sends the credentials plus the remember-me flag to the
 * activity-scoped LoginViewModel. The LiveData returned by performLogin is observed with the view
 * lifecycle. loginObserver maps each Resource status to a loader, a callback on the host activity,
 * or an error shown in a popup, a dialog or on the input layouts. Navigation goes through
 * InteractionListener, which set() requires the host activity to implement.
 */
package com.privevo.elica.ui.login

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.privevo.elica.DialogUtils
import com.privevo.elica.ProgressBarUtil
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.ValidationFormat
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    /**
     * Each getter looks the view up again on every access through requireView(), so these may only
     * be read while the fragment's view exists.
     */
    private val username_et: EditText get() = requireView().findViewById(R.id.username_et)
    private val username_layout: TextInputLayout get() = requireView().findViewById(R.id.username_layout)
    private val password_et: EditText get() = requireView().findViewById(R.id.password_et)
    private val password_layout: TextInputLayout get() = requireView().findViewById(R.id.password_layout)
    private val remember_me_check: CheckBox get() = requireView().findViewById(R.id.remember_me_check)
    private val login_btn: Button get() = requireView().findViewById(R.id.login_btn)
    private val forgot_password_tv: TextView get() = requireView().findViewById(R.id.forgot_password_tv)
    private val create_account_btn: TextView get() = requireView().findViewById(R.id.create_account_btn)
    private val demo_btn: TextView get() = requireView().findViewById(R.id.demo_btn)


    /**
     * Holds the host activity as cast in set(); reading it before set() has run throws because it
     * is lateinit.
     */
    private lateinit var mInteractionListener: InteractionListener
    /**
     * Scoped to the host activity, so any other fragment of that activity asking for
     * LoginViewModel this way gets the same instance, built by viewModelFactory.
     */
    private val mViewModel by activityViewModels<LoginViewModel> { viewModelFactory }

    /**
     * Replaced on each login click with the LiveData returned by performLogin.
     */
    private var mUserInfoLiveData: LiveData<Resource<User>>? = null

    interface InteractionListener {
        fun onCreateAccountClicked()
        fun onForgotPassword()
        fun onUserLoggedIn(areLegalClausesAccepted: Boolean)
        /**
         * Receives the text in the username field when the server answers 401.
         */
        fun onUserInactive(user: String)
        fun onDemoModeClicked()
    }

    override fun getLayout() = R.layout.fragment_login

    override fun set() {
        // A host activity that does not implement InteractionListener makes this throw, so the
        // mismatch shows up when set() runs rather than on a later click.
        mInteractionListener =
            requireActivity() as? InteractionListener ?: throw RuntimeException("$context must implement LoginFragment.InteractionListener")
    }

    override fun ready() {
        login_btn.setOnClickListener {
            // Field values are read at click time, not cached.
            mUserInfoLiveData = mViewModel.performLogin(
                username = username_et.text.toString(),
                password = password_et.text.toString(),
                rememberMeEnabled = remember_me_check.isChecked
            )
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
            // loginObserver does not reach its requireView-based lookups after that.
            mUserInfoLiveData?.observe(viewLifecycleOwner, loginObserver)
        }

        forgot_password_tv.setOnClickListener { mInteractionListener.onForgotPassword() }
        create_account_btn.setOnClickListener { mInteractionListener.onCreateAccountClicked() }
        demo_btn.setOnClickListener {
            // Demo mode is stored in the view model before the activity is told, so the activity
            // already sees it active when it reacts.
            mViewModel.setAppMode(isDemoModeActive = true)
            mInteractionListener.onDemoModeClicked()
        }

        setupInputFields()
    }

    private fun setupInputFields() {
        // The error is refreshed only when focus leaves the field: blank text gives
        // error_empty_field, non-blank text that fails isValidEmail gives error_email_format, and
        // a valid email clears it; two spaces count as blank, so they get the empty-field message
        // rather than the format one.
        username_et.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) username_layout.error =
                if (username_et.text.isNullOrBlank().not() && !isEmailValid())
                    getString(R.string.error_email_format)
                else if (username_et.text.isNullOrBlank())
                    getString(R.string.error_empty_field)
                else
                    null
        }
        username_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs after every edit, so the button follows both fields as the user types, apart
            // from the focus-based error messages.
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })

        // Same focus-loss pattern as the username, but the only check is emptiness.
        password_et.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) password_layout.error =
                (if (isPasswordValid()) null else
                    getString(R.string.error_empty_field))
        }
        password_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })
    }

    private fun enableBtn() {
        // Both checks must pass; a password of only spaces counts as non-empty and so satisfies
        // its half.
        login_btn.isEnabled = isEmailValid() && isPasswordValid()
    }

    private fun isEmailValid() = ValidationFormat.isValidEmail(username_et.text.toString())

    private fun isPasswordValid() = password_et.text.toString().isNotEmpty()

    /**
     * Created at construction, so it already exists when ready() attaches it, and the same
     * instance observes every LiveData returned by performLogin.
     */
    private val loginObserver = Observer<Resource<User>> {
        Timber.d("[LoginFragment Observer] loginObserver changed with status ${it.status}")
        when (it.status) {
            Resource.Status.LOADING -> {
                // display progress dialog
                ProgressBarUtil.showLoader(activity as AppCompatActivity, requireContext())
            }
            Resource.Status.SUCCESS -> {
                // user is ok
                ProgressBarUtil.hideLoader(activity as AppCompatActivity)
                // The host decides where to go next from whether the view model reports the terms
                // and conditions as valid.
                mInteractionListener.onUserLoggedIn((mViewModel.areTermsAndCondsValid()))
            }
            Resource.Status.ERROR -> {
                // error
                ProgressBarUtil.hideLoader(activity as AppCompatActivity)
                // Branches on the status carried in the error body; a missing errorBody yields
                // null and falls through to the generic dialog.
                when(it.errorBody?.status) {
                    503 -> {
                        PopupFragment.instance(
                            title = requireContext().getString(R.string.ops),
                            description = requireContext().getString(R.string.error_server),
                            button = requireContext().getString(R.string.close),
                            action = AlertActions.DISMISS,
                        ).show(parentFragmentManager, "PopupFragment")
                    }
                    401 -> {
                        val user = username_et.text.toString()
                        // The username text is read when the error arrives, so edits made while
                        // loading are what the activity receives.
                        mInteractionListener.onUserInactive(user)
                    }
                    400 -> genericLoginError()
                    else -> DialogUtils.showGenericErrorDialog(requireContext(),requireActivity().supportFragmentManager)
                }
            }
            // A null status is ignored and leaves the loader as it was.
            null -> {
            }
        }
    }

    private fun genericLoginError() {
        // A single space puts the username layout into error state with no visible message, so
        // both fields are marked while only the password layout shows the login_error text.
        username_layout.error = " "
        password_layout.error = getString(R.string.login_error)
    }

    companion object {
        const val TAG = "LoginFragment"

        fun instance() = LoginFragment()
    }
}
