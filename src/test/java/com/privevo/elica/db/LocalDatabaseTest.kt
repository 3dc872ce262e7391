/*
 * Tests the app's Room DAOs against an in-memory LocalDatabase, with one fresh database per test
 * instance that is closed after each test, and also tests DatabaseModule's file-backed database.
 * Each test seeds rows through small builder helpers and reads them back through Flow.first()
 * inside runBlocking. The assertions check how each DAO's replace, merge, reset and delete
 * operations leave its table.
 */
package com.privevo.elica.db

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.privevo.elica.di.DatabaseModule
import com.privevo.elica.network.model.Country
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * The cuid is derived from the id, so device("c2") is found by "cuid-c2".
     */
    private fun device(id: String, direct: Boolean, dataModel: HashMap<String, Int?>? = null, filters: List<Filter>? = null) =
        Device(id, cuid = "cuid-$id", type = "hood", dataModelIdx = 1, dataModel = dataModel, filters = filters, isWifiDirect = direct)

    private fun filter(id: Long, type: FilterType, model: String) =
        Filter(id, type, saturationAlertsEnabled = true, installationDate = "2024-01-01", model = model)

    @Test
    fun cloudRefreshKeepsDirectDevicesAndStatusMergesIntoTheStoredMap() = runBlocking {
        val dao = db.deviceDao
        dao.insert(device("d1", direct = true))
        dao.updateData(listOf(device("c1", false, hashMapOf("96" to 1, "102" to 0), listOf(filter(5, FilterType.GREASE, "KIT01")))))
        // The second updateData drops c1 but keeps the direct device d1, so only cloud rows are
        // replaced.
        dao.updateData(listOf(device("c2", false, hashMapOf("96" to 1, "102" to 0))))

        assertEquals(listOf("c2"), dao.getAllCloud().first().map { it.id })
        assertEquals(listOf("d1"), dao.getAllDirect().first().map { it.id })

        // The stored map {"96":1,"102":0} merged with {"102":3,"7":9} gives {"96":1,"102":3}:
        // existing keys take the new value, and a key the stored map lacks ("7") is dropped.
        val updated = dao.updateStatus("cuid-c2", hashMapOf("102" to 3, "7" to 9), connectionStatus = true)!!
        assertEquals(hashMapOf<String, Int?>("96" to 1, "102" to 3), updated.dataModel)
        val stored = dao.getById("c2").first()!!
        assertEquals(updated.dataModel, stored.dataModel)
        assertEquals(true, stored.connected)
        // An unknown cuid yields null instead of a row.
        assertNull(dao.updateStatus("unknown", hashMapOf("102" to 3), true))

        // Inserting d1 again replaces the earlier row, since exactly one direct device is read
        // back below.
        dao.insert(device("d1", direct = true).apply { connected = true })
        dao.setDirectDevicesToOffline()
        assertEquals(listOf(false), dao.syncedGetAllDirect().map { it.connected })
        dao.deleteDevice("d1")
        assertEquals(emptyList<Device>(), dao.getAllDirect().first())
    }

    @Test
    fun deviceWithFiltersReadsBackWhole() = runBlocking {
        val device = device("c1", false, hashMapOf("96" to 1), listOf(filter(5, FilterType.GREASE, "KIT01")))
        db.deviceDao.insert(device)
        // Whole equality covers the filters list, so the filters are stored and read back with the
        // device.
        assertEquals(device, db.deviceDao.getByCuid("cuid-c1"))
    }

    @Test
    fun filtersAndPresetsAreReplacedWholeAndSorted() = runBlocking {
        db.filterDao.updateData(listOf(filter(1, FilterType.GREASE, "A"), filter(2, FilterType.CHARCOAL, "B")))
        db.filterDao.updateData(listOf(filter(3, FilterType.GREASE, "C"), filter(4, FilterType.GREASE, "D")))
        // Filters 1 and 2 are gone after the second updateData, so it replaces the whole table.
        assertEquals(listOf(3L, 4L), db.filterDao.getAll().first().map { it.filterId })
        // The two grease filters come back with D first, then C.
        assertEquals(listOf("D", "C"), db.filterDao.getByType(FilterType.GREASE).first().map { it.model })

        db.presetDao.updateData(listOf(Preset(1, "d1", "Zeta", dataModel = hashMapOf("96" to 2))))
        // Zeta is removed, and the presets return with Alpha before Beta.
        db.presetDao.updateData(listOf(Preset(2, "d1", "Beta"), Preset(3, "d1", "Alpha", false, hashMapOf("96" to 1))))
        assertEquals(listOf(Preset(3, "d1", "Alpha", false, hashMapOf("96" to 1)), Preset(2, "d1", "Beta")), db.presetDao.getAll().first())
    }

    @Test
    fun userUpdateKeepsOneRowAndDeleteEmptiesIt() = runBlocking {
        // After the second update only u2 is read back, so the table keeps a single user.
        db.userDao.update(User("u1", email = "a@b.c"))
        val user = User("u2", firstName = "Ann", country = Country("IT", "Italia"), acceptedTermsClauses = true)
        db.userDao.update(user)
        assertEquals(user, db.userDao.get().first())
        db.userDao.delete()
        assertNull(db.userDao.get().first())
    }

    @Test
    fun databaseModuleOpensTheFileDatabaseAgain() = runBlocking {
        // provideDb opens a database that outlives close(): u1, written before closing, is read
        // from the reopened one.
        val module = DatabaseModule()
        module.provideDb(context).run {
            module.provideUserDao(this).update(User("u1"))
            close()
        }
        val reopened = module.provideDb(context)
        assertEquals("u1", module.provideUserDao(reopened).get().first()?.id)
        reopened.close()
    }
}
