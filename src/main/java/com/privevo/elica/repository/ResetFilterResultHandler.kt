/*
 * On a successful configuration resource, stores in a shared reference the first filter whose
 * filterId matches the given id.
 */
package com.privevo.elica.repository

import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.network.model.FilterDirect
import kotlin.jvm.internal.Ref

private class ResetFilterResultHandler(
    private val filterToReset: Ref.ObjectRef<FilterDirect?>,
    private val filterId: Long
) {
    suspend operator fun invoke(resource: Resource<DeviceDirectConfiguration>) {
        if (resource.status == Resource.Status.SUCCESS)
            // If no filter matches, the reference becomes null; missing data or filters leave it
            // untouched.
            resource.data?.filters?.let { filters ->
                filterToReset.element = filters.firstOrNull { filterFromFile ->
                    filterFromFile.filterId == filterId
                }
            }
    }
}
