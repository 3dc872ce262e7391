/*
 * Declares suspend operations to add, look up by id, bulk-load and delete all stored devices.
 */
package com.privevo.elica.repository

import com.privevo.elica.network.model.Device

interface StorageRepoInterface {

    suspend fun addDevice(device: Device)

    suspend fun getDeviceById(id: String): Device?

    suspend fun loadDevices(devicesList: ArrayList<Device>)

    suspend fun deleteAllDevices()
}
