/*
 * Drives the filter-replacement flow through one MediatorLiveData of
 * Resource<FilterConnectionStatus>. getFilterInfo runs first: it fills availableFilters and then
 * reports an error, selects a lone filter without asking, or waits for the user to pick one.
 * onFilterTypeInserted stores the chosen filter, and onInstallationDateInserted sends its id
 * together with the date to the repository. Each repository stream is added as a mediator source
 * and removed on its first success or error; any other status publishes loading.
 */
package com.privevo.elica.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.service.FiltersService
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse
import java.util.Date
import javax.inject.Inject

/**
 * Replaces an installed filter: loads the filters the product can take, lets the user pick one
 * when there is more than one, then sends the new filter with its installation date.
 */
class AddFilterViewModel @Inject constructor(
    private val filtersRepository: FiltersRepoInterface
) : ViewModel() {

    /**
     * Errors raised here rather than by the server; buildErrorBody passes the name as the second
     * argument of RemoteErrorBody.
     */
    enum class ErrorType {
        NO_ITEM_ERROR
    }

    /**
     * The step the flow now waits for, published inside a success Resource once the step before it
     * has finished.
     */
    enum class FilterConnectionStatus {
        WAIT_FOR_FILTER,
        WAIT_FOR_INSTALLATION_DATE,
        PROVISIONING_COMPLETED
    }

    private val mFilterConnectionLiveData = MediatorLiveData<Resource<FilterConnectionStatus>>()
    val filterConnectionLiveData: LiveData<Resource<FilterConnectionStatus>>
        get() = mFilterConnectionLiveData

    private val mInstallableFilters = ArrayList<PurchasableFilter>()
    /**
     * Returns the same list the view model clears and refills, not a copy, so it changes whenever
     * getFilterInfo gets a new success.
     */
    val availableFilters: ArrayList<PurchasableFilter>
        get() = mInstallableFilters

    /**
     * Set only by onFilterTypeInserted; its id is sent as the new filter by
     * onInstallationDateInserted.
     */
    private var mInstalledFilter: PurchasableFilter? = null

    // Step 1: installable filters of the product
    fun getFilterInfo(deviceId: String, prf: String?) {
        val filtersLiveData = filtersRepository.getFiltersInfo(deviceId, prf)
        mFilterConnectionLiveData.addSource(filtersLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // Removing the source on its first success or error keeps later emissions of
                    // this stream away from the mediator.
                    mFilterConnectionLiveData.removeSource(filtersLiveData)
                    val response: FiltersService.FiltersInfoResponsePayload? =
                        (it.data as? RemoteSuccessResponse<*>)?.body as FiltersService.FiltersInfoResponsePayload?
                    mInstallableFilters.clear()
                    // A null payload or null list leaves the list empty, which then takes the
                    // error branch below.
                    response?.installableFilters?.let { filters -> mInstallableFilters.addAll(filters) }

                    // No installable filter is an error, exactly one is selected without asking,
                    // more than one is chosen by the user.
                    when (mInstallableFilters.size) {
                        0 -> mFilterConnectionLiveData.value = Resource.error(buildErrorBody(ErrorType.NO_ITEM_ERROR))
                        // With a single filter, the flow goes straight to
                        // WAIT_FOR_INSTALLATION_DATE without publishing WAIT_FOR_FILTER.
                        1 -> onFilterTypeInserted(mInstallableFilters.first())
                        else -> mFilterConnectionLiveData.postValue(Resource.success(FilterConnectionStatus.WAIT_FOR_FILTER))
                    }
                }
                Resource.Status.ERROR -> {
                    mFilterConnectionLiveData.removeSource(filtersLiveData)
                    mFilterConnectionLiveData.value = Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> mFilterConnectionLiveData.value = Resource.loading()
            }
        }
    }

    // Step 2: filter type chosen
    fun onFilterTypeInserted(filter: PurchasableFilter) {
        mInstalledFilter = filter
        mFilterConnectionLiveData.postValue(Resource.success(FilterConnectionStatus.WAIT_FOR_INSTALLATION_DATE))
    }

    // Step 3: installation date inserted, the filter is replaced
    fun onInstallationDateInserted(deviceId: String, filterId: Long, installationDate: Date) {
        // The date goes to the repository as installationDate.time, milliseconds since the epoch.
        val replaceLiveData = filtersRepository.replaceFilter(
            deviceId,
            filterId,
            mInstalledFilter?.id.orEmpty(),
            installationDate.time
        ).asLiveData()
        mFilterConnectionLiveData.addSource(replaceLiveData) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mFilterConnectionLiveData.removeSource(replaceLiveData)
                    mFilterConnectionLiveData.postValue(Resource.success(FilterConnectionStatus.PROVISIONING_COMPLETED))
                }
                Resource.Status.ERROR -> {
                    mFilterConnectionLiveData.removeSource(replaceLiveData)
                    mFilterConnectionLiveData.value = Resource.error(it.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
                else -> mFilterConnectionLiveData.value = Resource.loading()
            }
        }
    }

    private fun buildErrorBody(errorType: ErrorType): RemoteErrorBody = RemoteErrorBody(
        null, errorType.toString(), null, null
    )
}
