/*
 * Declares operations over a direct connection to a hood, each taking an Android Context: reading
 * status, sending a command, and initialising, reading and saving a configuration file. Every
 * member is suspend, yet results come back as a Flow, LiveData, a callback or nothing.
 */
package com.privevo.elica.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.privevo.elica.Resource
import com.privevo.elica.iot.hood.DeviceDirectCommandResponse
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.network.model.InstallationType
import kotlinx.coroutines.flow.Flow

interface DirectConnectionRepository {
    suspend fun getDirectStatus(context: Context): Flow<Resource<DeviceDirectCommandResponse>>
    suspend fun sendDirectCommand(context: Context): LiveData<Resource<DeviceDirectCommandResponse>>
    suspend fun saveConfigurationFile(context: Context): LiveData<Resource<DeviceDirectConfigurationResponse>>
    suspend fun initConfigurationFile(context: Context): LiveData<Resource<Any>>
    suspend fun getConfigurationFile(context: Context): Flow<Resource<DeviceDirectConfigurationResponse>>
    /**
     * The outcome comes back through the Boolean callback rather than a return value.
     */
    suspend fun getDirectHoodStatusAndUpdateDevice(context: Context, callback: (Boolean) -> Unit)

    /**
     * Writes the installation type into the session's configuration file and saves it on the
     * device.
     */
    suspend fun setInstallationType(context: Context, installationType: InstallationType)
}
