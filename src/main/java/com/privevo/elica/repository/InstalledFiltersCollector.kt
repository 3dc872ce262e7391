/*
 * Turns each configuration resource into a filter-list resource emitted to a FlowCollector. On
 * success it builds filters from the data through repo.createFilterList and emits the accumulated
 * list; missing data or an error status emits an error, and any other status emits nothing.
 */
package com.privevo.elica.repository

import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.network.model.Filter
import kotlinx.coroutines.flow.FlowCollector

private class InstalledFiltersCollector(
    private val collector: FlowCollector<Resource<List<Filter>>>,
    private val filters: MutableList<Filter>,
    private val repo: FiltersDirectRepo
) {
    suspend operator fun invoke(resource: Resource<DeviceDirectConfiguration>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                resource.data?.run {
                    // The list is shared across calls, so two successful resources emit both
                    // batches together.
                    this@InstalledFiltersCollector.filters += repo.createFilterList(this)
                    collector.emit(Resource.success(this@InstalledFiltersCollector.filters))
                } ?: collector.emit(Resource.error())
            }
            Resource.Status.ERROR -> {
                collector.emit(Resource.error())
            }
            else -> {}
        }
    }
}
