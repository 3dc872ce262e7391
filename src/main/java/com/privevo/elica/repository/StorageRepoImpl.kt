/*
 * Stores and reads Device records through DeviceDao, moving every DAO call onto the IO dispatcher
 * so callers can use these suspend functions from any thread. The class is a singleton, so all
 * injection points share one instance and its DAO.
 */
package com.privevo.elica.repository

import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.network.model.Device
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

@Singleton
class StorageRepoImpl @Inject constructor(internal val deviceDao: DeviceDao) :
    StorageRepoInterface {


    // The lookup runs on the IO dispatcher and returns the stored device, or null if absent.
    override suspend fun getDeviceById(id: String): Device? {
        return withContext(Dispatchers.IO) {
            // firstOrNull takes only the first value the DAO flow emits and then stops collecting,
            // so later changes to that device are not seen.
            deviceDao.getById(id).firstOrNull()
        }
    }

    override suspend fun addDevice(device: Device) {
        withContext(Dispatchers.IO) {
            deviceDao.insert(device)
        }
    }

    override suspend fun loadDevices(devicesList: ArrayList<Device>) {
        withContext(Dispatchers.IO) {
            // Devices are inserted one by one with separate DAO calls; an empty list inserts
            // nothing.
            devicesList.forEach { device -> deviceDao.insert(device) }
        }
    }

    override suspend fun deleteAllDevices() {
        withContext(Dispatchers.IO){deviceDao.deleteAll()}
    }
}
