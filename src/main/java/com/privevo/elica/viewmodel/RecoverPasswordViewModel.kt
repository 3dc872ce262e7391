/*
 * Runs password recovery in two stages, each with its own MediatorLiveData. First an email
 * triggers a pin request, then a pin and a new password trigger a reset. When the session is not
 * logged in, a token is fetched first, and the pin request starts only after that token source
 * reports success. Each stage reads values stored by an earlier call: emailInserted must come
 * before resendPin, and pinInserted before newPasswordInserted, or reading the lateinit field
 * throws.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.Resource.Status.ERROR
import com.privevo.elica.Resource.Status.SUCCESS
import com.privevo.elica.SessionManager
import com.privevo.elica.repository.RecoverPasswordRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class RecoverPasswordViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val recoverPasswordRepo: RecoverPasswordRepoInterface
) :
    ViewModel() {

    /**
     * Recover password: request pin
     */

    private lateinit var _email: String
    private lateinit var _pin: String
    /**
     * The locale is read once at construction, so a later locale change does not reach pin
     * requests.
     */
    private val _locale: String = AndroidUtil.getCurrentLocale(context).toString()
    private val mRequestPinLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()

    fun emailInserted(email: String) {
        _email = email
        requestPin()
    }

    fun resendPin() {
        requestPin()
    }

    fun getRequestPinLiveData(): LiveData<Resource<RemoteResponse<Void>>> {
        return mRequestPinLiveData
    }

    private fun requestPin() {
        //Checking initial token
        if (!sessionManager.isLoggedIn()) {
            Timber.d("token NOT present yet")
            val LDToken = recoverPasswordRepo.getToken()
            // The token source stays attached through loading and error updates and is removed
            // only on success, so a later success after an error still leads to sendPin.
            mRequestPinLiveData.addSource(LDToken) { tokenData ->
                when (tokenData.status) {
                    SUCCESS -> {
                        mRequestPinLiveData.removeSource(LDToken)
                        // _email is read when the token arrives, so it holds the latest value
                        // passed to emailInserted.
                        sendPin(_email, _locale)
                    }
                    ERROR -> mRequestPinLiveData.setValue(
                        Resource.error(
                            tokenData.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                        )
                    )
                    else -> mRequestPinLiveData.setValue(Resource.loading())
                }
            }
        } else {
            Timber.d("token alredy present")
            sendPin(_email, _locale)
        }
    }

    private fun sendPin(
        email: String,
        locale: String
    ) {
        val LDSendPin = recoverPasswordRepo.requestPin(email, locale)
        // Every update from this source is forwarded unchanged, and the source is never removed
        // here.
        mRequestPinLiveData.addSource(LDSendPin) { sendPinData ->
            mRequestPinLiveData.setValue(sendPinData)
        }
    }

    /**
     * Recover password: reset password
     */

    fun pinInserted(pin: String) {
        _pin = pin
    }

    fun newPasswordInserted(password: String) {
        resetPassword(_pin, password)
    }

    private val _mResetPasswordLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()

    fun getResetPasswordLiveData(): LiveData<Resource<RemoteResponse<Void>>> {
        return _mResetPasswordLiveData
    }

    private fun resetPassword(
        pin: String,
        password: String
    ) {

        val LDResetPassword = recoverPasswordRepo.resetPassword(pin, password)
        // Reset results are forwarded the same way as pin results: unchanged, with the source left
        // attached.
        _mResetPasswordLiveData.addSource(LDResetPassword) { passwordData ->
            _mResetPasswordLiveData.setValue(passwordData)
        }
    }

    /**
     * Reset session on close
     */

    fun onCloseFlowRequested() {
        sessionManager.reset()
    }

}
