/*
 * Loads installed filters, resets a filter and updates saturation alerts through the repository,
 * bridging each result into the base class's streams. Each call attaches a repository source that
 * forwards loading and error states as they arrive. The first success forwards the data and
 * detaches the source, so later emissions from it are ignored. An error without a body is replaced
 * by the generic error body.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Filter
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class FilterViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val filtersRepository: FiltersRepoInterface
) : FilterViewModel(
    context
) {
    override fun getInstalledFilterList(deviceId: String) {
        // viewModelScope runs on the main dispatcher, which addSource requires.
        viewModelScope.launch {
            val installedFiltersObs = filtersRepository.getInstalledFilters(deviceId, true)
            val installedFilterLiveData: LiveData<Resource<List<Filter>>> =
                installedFiltersObs.asLiveData()
            // A flow turned into LiveData with asLiveData is collected only while observed, and a
            // MediatorLiveData observes its sources only while it has active observers. The
            // repository flow therefore does not run until the UI observes filtersLiveData.
            mFiltersLiveData.addSource(installedFilterLiveData) { listResource ->
                when (listResource.status) {
                    Resource.Status.SUCCESS -> {
                        // Detaching first means any later emission from this source no longer
                        // reaches the stream; a source that has only errored stays attached.
                        mFiltersLiveData.removeSource(installedFilterLiveData)
                        mFiltersLiveData.postValue(Resource.success(listResource.data))
                        // The cache is assigned before the posted success reaches observers, so
                        // observers that react to it can already look filters up.
                        mDeviceFilters = listResource.data
                    }
                    // Error and loading use setValue because this callback runs on the main
                    // thread; success uses postValue and so arrives one main-thread pass later.
                    Resource.Status.ERROR -> mFiltersLiveData.value = Resource.error(
                        listResource.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                    )
                    else -> mFiltersLiveData.value = Resource.loading()
                }
            }
        }
    }

    override fun setFilterSaturationNotification(
        deviceId: String, filterId: Long, saturationAlert: Boolean,
        efficiencyAlertPercentage: Int?
    ) {
        val filtersUpdateObs = filtersRepository.updateFilterPushNotificationInfo(
            deviceId, filterId,
            saturationAlert, efficiencyAlertPercentage
        )
        // Same success, error and loading handling as the filter list, but the source is the
        // repository's LiveData used directly and no cache is updated.
        mFilterEditSaturationLiveData.addSource(filtersUpdateObs) { listResource ->
            when (listResource.status) {
                Resource.Status.SUCCESS -> {
                    mFilterEditSaturationLiveData.removeSource(filtersUpdateObs)
                    mFilterEditSaturationLiveData.postValue(Resource.success(listResource.data))
                }
                Resource.Status.ERROR -> mFilterEditSaturationLiveData.value =
                    Resource.error(
                        listResource.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                    )
                else -> mFilterEditSaturationLiveData.value = Resource.loading()
            }
        }
    }

    override fun resetFilter(deviceId: String, filterId: Long) {
        // The result is converted to LiveData and only reaches resetFilterLiveData; mDeviceFilters
        // is not refreshed, so reset status reads the old flags until the list is reloaded.
        val filtersResetObs = filtersRepository.resetFilter(deviceId, filterId)
        val filtersLiveData: LiveData<Resource<RemoteResponse<Filter>>> = filtersResetObs.asLiveData()
        mResetFilterLiveData.addSource(filtersLiveData) { listResource ->
            when (listResource.status) {
                Resource.Status.SUCCESS -> {
                    mResetFilterLiveData.removeSource(filtersLiveData)
                    mResetFilterLiveData.postValue(Resource.success(listResource.data))
                }
                Resource.Status.ERROR -> mResetFilterLiveData.value = Resource.error(
                    listResource.errorBody ?: RemoteErrorBody.getGenericErrorBody()
                )
                else -> mResetFilterLiveData.value = Resource.loading()
            }
        }
    }
}
