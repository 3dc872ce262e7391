/*
 * Sends commands to a device and reports the outcome through the inherited mCommandsLiveData as
 * loading, success or error Resource values. sendCommand first gates the request on the hood
 * actuator status read from the device's data model, unless the session is in Wi-Fi direct mode.
 * prepareSendCommand then routes the request through the device's first group or through the
 * device itself. Each repository stream stays attached to the mediator only until it reaches a
 * terminal status.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.network.model.Device
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.GroupsRepoInterface
import com.privevo.elica.ui.pdp.hood.util.ActuatorStatus
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implementation of the PlpViewModel
 *
 * @property devicesRepo Single source of info on devicesRepoImpl
 */
class PlpViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val devicesRepo: DevicesRepoInterface,
    private val groupsRepo: GroupsRepoInterface,
    private val sessionManager: SessionManager
) :
    PlpViewModel(context) {

    /**
     * In Wi-Fi direct mode the actuator check is skipped. Otherwise a device whose actuator is
     * known to be closed gets an ACTUATOR_NOT_OPEN error and nothing is sent.
     */
    override fun sendCommand(device: Device, commands: HashMap<String, Int?>) {
        if (sessionManager.isWifiDirectMode) {
            prepareSendCommand(device, commands as HashMap<String, Int>)
        } else {
            if (areCommandsEnabled(device)) {
                prepareSendCommand(device, commands as HashMap<String, Int>)
            } else {
                mCommandsLiveData.value =
                    Resource.error(buildErrorBody(ErrorType.ACTUATOR_NOT_OPEN))
            }
        }
    }

    private fun prepareSendCommand(device: Device, commands: HashMap<String, Int>) {
        // When groups is null or empty, the command goes to devicesRepo by device id, and its
        // stream is converted to LiveData so both paths can feed the same mediator.
        viewModelScope.launch {
            // Devices in a group are commanded through the group, the others directly
            val commandLD = device.groups?.firstOrNull()?.let { group ->
                groupsRepo.sendCommand(group.id, device.type, commands)
            } ?: devicesRepo.sendCommand(device.id, device.type, commands).asLiveData()
            // The observer detaches the source on SUCCESS or ERROR, so later emissions from that
            // stream no longer reach mCommandsLiveData; any other status is shown as loading.
            mCommandsLiveData.addSource(commandLD) { response ->
                when (response.status) {
                    Resource.Status.SUCCESS -> {
                        mCommandsLiveData.removeSource(commandLD)
                        // A SUCCESS whose data is not a RemoteSuccessResponse, or whose body is
                        // null, is reported as a generic error rather than as success.
                        val body: Any? =
                            if (response.data is RemoteSuccessResponse<*>) (response.data as RemoteSuccessResponse<*>?)?.body else null
                        mCommandsLiveData.setValue(
                            if ((body != null)) Resource.success() else Resource.error(
                                RemoteErrorBody.getGenericErrorBody()
                            )
                        )

                    }

                    Resource.Status.ERROR -> {
                        mCommandsLiveData.removeSource(commandLD)
                        mCommandsLiveData.setValue(Resource.error(response.errorBody))
                    }

                    else -> {
                        mCommandsLiveData.setValue(Resource.loading())
                    }
                }
            }
        }
    }

    /**
     * A missing actuator status yields null, which counts as enabled, so devices whose data model
     * lacks that attribute can still be commanded.
     */
    private fun areCommandsEnabled(device: Device): Boolean {
        val isActuatorOpen = isActuatorOpen(device)
        return isActuatorOpen ?: true
    }

    /**
     * Scans the data model entries for the key whose integer value equals
     * HoodAttributes.ATTUATOR_COMMAND_STATUS.intValue(). For example, that key holding
     * ActuatorStatus.OPEN.state gives true, any other value gives false, and no such key (or no
     * data model) gives null.
     */
    private fun isActuatorOpen(device: Device): Boolean? {
        return device
            .dataModel
            ?.toList()
            ?.firstOrNull { it.first.toInt() == HoodAttributes.ATTUATOR_COMMAND_STATUS.intValue() }
            ?.second
            ?.let { it == ActuatorStatus.OPEN.state }
    }

    override val isAddAppliancePermitted: Boolean get() {
        //no checks needed
        return true
    }

    /**
     * Fixed relative path of the product list file used by this view model.
     */
    override val availableDeviceFile: String get() {
        return "productlist/products_list.json"
    }

}
