/*
 * Drives a cache-then-network load as a Flow of Resource states. Subclasses supply loadFromDb,
 * shouldFetch, fetchFromNetwork and saveNetworkResult, and asFlow calls them in that order,
 * reading one database snapshot to decide whether to fetch. After a successful fetch the saved
 * result is read back, so later values come from the database, not from the response.
 */
package com.privevo.elica.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.privevo.elica.Resource
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

abstract class NetworkBoundResource<ResultType, RequestType> {

    fun asFlow() = flow {

        emit(Resource.loading<ResultType>())

        // read data from database
        val data = loadFromDb().first()

        // A false result skips the network and streams database values as success.
        if (shouldFetch(data)) {
            Timber.d("fetchFromNetwork")
            emit(Resource.loading<ResultType>())

            when (val apiResponse = fetchFromNetwork()) {
                is RemoteSuccessResponse -> {
                    // process API response
                    val body = processResponse(apiResponse)

                    // save response into database
                    body?.let { saveNetworkResult(it) }

                    // Emissions continue as long as loadFromDb's flow stays open, so later
                    // database writes also reach collectors.
                    emitAll(loadFromDb().map {
                        Resource.success(it)
                    })
                }
                is RemoteErrorResponse -> {
                    onFetchFailed()
                    emitAll(loadFromDb().map {
                        // Each database emission becomes the same error, and the stored value is
                        // dropped.
                        Resource.error<ResultType>(apiResponse.errorBody)
                    })
                }
                else -> {}
            }
        } else {
            Timber.d("loadFromDb")
            emitAll(loadFromDb().map {
                Resource.success(it)
            })
        }
    }

    /**
     * A null body skips saving, but database values are still emitted as success.
     */
    protected open fun processResponse(response: RemoteSuccessResponse<ResultType>) = response.body

    @WorkerThread
    protected abstract suspend fun saveNetworkResult(data: ResultType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * returns flow of request data from database
     */
    @MainThread
    protected abstract fun loadFromDb(): Flow<ResultType?>

    /**
     * returns the network response
     */
    @MainThread
    protected abstract suspend fun fetchFromNetwork(): RemoteResponse<ResultType>

    @MainThread
    protected open fun onFetchFailed() {

    }
}
