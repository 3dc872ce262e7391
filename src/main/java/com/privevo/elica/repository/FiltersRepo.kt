/*
 * Wraps the device filter endpoints and a local filter table behind the repository interface,
 * reporting each call as a loading state followed by success or error. One-shot calls (info,
 * update, replace, reset, alert settings) build a FiltersService, await one response and map it to
 * a Resource. Some return LiveData and others a cold Flow. The installed-filter list goes through
 * NetworkBoundResource: the table is read first, then refreshed from the network when shouldFetch
 * allows. filtersDeviceId and the update logbook decide whether that refresh happens.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.db.dao.FilterDao
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.service.FiltersService
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Dependencies are injected; the only mutable state is filtersDeviceId, which lives as long as
 * this instance does.
 */
class FiltersRepo @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val filterDao: FilterDao,
    private val dataUpdatesLogbook: DataUpdatesLogbook,
) : FiltersRepoInterface {

    /**
     * The device whose installed filters the filters table holds: the table keeps one device's
     * list at a time.
     */
    private var filtersDeviceId: String? = null

    override fun getFiltersInfo(
        deviceId: String,
        prf: String?,
    ): LiveData<Resource<RemoteResponse<FiltersService.FiltersInfoResponsePayload>>> {
        // Nothing runs until the LiveData gets an active observer; then loading is emitted before
        // the request so the UI can show progress. The prf argument is not used in the request.
        return flow {
            emit(Resource.loading())
            val response = serviceProvider.build(FiltersService::class.java)
                .getFiltersInfo("eiot-api/v1/devices/$deviceId/filters")
                .await()
            // A response that is neither success nor error emits nothing more, leaving observers
            // on the loading state.
            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(errorBody = response.errorBody))
                }
                else -> {}
            }
        }.asLiveData()
    }

    override fun updateFilterInfo(
        deviceId: String,
        installationType: InstallationType,
        filter: PurchasableFilter?,
        installationDate: Long,
        notificationEnabled: Boolean,
        notificationThreshold: Int?,
    ): LiveData<Resource<RemoteResponse<Device>>> {
        return flow {
            emit(Resource.loading())
            // The enum constants are compared by name: an extractor installation maps to a grease
            // filter, and every other type maps to charcoal.
            val type =
                if (installationType.name == InstallationType.EXTRACTOR.name)
                    FilterType.GREASE
                else
                    FilterType.CHARCOAL
            // The payload always holds a single filter entry. A null filter sends a null id, and
            // the epoch-millis date is sent as a Joda local date-time string in the default zone,
            // with no offset.
            val response = serviceProvider.build(FiltersService::class.java)
                .updateFilter(
                    "eiot-api/v1/devices/$deviceId/filters",
                    FiltersService.UpdateFilterRequestPayload(
                        arrayListOf(
                            FiltersService.UpdateFilterInfoRequestPayload(
                                filter?.id,
                                type,
                                notificationEnabled,
                                DateTime(installationDate).toLocalDateTime().toString(),
                                notificationThreshold
                            )
                        )
                    )
                )
                .await()
            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(errorBody = response.errorBody))
                }
                else -> {}
            }
        }.asLiveData()
    }

    override suspend fun getInstalledFilters(
        deviceId: String,
        shouldUpdate: Boolean?,
    ): Flow<Resource<List<Filter>>> {
        // NetworkBoundResource drives the calls below: it asks shouldFetch with the cached rows
        // and loads from the database. When a fetch is needed, it calls fetchFromNetwork and then
        // saveNetworkResult.
        return object : NetworkBoundResource<List<Filter>, Void>() {
            override fun shouldFetch(data: List<Filter>?): Boolean {
                // Both a null list and an empty list count as nothing cached.
                val dataNull = data?.isNullOrEmpty() ?: true
                val _shouldUpdate = shouldUpdate ?: false
                val needRefresh = filtersDeviceId != deviceId ||
                    dataUpdatesLogbook.dataNeedRefresh(
                        FILTERS_DATA_UPDATES_KEY
                    )
                Timber.d("[FILTERS] _dataNull = $dataNull - _shouldUpdate = $_shouldUpdate - _needRefresh = $needRefresh")
                // Any one reason is enough to fetch: nothing cached, the caller asked for an
                // update, the cached list is another device's, or the logbook says the filters
                // key is stale.
                return dataNull || _shouldUpdate || needRefresh
            }

            override fun loadFromDb(): Flow<List<Filter>> {
                // The table holds only one device's list, so this reads every row without
                // filtering by deviceId.
                return filterDao.getAll()
            }

            override suspend fun fetchFromNetwork(): RemoteResponse<List<Filter>> {
                return serviceProvider.build(FiltersService::class.java)
                    .getInstalledFilters("eiot-api/v1/devices/$deviceId/installedFilters")
                    .await()
            }

            /**
             * The whole-list key is logged first, then one key per filter built by appending the
             * filter id to the prefix. For example, filterId 7 gives the prefix followed by "7".
             */
            override suspend fun saveNetworkResult(data: List<Filter>) {
                dataUpdatesLogbook.addUpdate(FILTERS_DATA_UPDATES_KEY)
                data.forEach {
                    dataUpdatesLogbook.addUpdate("$FILTER_DATA_UPDATES_KEY${it.filterId}")
                }
                // The device id is recorded only after updateData returns. The next shouldFetch
                // therefore compares against the device whose filters the table now holds.
                filterDao.updateData(data)
                filtersDeviceId = deviceId
            }

        }.asFlow()
    }

    /**
     * Does not read the configuration and returns an empty list.
     */
    override suspend fun createFilterList(configurationFile: DeviceDirectConfiguration): List<Filter> {
        return listOf()
    }

    override fun replaceFilter(
        deviceId: String,
        filterId: Long,
        filterModel: String,
        installationDate: Long,
    ): Flow<Resource<RemoteResponse<Filter>>> {
        // Unlike the LiveData methods, this returns a cold Flow, so the request is sent each time
        // a collector starts and not at all if none does.
        return flow {
            emit(Resource.loading())
            // The filter id and model are sent with the date converted the same way as in
            // updateFilterInfo.
            val response = serviceProvider.build(FiltersService::class.java)
                .replaceFilter(
                    "eiot-api/v1/devices/$deviceId/replaceFilter",
                    FiltersService.AddNewFilterRequestPayload(
                        filterId,
                        filterModel,
                        DateTime(installationDate).toLocalDateTime().toString()
                    )
                )
                .await()

            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(errorBody = response.errorBody))
                }
                else -> {}
            }
        }
    }

    override fun resetFilter(
        deviceId: String,
        filterId: Long,
    ): Flow<Resource<RemoteResponse<Filter>>> {
        // Also a cold Flow: nothing is reset until it is collected. The filter id is the only
        // payload besides the device path.
        return flow {
            emit(Resource.loading())
            val response = serviceProvider.build(FiltersService::class.java)
                .resetFilter("eiot-api/v1/devices/$deviceId/resetFilter", filterId)
                .await()

            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(errorBody = response.errorBody))
                }
                else -> {}
            }
        }
    }

    override fun updateFilterPushNotificationInfo(
        deviceId: String,
        filterId: Long,
        saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?,
    ): LiveData<Resource<RemoteResponse<Filter>>> {
        // A null efficiencyAlertPercentage is passed to the service unchanged.
        return flow {
            emit(Resource.loading())
            val response = serviceProvider.build(FiltersService::class.java)
                .updatePushNotificationInfo(
                    "eiot-api/v1/devices/$deviceId/editSaturationAlertSettings",
                    filterId,
                    saturationAlert,
                    efficiencyAlertPercentage
                )
                .await()
            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(errorBody = response.errorBody))
                }
                else -> {}
            }
        }.asLiveData()
    }

    /**
     * The two logbook keys are kept separate: one marks a refresh of the whole list, and the other
     * is a prefix that gets a filter id appended for per-filter updates.
     */
    companion object {
        private const val FILTERS_DATA_UPDATES_KEY =
            "com.privevo.elica.repository.FilterRepo.FILTERS_DATA_UPDATES_KEY"
        private const val FILTER_DATA_UPDATES_KEY =
            "com.privevo.elica.repository.FilterRepo.FILTER_DATA_UPDATES_KEY"
    }
}
