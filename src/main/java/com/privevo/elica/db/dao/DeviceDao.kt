package com.privevo.elica.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevo.elica.network.model.Device
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceDao {
    /**
     * isWifiDirect is never NULL, so every row is in either this list or the direct one.
     */
    @Query("SELECT * from device WHERE isWifiDirect = 0")
    fun getAllCloud(): Flow<List<Device>>

    @Query("SELECT * from device WHERE isWifiDirect = 1")
    fun getAllDirect(): Flow<List<Device>>

    @Query("SELECT * from device WHERE isWifiDirect = 1")
    fun syncedGetAllDirect(): List<Device>

    /**
     * Emits null while no device has this id, as when it is deleted.
     */
    @Query("SELECT * from device WHERE id = :id")
    fun getById(id: String): Flow<Device?>

    @Query("SELECT * FROM device WHERE cuid = :cuid")
    suspend fun getByCuid(cuid: String): Device?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(devices: List<Device>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllDirect(devices: List<Device>)

    /**
     * No conflict strategy means the default ABORT, which throws when the primary key already
     * exists.
     */
    @Insert
    suspend fun insert(device: Device)

    @Query("DELETE FROM device")
    suspend fun deleteAll()

    @Query("DELETE FROM device WHERE isWifiDirect = 0")
    suspend fun deleteAllFromCloud()

    @Query("DELETE FROM device WHERE isWifiDirect = 1")
    suspend fun deleteAllFromDirect()

    @Query("DELETE FROM device WHERE id = :id")
    suspend fun deleteDevice(id: String)

    /**
     * Returns null and writes nothing when no device has this cuid.
     */
    @Transaction
    suspend fun updateStatus(cuid: String, newStatus: HashMap<String, Int>, connectionStatus: Boolean?) : Device?{
        // Fetch the current Device object
        val device = getByCuid(cuid)
        device?.let {
            // A null connectionStatus leaves the stored connected flag as it was.
            connectionStatus?.let {
                device.connected = connectionStatus
            }
            // A device with no stored status yet (a direct hood just added) takes the new one whole.
            val currentStatus = device.dataModel ?: HashMap<String, Int?>(newStatus).also { device.dataModel = it }

            // Update the status map
            newStatus.forEach { (key, value) ->
                if (currentStatus.containsKey(key)) {
                    currentStatus[key] = value
                }
            }

            // Put the updated Device back into the database
            insertAll(listOf(device))
        }
        return device
    }

    @Transaction
    suspend fun setDirectDevicesToOffline() {
        // A blocking read is allowed here because it runs inside this transaction.
        val devices = syncedGetAllDirect()

        // Periksa apakah daftar perangkat kosong
        if (devices.isEmpty()) {
            // Tidak ada perangkat untuk diproses, langsung keluar
            return
        }

        // Perbarui status koneksi untuk setiap perangkat
        devices.forEach { it.connected = false }

        // Delete and reinsert run in one transaction, so observers never see the direct devices
        // missing.
        deleteAllFromDirect()
        insertAllDirect(devices)
    }

    @Transaction
    suspend fun updateData(devices: List<Device>) {
        // Only cloud rows are cleared; direct rows stay unless an incoming device shares their
        // primary key, which REPLACE then overwrites.
        deleteAllFromCloud()
        insertAll(devices)
    }
}
