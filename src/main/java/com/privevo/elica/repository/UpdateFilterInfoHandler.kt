/*
 * Copies a filter-list resource's data onto the device and saves the device through
 * repo.deviceDao, whatever the resource status.
 */
package com.privevo.elica.repository

import com.privevo.elica.Resource
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter

internal class UpdateFilterInfoHandler(
    private val device: Device,
    private val repo: FiltersDirectRepo
) {
    suspend operator fun invoke(resource: Resource<List<Filter>>) {
        // A null data clears the device's filters before the insert.
        device.filters = resource.data
        repo.deviceDao.insert(device)
    }
}
