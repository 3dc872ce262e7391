package com.privevo.elica.repository

import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.network.model.Device
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class StorageRepoImpl @Inject constructor(internal val deviceDao: DeviceDao) :
    StorageRepoInterface {


    // The lookup result is discarded; this always returns null.
    override suspend fun getDeviceById(id: String): Device? {
        withContext(Dispatchers.IO) {
            deviceDao.getById(id)
        }
        return null
    }

    /**
     * DAO calls run on the IO dispatcher, so callers may suspend from the main thread.
     */
    override suspend fun addDevice(device: Device) {
        withContext(Dispatchers.IO) {
            deviceDao.insert(device)
        }
    }

    override suspend fun loadDevices(devicesList: ArrayList<Device>) {
        withContext(Dispatchers.IO) {
            // Devices are inserted one at a time; an empty list inserts nothing.
            devicesList.forEach { device -> deviceDao.insert(device) }
        }
    }

    override suspend fun deleteAllDevices() {
        withContext(Dispatchers.IO){deviceDao.deleteAll()}
    }
}
