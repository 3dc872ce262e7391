/*
 * Fetches statistics for one device from a remote service and exposes the outcome as LiveData. It
 * first emits a loading state, then either a success wrapping the whole response or an error
 * carrying its error body.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.StatisticsService
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class StatisticsRepo @Inject constructor(private val serviceProvider: ServiceProvider) :
    StatisticsRepoInterface {
    override fun getStatistics(
        deviceId: String,
        granularity: String,
        from: Long,
        to: Long
    ): LiveData<Resource<RemoteResponse<StatisticsService.StatisticsResponsePayload>>> {
        // The flow block runs once the returned LiveData gets an active observer, and each emitted
        // Resource becomes the LiveData's next value, in order.
        return flow {
            emit(Resource.loading())
            val remoteResponse =
                serviceProvider.build<StatisticsService>(StatisticsService::class.java)
                    .getStatistics("eiot-api/v1/devices/${deviceId}/saneStats?granularity=${granularity}&from=${from}&to=${to}")

            // await suspends until the request finishes. A response that is neither success nor
            // error emits nothing, so loading stays the last value.
            when (val response = remoteResponse.await()) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }

                is RemoteErrorResponse -> emit(Resource.error(response.errorBody))
                else -> {}
            }
        }.asLiveData()
    }
}
