/*
 * Drives three registration steps: account creation, PIN resend and account activation. Each step
 * publishes to its own MediatorLiveData of Resource. When the user is not logged in, each step
 * first subscribes to the repository's token LiveData and republishes its intermediate states as
 * LOADING. On SUCCESS it detaches the token source and makes the real repository call, and on
 * ERROR it detaches and publishes an error. Once the real call's LiveData is attached, its
 * emissions are forwarded to observers of the matching getter. The locale string is computed once
 * and sent with account creation and PIN requests.
 */
package com.privevo.elica.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.privevo.elica.AndroidUtil
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.repository.UserRegistrationRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import timber.log.Timber

class UserRegistrationViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val userRegistrationRepo: UserRegistrationRepoInterface
) : ViewModel() {

    /**
     * Fixed at construction, so a device locale change while this view model lives is not
     * reflected in later requests.
     */
    private val _locale : String
    /**
     * Each mediator gathers one step's token and request states; observers see it only through the
     * read-only getter below it.
     */
    private val mAccountCreationLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()
    private val mRequestPinLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()
    private val _mAccountActivationLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()

    init{
        _locale = AndroidUtil.getCurrentLocale(context).toString()
    }

    fun accountDataInserted(email: String, firstName: String?, lastName: String?, country: String,
                            password: String, acceptedAdvertising: Boolean,
                            acceptedTerms: Boolean, acceptedTermsClauses: Boolean) {
        // Without a login a token is fetched first, and createAccount starts only from the token's
        // SUCCESS callback, so the request follows token retrieval.
        if (!sessionManager.isLoggedIn()) {
            Timber.d("token NOT present yet")
            val token = userRegistrationRepo.getToken()
            // The token source stays attached until SUCCESS or ERROR; until then every emission is
            // shown as LOADING.
            mAccountCreationLiveData.addSource(token) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        // Detaching before createAccount stops a later token emission from
                        // starting a second account request.
                        mAccountCreationLiveData.removeSource(token)
                        createAccount(
                            _locale, email, firstName,
                            lastName, country, password, acceptedAdvertising,
                            acceptedTerms, acceptedTermsClauses
                        )
                    }
                    Resource.Status.ERROR -> {
                        mAccountCreationLiveData.removeSource(token)
                        val errorBody = resource.errorBody
                        // A null error body is replaced by the generic one, so observers get a
                        // non-null error payload from the token step.
                        mAccountCreationLiveData.setValue(
                            Resource.error(
                                errorBody
                                    ?: RemoteErrorBody.getGenericErrorBody()
                            )
                        )
                    }
                    else ->                         //LOADING
                        mAccountCreationLiveData.setValue(Resource.loading())
                }
            }
        } else {
            // Already logged in: the token step is skipped and creation starts at once.
            Timber.d("token alredy present")
            createAccount(
                _locale, email, firstName,
                lastName, country, password, acceptedAdvertising,
                acceptedTerms, acceptedTermsClauses
            )
        }
    }

    val accountCreationLiveData: LiveData<Resource<RemoteResponse<Void>>>
        get() = mAccountCreationLiveData

    private fun createAccount(
        locale: String, email: String, firstName: String?,
        lastName: String?, country: String?, password: String,
        acceptedAdvertising: Boolean, acceptedTerms: Boolean, acceptedTermsClauses: Boolean)
    {
        // Non-error states pass through unchanged; ERROR is rebuilt with the same generic-body
        // fallback used for the token step.
        mAccountCreationLiveData.addSource(
            userRegistrationRepo.createAccount(
                email,
                firstName,
                lastName,
                country,
                locale,
                password,
                acceptedAdvertising,
                acceptedTerms,
                acceptedTermsClauses
            )
        ) { resource: Resource<RemoteResponse<Void>> ->
            if (resource.status == Resource.Status.ERROR) {
                val errorBody = resource.errorBody
                mAccountCreationLiveData.setValue(Resource.error(errorBody ?: RemoteErrorBody.getGenericErrorBody()))
            } else {
                mAccountCreationLiveData.setValue(resource)
            }
        }
    }

    /**
     * Public entry for resending; requestPin handles the token step before the PIN is sent.
     */
    fun resendPin(email: String) {
        requestPin(email)
    }

    val requestPinLiveData: LiveData<Resource<RemoteResponse<Void>>>
        get() = mRequestPinLiveData

    private fun requestPin(email: String) {
        // Same token-first sequence as account creation, feeding mRequestPinLiveData instead.
        if (!sessionManager.isLoggedIn()) {
            Timber.d("token NOT present yet")
            val token = userRegistrationRepo.getToken()
            mRequestPinLiveData.addSource(token) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        // Detached first so that only one PIN request follows a successful token
                        // fetch.
                        mRequestPinLiveData.removeSource(token)
                        sendPin(email, _locale)
                    }
                    Resource.Status.ERROR -> {
                        mRequestPinLiveData.removeSource(token)
                        val errorBody = resource.errorBody
                        mRequestPinLiveData.setValue(Resource.error(errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                    }
                    else -> mRequestPinLiveData.setValue(Resource.loading())
                }
            }
        } else {
            sendPin(email, _locale)
        }
    }

    private fun sendPin(email: String, locale: String) {
        // Every resource is forwarded as-is, so a PIN error keeps whatever error body the
        // repository supplied, even if it is null.
        mRequestPinLiveData.addSource(userRegistrationRepo.requestPin(email, locale)) { resource: Resource<RemoteResponse<Void>> ->
            mRequestPinLiveData.setValue(
                resource
            )
        }
    }

    val accountActivationLiveData: LiveData<Resource<RemoteResponse<Void>>>
        get() = _mAccountActivationLiveData

    fun pinInserted(pin: String) {
        // Same token-first sequence; activation sends only the PIN, with no locale or email.
        if (!sessionManager.isLoggedIn()) {
            Timber.d("token NOT present yet")
            val token = userRegistrationRepo.getToken()
            _mAccountActivationLiveData.addSource(token) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        _mAccountActivationLiveData.removeSource(token)
                        activateAccount(pin)
                    }
                    Resource.Status.ERROR -> {
                        _mAccountActivationLiveData.removeSource(token)
                        val errorBody = resource.errorBody
                        _mAccountActivationLiveData.setValue(Resource.error(errorBody ?: RemoteErrorBody.getGenericErrorBody()))
                    }
                    else -> _mAccountActivationLiveData.setValue(Resource.loading())
                }
            }
        } else {
            Timber.d("token alredy present")
            activateAccount(pin)
        }
    }

    private fun activateAccount(pin: String) {
        // Activation results, errors included, reach observers exactly as the repository emits
        // them.
        _mAccountActivationLiveData.addSource(userRegistrationRepo.activateUser(pin)) { resource: Resource<RemoteResponse<Void>>? ->
            _mAccountActivationLiveData.setValue(
                resource
            )
        }
    }

    fun onCloseFlowRequested() {
        // Leaving the flow delegates to SessionManager.reset; isLoggedIn checks made after that
        // depend on what reset changes.
        sessionManager.reset()
    }
}
