/*
 * Declares filter operations for one device: reading filter info and installed filters, updating
 * notification and installation settings, resetting or replacing a filter, and building a filter
 * list from a direct configuration file. Return types mix LiveData, Flow and a plain list.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.service.FiltersService
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.flow.Flow

interface FiltersRepoInterface {
    /**
     * prf defaults to null, so callers may omit it.
     */
    fun getFiltersInfo(deviceId: String, prf: String? = null): LiveData<Resource<RemoteResponse<FiltersService.FiltersInfoResponsePayload>>>

    fun updateFilterPushNotificationInfo(
        deviceId: String,
        filterId: Long,
        saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?
    ): LiveData<Resource<RemoteResponse<Filter>>>

    /**
     * Returns the updated Device rather than a single Filter, unlike
     * updateFilterPushNotificationInfo.
     */
    fun updateFilterInfo(
        deviceId: String,
        installationType: InstallationType,
        filter: PurchasableFilter?,
        installationDate: Long,
        notificationEnabled: Boolean,
        notificationThreshold: Int?
    ): LiveData<Resource<RemoteResponse<Device>>>

    /**
     * shouldUpdate has no default here, unlike getDevices, so callers must pass it even if null.
     */
    suspend fun getInstalledFilters(deviceId: String, shouldUpdate: Boolean?): Flow<Resource<List<Filter>>>

    fun resetFilter(deviceId: String, filterId: Long): Flow<Resource<RemoteResponse<Filter>>>

    fun replaceFilter(deviceId: String, filterId: Long, filterModel: String, installationDate: Long): Flow<Resource<RemoteResponse<Filter>>>

    suspend fun createFilterList(configurationFile: DeviceDirectConfiguration): List<Filter>
}
