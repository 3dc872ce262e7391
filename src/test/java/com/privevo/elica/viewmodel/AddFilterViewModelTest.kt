/*
 * Drives AddFilterViewModel through the steps it reports on filterConnectionLiveData. It runs over
 * a FiltersRepoInterface fake whose getFiltersInfo returns an immediate success listing one
 * installation type and the given filters. The fake's replaceFilter records its arguments and
 * emits loading, then success. start builds the view model through the generated factory, records
 * every emission, and requests the filter info. Each test then feeds the user's choices and idles
 * the main looper so posted values land. statuses flattens each Resource to its data, else its
 * error code, else its status, so one list compares the whole sequence.
 */
package com.privevo.elica.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.model.PurchasableFilter
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.service.FiltersService.FiltersInfoResponsePayload
import com.privevo.elica.repository.FiltersRepoInterface
import com.privevo.elica.viewmodel.AddFilterViewModel.FilterConnectionStatus
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The replace-a-filter job (AddFilterActivity) as the view model runs it over the filters repository. */
@RunWith(RobolectricTestRunner::class)
class AddFilterViewModelTest {

    /** Answers what the cloud answers for the product's installable filters and records the replace call. */
    private class Repo(private val installable: List<PurchasableFilter>) : FiltersRepoInterface {
        /**
         * One entry per call: device id, filter id, model and installation date in milliseconds.
         */
        val replaced = mutableListOf<List<Any>>()
        override fun getFiltersInfo(deviceId: String, prf: String?): LiveData<Resource<RemoteResponse<FiltersInfoResponsePayload>>> =
            MutableLiveData(Resource.success(RemoteSuccessResponse(FiltersInfoResponsePayload(listOf(InstallationType.FILTERING), installable))))
        override fun replaceFilter(deviceId: String, filterId: Long, filterModel: String, installationDate: Long): Flow<Resource<RemoteResponse<Filter>>> {
            replaced += listOf(deviceId, filterId, filterModel, installationDate)
            // Gives the LOADING then PROVISIONING_COMPLETED steps seen at the end of each replace;
            // the success body is null.
            return flowOf(Resource.loading(), Resource.success(RemoteSuccessResponse(null)))
        }
        override fun updateFilterPushNotificationInfo(deviceId: String, filterId: Long, saturationAlert: Boolean, efficiencyAlertPercentage: Int?): LiveData<Resource<RemoteResponse<Filter>>> = TODO()
        override fun updateFilterInfo(deviceId: String, installationType: InstallationType, filter: PurchasableFilter?, installationDate: Long, notificationEnabled: Boolean, notificationThreshold: Int?): LiveData<Resource<RemoteResponse<Device>>> = TODO()
        override suspend fun getInstalledFilters(deviceId: String, shouldUpdate: Boolean?): Flow<Resource<List<Filter>>> = TODO()
        override fun resetFilter(deviceId: String, filterId: Long): Flow<Resource<RemoteResponse<Filter>>> = TODO()
        override suspend fun createFilterList(configurationFile: DeviceDirectConfiguration): List<Filter> = TODO()
    }

    private val charcoal = PurchasableFilter("KIT0120", "Charcoal", "Long life")
    private val regenerable = PurchasableFilter("KIT0167", "Regenerable", "Washable")

    private fun start(repo: Repo): Pair<AddFilterViewModel, MutableList<Resource<FilterConnectionStatus>>> {
        // The factory takes a Provider, which this lambda supplies by returning the fake.
        val viewModel = AddFilterViewModel_Factory.create { repo }.get()
        val seen = mutableListOf<Resource<FilterConnectionStatus>>()
        // Observing before getFilterInfo makes the first status part of the record.
        viewModel.filterConnectionLiveData.observeForever { seen += it }
        viewModel.getFilterInfo("dev-1", "PRF9")
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel to seen
    }

    /**
     * An error whose errorBody carries a code shows as that code, so NO_ITEM_ERROR reads as its
     * enum name.
     */
    private fun statuses(seen: List<Resource<FilterConnectionStatus>>) = seen.map { it.data ?: it.errorBody?.code ?: it.status }

    @Test
    fun oneInstallableFilterIsChosenForTheUserAndReplacedOnTheInsertedDate() {
        val repo = Repo(listOf(charcoal))
        val (viewModel, seen) = start(repo)
        viewModel.onInstallationDateInserted("dev-1", 7L, Date(1_700_000_000_000))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(FilterConnectionStatus.WAIT_FOR_INSTALLATION_DATE, Resource.Status.LOADING, FilterConnectionStatus.PROVISIONING_COMPLETED), statuses(seen))
        assertEquals(listOf(listOf("dev-1", 7L, "KIT0120", 1_700_000_000_000)), repo.replaced)
    }

    @Test
    fun severalFiltersAreOfferedAndTheChosenOneIsSent() {
        val repo = Repo(listOf(charcoal, regenerable))
        val (viewModel, seen) = start(repo)
        assertEquals(listOf(charcoal, regenerable), viewModel.availableFilters)

        viewModel.onFilterTypeInserted(regenerable)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onInstallationDateInserted("dev-1", 7L, Date(5))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(FilterConnectionStatus.WAIT_FOR_FILTER, FilterConnectionStatus.WAIT_FOR_INSTALLATION_DATE, Resource.Status.LOADING, FilterConnectionStatus.PROVISIONING_COMPLETED), statuses(seen))
        assertEquals("KIT0167", repo.replaced.single()[2])
    }

    @Test
    fun noInstallableFilterIsTheNoItemErrorTheScreenReads() {
        val (_, seen) = start(Repo(emptyList()))
        assertEquals(listOf(AddFilterViewModel.ErrorType.NO_ITEM_ERROR.name), statuses(seen))
        assertEquals(Resource.Status.ERROR, seen.single().status)
    }
}
