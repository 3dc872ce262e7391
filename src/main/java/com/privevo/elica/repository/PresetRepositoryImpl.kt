/*
 * Exposes presets to callers as LiveData built from coroutine flows. The preset list is served
 * from the local DAO and refreshed from the remote service when one of three conditions holds,
 * with fetched lists written back through the DAO. Adding, starting and deleting presets are
 * single network calls, each emitting loading and then an outcome. No state is shared between
 * calls apart from the injected service provider, DAO and update logbook.
 */
package com.privevo.elica.repository

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.db.dao.PresetDao
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.service.PresetService
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class PresetRepositoryImpl @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val presetDao: PresetDao,
    private val dataUpdatesLogbook: DataUpdatesLogbook
) : PresetRepository {

    companion object {
        /**
         * Key under which the update logbook is asked whether the preset list is stale.
         */
        private const val PRESETS_DATA_UPDATES_KEY = "com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY"
    }

    override fun getAllPreset(shouldUpdate: Boolean?): LiveData<Resource<List<Preset>>> {
        return object : NetworkBoundResource<List<Preset>, Void>() {
            override suspend fun saveNetworkResult(data: List<Preset>) {
                presetDao.updateData(data)
            }

            /**
             * A fetch happens if any one condition holds. For example, five cached presets, a null
             * shouldUpdate and no logbook refresh give false || false || false, so the cache is
             * used.
             */
            override fun shouldFetch(data: List<Preset>?): Boolean {
                val _dataNull = data.isNullOrEmpty()
                // A null request is treated as no forced update.
                val _shouldUpdate = shouldUpdate ?: false
                val _needRefresh =
                    dataUpdatesLogbook.dataNeedRefresh(PRESETS_DATA_UPDATES_KEY)
                Timber.d("[ALL_PRESET] _dataNull = "+_dataNull+ " - _shouldUpdate = "+_shouldUpdate+ " - _needRefresh = "+_needRefresh)
                return _dataNull || _shouldUpdate || _needRefresh
            }

            override fun loadFromDb(): Flow<List<Preset>> {
                return presetDao.getAll()
            }

            override suspend fun fetchFromNetwork(): RemoteResponse<List<Preset>> {
                // A fresh service instance is built from the provider on every fetch.
                return serviceProvider.build(PresetService::class.java).getPresets().await()
            }
        }.asFlow().asLiveData()
    }

    override fun addPreset(preset: Preset): LiveData<Resource<RemoteResponse<Preset>>> =
        flow {
            // Observers see loading before the network call completes, because the flow only runs
            // once the LiveData is observed.
            emit(Resource.loading())
            val response =
                serviceProvider.build(PresetService::class.java).addPreset(preset).await()
            // Only success and error produce a second emission. Any other response type leaves
            // loading as the last value.
            when (response) {
                is RemoteSuccessResponse -> {
                    emit(Resource.success(response))
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(response.errorBody))
                }
                else -> {}
            }
        }.asLiveData()

    override fun startPreset(id: Long): LiveData<Resource<RemoteResponse<Void>>> =
        flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            val response =
                serviceProvider.build(PresetService::class.java).startPreset(id).await()
            // An empty response also counts as success, because starting a preset returns no body.
            when (response) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> {
                    emit(Resource.success())
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(response.errorBody))
                }
            }
        }.asLiveData()

    override fun deletePreset(id: Long): LiveData<Resource<RemoteResponse<Void>>> =
        flow<Resource<RemoteResponse<Void>>> {
            emit(Resource.loading())
            val response =
                serviceProvider.build(PresetService::class.java).deletePreset(id).await()
            // This follows the same outcome mapping as startPreset.
            when (response) {
                is RemoteSuccessResponse, is RemoteEmptyResponse -> {
                    emit(Resource.success())
                }
                is RemoteErrorResponse -> {
                    emit(Resource.error(response.errorBody))
                }
            }
        }.asLiveData()

}
