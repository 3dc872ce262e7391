/*
 * Adds a suspend step to ProvisioningViewModel that turns the chosen installation type into a
 * filter setting. It sends that setting to the connected hood as a one-attribute command.
 */
package com.privevo.elica.viewmodel

import com.privevo.elica.model.DeviceType
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.ui.pdp.hood.util.FilterEnabler
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import kotlinx.coroutines.flow.collect

internal suspend fun ProvisioningViewModel.sendInstallationTypeFilterEnabler(
    installationType: InstallationType
) {

    // EXTRACTOR selects GREASE, and every other installation type selects CHARCOAL.
    val filterEnabler = if (installationType == InstallationType.EXTRACTOR) {
        FilterEnabler.GREASE
    } else {
        FilterEnabler.CHARCOAL
    }

    // collect() with no action drains the returned flow, so this function suspends until the flow
    // completes.
    deviceRepository.sendCommand(
        mDeviceId.orEmpty(),
        DeviceType.CONNECTED_HOOD.type,
        linkedMapOf(
            HoodAttributes.FILTER_ENABLER.intValue().toString() to filterEnabler.type
        )
    ).collect()

}
