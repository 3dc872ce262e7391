/*
 * Declares how to fetch one device's statistics for a granularity and a from/to range, returned as
 * LiveData of a Resource wrapping the remote response.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.network.service.StatisticsService
import com.privevo.network.RemoteResponse

interface StatisticsRepoInterface {
    fun getStatistics(
        deviceId: String,
        granularity: String,
        from: Long,
        to: Long
    ): LiveData<Resource<RemoteResponse<StatisticsService.StatisticsResponsePayload>>>
}
