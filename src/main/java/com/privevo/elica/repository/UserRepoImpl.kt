/*
 * Provides the user account operations as LiveData of Resource values by combining a remote
 * service built through ServiceProvider, the local user DAO and a logbook of updates keyed by one
 * constant. Reads go through a NetworkBoundResource whose hooks read the stored user, decide
 * whether to refetch, and save a fetched user. Each write-style call is a flow that emits loading,
 * awaits one remote call, then emits success for both success and empty responses, or error with
 * the error body. Delete and update also change the DAO and logbook, so later reads see the new
 * state.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.db.dao.UserDao
import com.privevo.elica.network.model.User
import com.privevo.elica.network.service.GetUserInfo
import com.privevo.elica.network.service.PasswordPayload
import com.privevo.elica.network.service.PushNotificationService
import com.privevo.elica.network.service.RegisterClientRequestPayload
import com.privevo.elica.network.service.UpdateUserRequestPayload
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class UserRepoImpl @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val userDao: UserDao,
    private val dataUpdatesLogbook: DataUpdatesLogbook
) : UserRepoInterface {
    /**
     * Only shouldUpdate == true forces a fetch; null and false leave the decision to the stored
     * data and the logbook.
     */
    override fun getUserInfo(shouldUpdate: Boolean?): LiveData<Resource<User>> {
        return object : NetworkBoundResource<User, Void>() {
            override suspend fun saveNetworkResult(data: User) {
                // The logbook entry is added before the DAO write, under the same key that
                // shouldFetch checks.
                dataUpdatesLogbook.addUpdate(USER_DATA_UPDATES_KEY)
                userDao.update(data)
            }

            /**
             * Fetches when any one of three conditions holds. For example, a stored user with
             * shouldUpdate null and no refresh needed gives false || false || false, so the cached
             * user is used.
             */
            override fun shouldFetch(data: User?): Boolean {
                val _dataNull = data == null
                val _shouldUpdate = shouldUpdate == true
                val _needRefresh = dataUpdatesLogbook.dataNeedRefresh(USER_DATA_UPDATES_KEY)

                Timber.d("[USER_DATA] _dataNull = $_dataNull - _shouldUpdate = $_shouldUpdate - _needRefresh = $_needRefresh")
                return _dataNull || _shouldUpdate || _needRefresh
            }

            override fun loadFromDb(): Flow<User?> = userDao.get()

            override suspend fun fetchFromNetwork(): RemoteResponse<User> {
                // A fresh service instance is built on every fetch, and the call suspends until
                // the response arrives.
                return serviceProvider.build(GetUserInfo::class.java).getUserInfo().await()
            }
        }
            .asFlow()
            .asLiveData()
    }

    override fun deleteUser(password: String): LiveData<Resource<RemoteResponse<Void>>> {
        return flow {
            // Loading is emitted before the remote call so observers can show progress while it is
            // pending.
            emit(Resource.loading())

            val response =
                serviceProvider.build(GetUserInfo::class.java).deleteUser(PasswordPayload(password)).await()

            // An empty response counts as success, because the delete endpoint returns no body.
            when (response) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> {
                    // Both the logbook entry and the stored user are removed, so the next
                    // getUserInfo sees null data and fetches.
                    dataUpdatesLogbook.clearLastUpdateEntry(USER_DATA_UPDATES_KEY)
                    userDao.delete()
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    // On error, the local user and the logbook stay untouched.
                    emit(Resource.error(response.errorBody))
                }
            }
        }
            .asLiveData()
    }

    override fun updateUser(user: User): LiveData<Resource<RemoteResponse<User>>> {
        return flow {
            emit(Resource.loading())

            // Only these fields of the user are sent. Country is reduced to its code, which is
            // null when country is null.
            val response =
                serviceProvider.build(GetUserInfo::class.java).updateUser(
                    UpdateUserRequestPayload(
                        user.firstName,
                        user.lastName,
                        user.country?.code,
                        user.city,
                        user.acceptedAdvertising,
                        user.acceptedTermsClauses,
                        user.emailReceptionEnabled,
                        user.pushReceptionEnabled,
                        user.filterEfficiency,
                        user.airQuality,
                    )
                )
                    .await()

            when (response) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> {
                    // Only a success carrying a non-null body refreshes the local copy. An empty
                    // response is still reported as success, but the stored user stays as it was.
                    if (response is RemoteSuccessResponse) {
                        response.body?.let {
                            dataUpdatesLogbook.addUpdate(USER_DATA_UPDATES_KEY)
                            userDao.update(it)
                        }
                    }
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(response.errorBody))
                }
            }
        }
            .asLiveData()
    }

    override fun updateDirectAdvertise(
        filterEfficiencyNotificationsEnabled: Boolean?,
        airQualityNotificationsEnabled: Boolean?,
        pushReceptionEnabled: Boolean?,
        emailReceptionEnabled: Boolean?
    ): LiveData<Resource<RemoteResponse<User>>> {
        TODO("Not yet implemented")
    }

    override fun registerToPushNotifications(
        token: String,
        locale: String,
        platform: String,
        timeZone: String,
        version: String,
    ): LiveData<Resource<RemoteResponse<Void>>> {
        // Push registration reports only the remote result and changes neither the DAO nor the
        // logbook.
        return flow {
            emit(Resource.loading())

            val response = serviceProvider.build(PushNotificationService::class.java).registerClient(
                RegisterClientRequestPayload(
                    token,
                    locale,
                    platform,
                    timeZone,
                    version,
                )
            ).await()

            when (response) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(response.errorBody))
                }
            }
        }
            .asLiveData()
    }

    companion object {
        /**
         * This key is shared by fetch, update and delete, so all three act on the same logbook
         * entry.
         */
        private const val USER_DATA_UPDATES_KEY = "com.privevo.elica.repository.UserRepoImpl.USER_DATA_UPDATES_KEY"
    }
}
