/*
 * Contract for listing, adding, starting and deleting presets, each result delivered as LiveData
 * wrapped in Resource; getAllPreset lets callers omit shouldUpdate, which defaults to null.
 */
package com.privevo.elica.repository

import androidx.lifecycle.LiveData

import com.privevo.elica.Resource
import com.privevo.elica.network.model.Preset
import com.privevo.network.RemoteResponse

interface PresetRepository {
    fun getAllPreset(shouldUpdate: Boolean? = null): LiveData<Resource<List<Preset>>>

    fun addPreset(preset: Preset): LiveData<Resource<RemoteResponse<Preset>>>

    fun startPreset(id: Long): LiveData<Resource<RemoteResponse<Void>>>

    fun deletePreset(id: Long): LiveData<Resource<RemoteResponse<Void>>>

}
