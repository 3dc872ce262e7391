/*
 * Accepts live appliance status pushes and stores them in the local device table. The topic is
 * reduced to a device identifier, and the DAO update runs in a coroutine so that updateStatus
 * returns at once.
 */
package com.privevo.elica.viewmodel

import com.privevo.elica.Constants
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.network.model.Device
import com.privevo.mqtt.ApplianceLiveData
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ElicaDeviceUpdatesHandler @Inject constructor(
    private val deviceDao: DeviceDao
) : ApplianceLiveData.DeviceUpdatesHandler {

    override fun updateStatus(
        topic: String,
        connectionStatus: Boolean?,
        dataModel: HashMap<String, Int>
    ) {
        Timber.d("updateStatus: [$topic] $dataModel")
        // GlobalScope ties the write to no lifecycle, so the write completes even after the caller
        // is gone. The default dispatcher keeps the DAO call off the caller's thread.
        GlobalScope.launch {
            val cuid = Constants.extractCuidFromMqttTopic(topic)
            updateDeviceStatusLocally(cuid, dataModel, connectionStatus)
        }
    }

    private suspend fun updateDeviceStatusLocally(
        cuid: String,
        newStatus: HashMap<String, Int>,
        connectionStatus: Boolean?
    ): Device? {
        // The DAO reports the updated device, or null. That result is logged here and returned to
        // updateStatus.
        val device = deviceDao.updateStatus(cuid, newStatus, connectionStatus)
        Timber.d("Updated device status: ${device?.dataModel}")
        return device
    }
}
