/*
 * Stores the data of a successful configuration resource in a shared reference for the caller to
 * read after collection; any other status leaves the reference unchanged.
 */
package com.privevo.elica.repository

import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import kotlin.jvm.internal.Ref

private class ReplaceFilterResultHandler(
    private val tempConfigurationFile: Ref.ObjectRef<DeviceDirectConfiguration?>
) {
    suspend operator fun invoke(resource: Resource<DeviceDirectConfiguration>) {
        if (resource.status == Resource.Status.SUCCESS)
            tempConfigurationFile.element = resource.data
    }
}
