/*
 * Reads, writes and polls a hood appliance's settings over a direct connection, turning the
 * lower-level overloads that take the server configuration and HTTPS flag into Flow or LiveData
 * streams of Resource. Each stream emits loading first, then one success or error; both
 * Result.Error and thrown exceptions become generic error bodies. The parsed configuration is
 * cached in sessionManager.configurationFile: getConfigurationFile fills it, while
 * saveConfigurationFile and setInstallationType send it back to the device. Status polling pushes
 * online/offline values into ApplianceLiveData and keeps a failure counter on this instance across
 * calls.
 */
package com.privevo.elica.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.DeviceDirectCommandResponse
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.ui.pdp.hood.util.HoodAttributes
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteErrorBody
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class DirectConnectionRepositoryImpl @Inject constructor(
    private val iotServerConfiguration: IotServerConfiguration,
    private val sessionManager: SessionManager,
    private val deviceDao: DeviceDao,
    private val applianceLiveData: ApplianceLiveData,
    private val filtersRepo: FiltersRepoInterface,
) : BaseDirectWifiRepository(),
    DirectConnectionRepository {

    /**
     * Counts consecutive ERROR statuses seen by getDirectHoodStatusAndUpdateDevice across calls;
     * it is reset to 0 only by a SUCCESS whose payload yields at least one value.
     */
    private var errorAttempt = 0

    /**
     * Returns a cold flow, so the request runs only when collected. On success it also parses the
     * JSON payload into the cached configuration and copies its name and filter list onto the
     * matching stored device.
     */
    override suspend fun getConfigurationFile(context: Context): Flow<Resource<DeviceDirectConfigurationResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                when (val result = getConfigurationFile(
                    iotServerConfiguration,
                    sessionManager.useHttpsProtocol,
                    context
                )) {
                    is Result.Error -> emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during getConfigurationFile call: " + result.exception
                            )
                        )
                    )

                    is Result.Success -> {
                        // A null payload skips parsing and leaves any earlier cached configuration
                        // in place, yet success is still emitted below.
                        if (result.data.payload != null) {
                            try {
                                JacksonJsonConverter().fromJson(
                                    result.data.payload,
                                    DeviceDirectConfiguration::class.java
                                ).let {
                                    sessionManager.configurationFile = it
                                    // Looked up by the response cuid, with an empty string as the
                                    // fallback; when no stored device matches, only the session
                                    // cache is updated.
                                    val device = deviceDao.getByCuid(result.data?.cuid ?: "")
                                    device?.let { dev ->
                                        dev.name = it.deviceName
                                        dev.filters = filtersRepo.createFilterList(it)
                                        deviceDao.insert(dev)
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                                // Clearing the cache on a parse or database failure makes
                                // initConfigurationFile see null and fetch again on its next
                                // success.
                                sessionManager.configurationFile = null
                            }
                        }
                        // Emitted whether or not the payload parsed, so callers cannot tell from
                        // this Resource alone that the cache was filled.
                        emit(Resource.success(result.data))
                    }
                }
            } catch (e: Exception) {
                // Catches failures of the request itself; parse and database errors were already
                // handled by the inner catch.
                Timber.e(e)
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during getConfigurationFile call: " + e.message
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Writes a placeholder configuration built from DEFAULT_ID, DEFAULT_NAME, two empty lists,
     * null and two true flags. If nothing is cached yet, it then fetches the device's
     * configuration to fill the cache.
     */
    override suspend fun initConfigurationFile(context: Context): LiveData<Resource<Any>> {
        return flow<Resource<Any>> {
            emit(Resource.loading())
            val configuration = DeviceDirectConfiguration(
                DEFAULT_ID,
                DEFAULT_NAME,
                ArrayList(), ArrayList(),
                null, true, true
            )

            try {
                val json: String = JacksonJsonConverter().toJson(configuration)

                when (val result = saveConfigurationFile(
                    iotServerConfiguration,
                    json,
                    sessionManager.useHttpsProtocol,
                    context
                )) {

                    is Result.Error -> emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during getConfigurationFile call: " + result.exception
                            )
                        )
                    )

                    is Result.Success -> {
                        // Success is emitted before the follow-up fetch, so observers see it even
                        // if that fetch later fails. collect() runs the fetch only for its caching
                        // side effect and discards its loading/success/error emissions.
                        emit(Resource.success(null))
                        if (sessionManager.configurationFile == null) {
                            getConfigurationFile(context).collect()
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during initConfigurationFile call: " + e.message
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Sends one "SET_COMMAND" request carrying a fixed pair of attribute writes: LIGHT_MODE set to
     * 0 and REMOTE_CMD set to 1. Exceptions here become error Resources without being logged.
     */
    override suspend fun sendDirectCommand(context: Context): LiveData<Resource<DeviceDirectCommandResponse>> {
        return flow<Resource<DeviceDirectCommandResponse>> {
            emit(Resource.loading())

            // Fixed default command payload
            val commands = listOf(
                DirectPayload(HoodAttributes.LIGHT_MODE.intValue().toLong(), 0),
                DirectPayload(HoodAttributes.REMOTE_CMD.intValue().toLong(), 1)
            )

            try {
                when (val result = sendDirectCommand(
                    "SET_COMMAND",
                    commands,
                    iotServerConfiguration,
                    sessionManager.useHttpsProtocol,
                    context
                )) {
                    is Result.Error -> emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during sendDirectCommand call: " + result.exception
                            )
                        )
                    )

                    is Result.Success -> emit(Resource.success(result.data))
                }
            } catch (e: Exception) {
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during sendDirectCommand call: " + e.message
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /**
     * Cold flow that reads all status attributes in one request and emits loading followed by
     * exactly one success or error.
     */
    override suspend fun getDirectStatus(context: Context): Flow<Resource<DeviceDirectCommandResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                when (val result = getAllDirectStatusCommand(
                    iotServerConfiguration,
                    sessionManager.useHttpsProtocol,
                    context
                )) {
                    is Result.Error -> emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during sendDirectCommand call: " + result.exception
                            )
                        )
                    )

                    is Result.Success -> emit(Resource.success(result.data))
                }
            } catch (e: Exception) {
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during sendDirectCommand call: " + e.message
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Collects getDirectStatus and invokes the callback once per terminal status: false on error,
     * true on success. It then maps the returned attributes into ApplianceLiveData, marking the
     * configured device online and every other stored direct device offline.
     */
    override suspend fun getDirectHoodStatusAndUpdateDevice(
        context: Context,
        callback: (Boolean) -> Unit
    ) {
        try {
            val statusFlow = getDirectStatus(context)

            statusFlow.collectLatest { status ->
                when (status.status) {
                    Resource.Status.ERROR -> {
                        Timber.d("ERROR " + status.errorBody)
                        callback(false)
                        // Trace: the first two errors raise the counter to 1 and 2. The third
                        // error finds it at 2, resets the HTTPS client and marks the device
                        // offline. Later errors repeat that until a non-empty success resets the
                        // counter.
                        if (errorAttempt < 2) {
                            errorAttempt++
                        } else {
                            HttpClientHandler.resetHttpsClient()
                            // With no cached configuration the status is set under an empty id.
                            applianceLiveData.setStatus(
                                sessionManager.configurationFile?.id ?: "",
                                false,
                                hashMapOf()
                            )

                        }
                    }

                    Resource.Status.LOADING -> Timber.d("LOADING")
                    Resource.Status.SUCCESS -> {
                        Timber.d("SUCCESS " + status.data)
                        callback(true)
                        // Keys are refId strings; with duplicate refIds the last value wins.
                        // associate builds a LinkedHashMap, which on the JVM extends HashMap, so
                        // the cast below succeeds; the generic value type is not checked at
                        // runtime.
                        val refValues = status.data?.payload?.associate {
                            it.refId.toString() to it.refValue
                        }

                        // An empty or missing payload has already reported true to the callback
                        // but returns without resetting errorAttempt or pushing any status.
                        if (refValues==null||refValues.isEmpty()) {
                            return@collectLatest
                        }

                        errorAttempt = 0
                        // Only a response whose cuid equals the cached configuration id is shown
                        // as online with its values.
                        if (status.data?.cuid == sessionManager.configurationFile?.id) {
                            applianceLiveData.setStatus(
                                sessionManager.configurationFile?.id ?: "", true,
                                refValues as HashMap<String, Int>
                            )
                        }
                        // Runs even when the cuid check above failed: every stored direct device
                        // whose id differs from the cached configuration id is set offline with no
                        // values.
                        deviceDao.syncedGetAllDirect().filter {
                            it.id != sessionManager.configurationFile?.id
                        }.forEach {
                            applianceLiveData.setStatus(it.id, false, HashMap())
                        }
                    }

                    else -> {}
                }
            }
        } catch (e: Exception) {
            // Any exception, such as one from collection or the DAO, reports false and leaves
            // errorAttempt unchanged.
            Timber.d(e)
            callback(false)
        }
    }

    /**
     * Sends the cached configuration back to the device. Serialization happens outside the try, so
     * a conversion exception escapes the flow instead of becoming an error Resource.
     */
    override suspend fun saveConfigurationFile(context: Context): LiveData<Resource<DeviceDirectConfigurationResponse>> {
        return flow {
            emit(Resource.loading())
            val json: String = JacksonJsonConverter().toJson(sessionManager.configurationFile)
            try {
                when (val result = saveConfigurationFile(
                    iotServerConfiguration,
                    json,
                    sessionManager.useHttpsProtocol,
                    context
                )) {
                    is Result.Error -> emit(
                        Resource.error(
                            RemoteErrorBody.getGenericErrorBody(
                                "Error during saveConfigurationFile call: " + result.exception
                            )
                        )
                    )

                    is Result.Success -> emit(Resource.success(result.data))
                }
            } catch (e: Exception) {
                emit(
                    Resource.error(
                        RemoteErrorBody.getGenericErrorBody(
                            "Exception during saveConfigurationFile call: " + e.message
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Does nothing when no configuration is cached. The cached object is changed in place before
     * saving, so the session keeps the new installation type even if the save fails, and the save
     * result is ignored.
     */
    override suspend fun setInstallationType(context: Context, installationType: InstallationType) {
        val configuration = sessionManager.configurationFile ?: return
        configuration.filterInstallationType = installationType
        try {
            saveConfigurationFile(
                iotServerConfiguration,
                JacksonJsonConverter().toJson(configuration),
                sessionManager.useHttpsProtocol,
                context
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Identifier and name used only for the placeholder configuration written by
     * initConfigurationFile.
     */
    companion object {
        const val DEFAULT_ID = "1"
        const val DEFAULT_NAME = "n"
    }
}
