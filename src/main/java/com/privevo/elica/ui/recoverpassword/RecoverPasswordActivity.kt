/*
 * Runs a two-step password recovery flow in one fragment container: an email entry screen, then a
 * screen for the emailed pin and a new password. Fragment callbacks pass user input to
 * RecoverPasswordViewModel. Two LiveData observers react to its LOADING, SUCCESS and ERROR states
 * by toggling a progress overlay, changing screens or showing popups. Which fragment is in the
 * container decides whether a successful pin request moves forward or only confirms a resend. The
 * flow ends with RESULT_OK when the completion popup is confirmed, and with RESULT_CANCELED on
 * back or the toolbar close action.
 */
package com.privevo.elica.ui.recoverpassword

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.ui.PopupFragment
import com.privevo.elica.ui.util.AlertActions
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.RecoverPasswordViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class RecoverPasswordActivity : Hilt_RecoverPasswordActivity(), InsertEmailFragment.InteractionListener,
    InsertNewPasswordFragment.InteractionListener, PopupFragment.InteractionListener {

    companion object {
        const val TAG = "RecoverPasswordActivity"
        /**
         * Marks the resend popup so onPopupClickConfirm can tell it apart from the completion
         * popup, which is shown without a request code.
         */
        private const val RESEND_PIN_REQUEST_CODE = 5002
        private const val ACTION_ID_NAVIGATE_BACK = 2000
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val mViewModel: RecoverPasswordViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general)

        setupToolbar()

        // The email screen is added only on a fresh start. After recreation the fragment manager
        // restores whichever screen was showing, and adding again would stack a second fragment in
        // the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    InsertEmailFragment.instance()
                )
                .commitAllowingStateLoss()
        }

        // Observers are bound to this activity's lifecycle and attached on every onCreate, so a
        // recreated activity subscribes again.
        attachObservers()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.DARK)
                .setIconId(R.drawable.logo)
                .addCtaRight(
                    ACTION_ID_NAVIGATE_BACK,
                    text = getString(R.string.app_name),
                    iconRes = R.drawable.ic_close
                )
                .setCtaClickListener { actionId ->
                    Timber.d("on CTA clicked (id=$actionId)")
                    // Only the close action is handled; any other id is logged and ignored.
                    when (actionId) {
                        ACTION_ID_NAVIGATE_BACK -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                }
        )
    }

    private fun attachObservers() {
        mViewModel.getRequestPinLiveData().observe(this) {
            Timber.d("[requestPin Observer] status changed with status ${it.status}")
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // The same LiveData reports both the first pin request and resends. The screen
                    // that is showing tells them apart: success on the email screen advances, and
                    // success anywhere else only confirms that the email was sent.
                    if (getCurrentFragment() is InsertEmailFragment) {
                        goToFragment(
                            InsertNewPasswordFragment.instance(),
                            "InsertNewPasswordFragment"
                        )
                    } else { // pin resent from the new password screen
                        PopupFragment.instance(
                            title = getString(R.string.email_sent),
                            description = getString(R.string.email_sent_description),
                            button = getString(R.string.retry),
                            action = AlertActions.CONFIRM,
                            requestCode = RESEND_PIN_REQUEST_CODE
                        ).show(supportFragmentManager, "PopupFragment")
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
        mViewModel.getResetPasswordLiveData().observe(this) {
            Timber.d("[resetPassword Observer] status changed with status ${it.status}")
            when (it.status) {
                Resource.Status.LOADING -> {
                    Timber.d("loading")
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    Timber.d("success")
                    hideLoader()
                    PopupFragment.instance(
                        title = getString(R.string.congratulations),
                        description = getString(R.string.recovery_password_completed_description),
                        button = getString(R.string.recovery_password_completed_btn),
                        action = AlertActions.CONFIRM
                    ).show(supportFragmentManager, "PopupFragment")
                }
                Resource.Status.ERROR -> {
                    Timber.d("error")
                    hideLoader()
                    // A missing error body gives a null code, which falls through to the generic
                    // error dialog.
                    val errorCode = it.errorBody?.status
                    // A 422 is shown inline on the pin screen. If that screen is not current, the
                    // safe cast yields null and nothing is shown.
                    if (errorCode == 422) { // pin rejected
                        (getCurrentFragment() as? InsertNewPasswordFragment)?.showPinError()
                    } else {
                        DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun onEmailInserted(email: String) {
        Timber.d("onEmailInserted: $email")
        mViewModel.emailInserted(email)
    }

    override fun onNewEmailRequested() {
        Timber.d("onNewEmailRequested")
        mViewModel.resendPin()
    }

    override fun onDataInserted(pin: String, password: String) {
        Timber.d("onDataInserted")
        mViewModel.pinInserted(pin)
        mViewModel.newPasswordInserted(password)
    }

    override fun onPopupClickConfirm(popup: PopupFragment, requestCode: Int) {
        Timber.d("onClickConfirm")
        // Confirming the resend popup clears the old pin so a new one can be typed, and the flow
        // stays open. Any other request code finishes with RESULT_OK.
        if (requestCode == RESEND_PIN_REQUEST_CODE) {
            (getCurrentFragment() as? InsertNewPasswordFragment)?.clearPin()
            popup.dismiss()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Back always closes the whole flow. Screens are swapped without a back stack, so there is no
     * previous screen to return to.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finish() {
        // Every exit path goes through this override, so the view model is told before the
        // activity finishes, whatever result was set.
        mViewModel.onCloseFlowRequested()
        super.finish()
    }

    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    private fun goToFragment(f: Fragment, tag: String) {
        // The screen is replaced without adding to the back stack. It is committed allowing state
        // loss because it is triggered from an asynchronous observer, which may fire after state
        // is saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f, tag)
            .commitAllowingStateLoss()
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
    }

    private fun showLoader() {
        // Every loading state hides the keyboard before showing the overlay; hideLoader does not
        // bring the keyboard back.
        hideKeyboard()
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }
}
