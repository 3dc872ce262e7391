/*
 * Keeps hood presets in the session's configuration file and talks to the device over direct Wi-Fi
 * through helpers from BaseDirectWifiRepository. Listing reads the in-memory file directly. Adding
 * and deleting change that shared file, serialize all of it with Jackson and push it with
 * saveConfigurationFile. Starting sends the chosen preset's values with sendDirectCommand. Each
 * call except listing returns LiveData backed by a flow on Dispatchers.IO that emits loading and
 * then success or error, depending on the helper's Result.
 */
package com.privevo.elica.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.iot.hood.toPresetList
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.model.toPresetDirect
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PresetDirectRepositoryImpl @Inject constructor(
    private val context: Context,
    private val iotServerConfiguration: IotServerConfiguration,
    private val sessionManager: SessionManager
) : BaseDirectWifiRepository(), PresetRepository {
    /**
     * The result is built right away from the session's file, and shouldUpdate is not read.
     * postValue hands it to observers later on the main thread. When there is no file, observers
     * get a success that carries null data.
     */
    override fun getAllPreset(shouldUpdate: Boolean?): LiveData<Resource<List<Preset>>> {
        val liveData = MutableLiveData<Resource<List<Preset>>>()
        liveData.postValue(Resource.success(sessionManager.configurationFile?.toPresetList()))
        return liveData
    }

    override fun addPreset(preset: Preset): LiveData<Resource<RemoteResponse<Preset>>> {
        return flow<Resource<RemoteResponse<Preset>>> {
            // Loading comes first, so observers can show progress before the device is contacted.
            emit(Resource.loading())

            val file = sessionManager.configurationFile

            // Add the preset to the local configuration file
            val presetDirect = preset.toPresetDirect()
            // The preset goes into the shared session file before saving, so the JSON below
            // includes it. When there is no file, nothing is added.
            file?.presets?.add(presetDirect)

            // The whole configuration file is serialized, not only the new preset, and the device
            // receives all of it.
            val configFileJsonString = JacksonJsonConverter().toJson(file)

            when (saveConfigurationFile(
                iotServerConfiguration,
                configFileJsonString,
                sessionManager.useHttpsProtocol,
                context
            )) {
                is BaseDirectWifiRepository.Result.Success -> {
                    // Emit the response in case of success
                    emit(Resource.success(RemoteSuccessResponse(preset)))
                }

                else -> {
                    // The device did not take the file, so the preset leaves it again
                    file?.presets?.remove(presetDirect)
                    // Emit an error in case of error
                    emit(Resource.error())
                }
            }

        }.flowOn(Dispatchers.IO).asLiveData()
    }

    override fun startPreset(id: Long): LiveData<Resource<RemoteResponse<Void>>> {
        val presets = sessionManager.configurationFile?.toPresetList()
        // The payload is built as soon as the method is called, outside the flow and not on IO. If
        // no preset has this id, payload stays null and is passed on unchanged.
        val payload = presets?.firstOrNull { it.id == id }?.dataModel?.toList()?.map {
            // Each dataModel entry turns its first value into a Long and its second into an Int,
            // so the entry (3, 2) becomes DirectPayload(3, 2).
            DirectPayload(
                it.first.toLong(),
                it.second.toInt()
            )
        }
        return flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())

            // Send the preset's values to the device
            when (sendDirectCommand(
                "SET_COMMAND",
                payload,
                iotServerConfiguration,
                sessionManager.useHttpsProtocol,
                context
            )) {
                is BaseDirectWifiRepository.Result.Success -> {
                    // Emit the response in case of success
                    emit(Resource.success(null))
                }

                else -> {
                    // Emit an error in case of error
                    emit(Resource.error())
                }
            }

        }.flowOn(Dispatchers.IO).asLiveData()
    }

    override fun deletePreset(id: Long): LiveData<Resource<RemoteResponse<Void>>> {

        return flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            // This is the same shared file that getAllPreset reads, so the edit below is visible
            // there at once.
            val file = sessionManager.configurationFile

            // Remove the preset from the local configuration file
            file?.presets?.removeIf { preset -> preset.id == id }

            val configFileJsonString = JacksonJsonConverter().toJson(file)
            when (saveConfigurationFile(
                iotServerConfiguration,
                configFileJsonString,
                sessionManager.useHttpsProtocol,
                context
            )) {
                is BaseDirectWifiRepository.Result.Success -> {
                    // On success, the same id filter runs again on whatever file the session holds
                    // at that moment.
                    sessionManager.configurationFile?.presets?.removeIf { preset -> preset.id == id }

                    // Emit the response in case of success
                    emit(Resource.success(null))
                }

                else -> {
                    // Emit an error in case of error
                    emit(Resource.error())
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


}
