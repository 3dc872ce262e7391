package com.privevo.elica.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.Resource
import com.privevo.elica.network.model.User
import com.privevo.elica.repository.UserRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import javax.inject.Inject

class LegalClausesViewModel @Inject constructor(
    private val userRepository: UserRepoInterface
) : ViewModel() {

    /**
     * Mediator so that repository sources can be attached per request while observers keep a
     * single live data.
     */
    private var mUserLiveData = MediatorLiveData<Resource<User>>()
    private var mUpdateUserLiveData = MediatorLiveData<Resource<RemoteResponse<User>>>()

    val userLiveData get() = mUserLiveData
    val updateUserLiveData get() = mUpdateUserLiveData

    fun getUserInfo() {
        val request = userRepository.getUserInfo()
        // The source is detached on success or error. The loading state keeps it attached, so
        // later emissions still reach observers.
        mUserLiveData.addSource(request) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mUserLiveData.removeSource(request)
                    mUserLiveData.postValue(Resource.success(it.data))
                }
                Resource.Status.ERROR -> {
                    mUserLiveData.removeSource(request)
                    mUserLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> {
                    mUserLiveData.value = Resource.loading()
                }
            }
        }
    }

    fun updateUser(user: User, condition: Boolean) {
        // Builds a new User from the listed fields only, replacing acceptedTermsClauses with the given
        // condition and keeping the rest from the given user.
        val request =
            userRepository.updateUser(
                User(
                    id = user.id,
                    firstName = user.firstName,
                    lastName = user.lastName,
                    country = user.country,
                    acceptedTermsClauses = condition,
                    acceptedAdvertising = user.acceptedAdvertising,
                    emailReceptionEnabled = user.emailReceptionEnabled,
                    pushReceptionEnabled = user.pushReceptionEnabled
                )
            )
        // Each call attaches a new source. It is detached on success or error, and stays attached
        // while loading so it keeps forwarding.
        mUpdateUserLiveData.addSource(request) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mUpdateUserLiveData.removeSource(request)
                    mUpdateUserLiveData.postValue(Resource.success(it.data))
                }
                Resource.Status.ERROR -> {
                    mUpdateUserLiveData.removeSource(request)
                    mUpdateUserLiveData.value =
                        Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> {
                    mUpdateUserLiveData.value = Resource.loading()
                }
            }
        }
    }

}
