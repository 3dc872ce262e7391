/*
 * Backs the product detail view model with the device repository and live appliance status
 * messages. setDeviceId loads the device asynchronously and reports loading, success or error
 * through mLoadDeviceLiveData. Incoming messages whose topic matches the loaded device's cuid are
 * passed to updateStatus. sendCommand forwards commands to the repository only while the actuator
 * status allows it, and reports the outcome through mCommandsLiveData. Each repository source is
 * removed once it reaches its final result, so later emissions are ignored.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privevo.elica.Resource
import com.privevo.elica.network.service.CommandsResponsePayload
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.ui.pdp.hood.util.ActuatorStatus
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

class PdpViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val devicesRepo: DevicesRepoInterface,
    private val applianceStatusLiveData: ApplianceLiveData
) : PdpViewModel(context) {

    /**
     * A message reaches updateStatus only when its topic contains the loaded device's cuid,
     * compared ignoring case.
     */
    init {
        devicePictureLiveData.addSource(applianceStatusLiveData) { msgLd ->
            if (msgLd.topic.contains(mDevice?.cuid.toString(), true)) {
                updateStatus(msgLd.dataModel)
            }
        }
    }

    override fun setDeviceId(deviceId: String) {
        viewModelScope.launch {
            // On success the source is removed, so later emissions do not reload the device.
            // Errors and loading states leave the source attached, so a later success still
            // arrives.
            val devicesLiveData = devicesRepo.getDevice(deviceId,true)
            mLoadDeviceLiveData.addSource(devicesLiveData) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        mLoadDeviceLiveData.removeSource(devicesLiveData)
                        mDevice = resource.data
                        mDevice?.let { it ->
                            parsingDataModel(it.dataModelIdx)
                            mLoadDeviceLiveData.value = Resource.success(it)
                            // Null values are dropped before the status update, and an empty map
                            // is used if the filtered result is not a HashMap.
                            updateStatus(it.dataModel?.filter { it.value != null } as? HashMap<String, Int> ?: hashMapOf())
                        }
                    }
                    Resource.Status.ERROR -> {
                        mLoadDeviceLiveData.value = Resource.error(RemoteErrorBody.getGenericErrorBody())
                    }
                    else -> {
                        mLoadDeviceLiveData.value = Resource.loading()
                    }
                }
            }

        }
    }

    private fun parseMessage(status: String): HashMap<String, Int> {
        // Removes every square bracket, including any inside the payload, so
        // [{"dataModel":{"1":2}}] parses to {"1": 2}. Any parse or cast failure returns an empty
        // map.
        val json = status.replace("[", "").replace("]", "")
        return try {
            val mapper = JacksonJsonConverter()
            val dataModelJSON = JSONObject(json).get("dataModel") as JSONObject
            val jsonString = dataModelJSON.toString()
            mapper.fromJson(jsonString, HashMap<String, Int>().javaClass)
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    override fun sendCommand(commands: HashMap<String, Int> ) {
        // With no device loaded, nothing is sent or published.
        if (areCommandsEnabled()) {
            mDevice?.let {
                viewModelScope.launch {
                    val commandsLiveData: LiveData<Resource<RemoteResponse<CommandsResponsePayload>>> =
                        devicesRepo.sendCommand(it.id, it.type, commands).asLiveData()
                    mCommandsLiveData.addSource(commandsLiveData) { resourceStatus ->
                        when (resourceStatus.status) {
                            Resource.Status.SUCCESS -> {
                                mCommandsLiveData.removeSource(commandsLiveData)
                                val resource = resourceStatus as Resource<RemoteResponse<CommandsResponsePayload>>
                                (resource.data as? RemoteSuccessResponse<CommandsResponsePayload>)
                                    ?.body?.let {
                                        mCommandsLiveData.value = Resource.success(it)
                                    }
                                    ?: run {
                                        mCommandsLiveData.value = Resource.error(
                                            RemoteErrorBody.getGenericErrorBody()
                                        )
                                    }
                            }
                            Resource.Status.ERROR -> {
                                mCommandsLiveData.removeSource(commandsLiveData)
                                mCommandsLiveData.value = Resource.error(
                                    resourceStatus.errorBody
                                )
                            }
                            else -> {
                                mCommandsLiveData.value = Resource.loading()
                            }
                        }
                    }
                }
            }
        } else {
            mCommandsLiveData.value = Resource.error(buildErrorBody(ErrorType.ACTUATOR_NOT_OPEN))
        }
    }


    override fun updateDataModel() {
        mDevice?.let {
            // Reloads the current device by id, and each call attaches a new repository source.
            setDeviceId(it.id)
        }
    }

    fun areCommandsEnabled(): Boolean {
        // A device with no actuator status attribute counts as open, so its commands stay enabled.
        return isActuatorOpen()?:true
    }

    // Null when the device has no actuator status attribute
    private fun isActuatorOpen(): Boolean? {
        // Finds the actuator status entry in mDevicePicture by key and tests whether its current
        // value equals the OPEN state.
        return mDevicePicture.toList().find { HoodAttributes.ATTUATOR_COMMAND_STATUS.key == it.first }?.second?.let { attribute ->
            attribute.currentValue.let { currentValue ->
                attribute.currentValue == ActuatorStatus.OPEN.state
            }
        }
    }
}
