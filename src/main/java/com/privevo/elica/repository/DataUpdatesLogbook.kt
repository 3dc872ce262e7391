/*
 * Records when each data key was last refreshed and reports whether that record is older than a
 * time-to-live, so callers can skip refetching data that is still fresh.
 */
package com.privevo.elica.repository

import java.util.HashMap

class DataUpdatesLogbook {

    private val logbook = HashMap<String, Long>()

    fun addUpdate(dataKey: String) {
        logbook[dataKey] = System.currentTimeMillis()
    }

    fun clearLastUpdateEntry(dataKey: String)
    {
        logbook.remove(dataKey)
    }

    /**
     * With the default TTL, a key logged at time t reports false until now passes t + 600000 ms,
     * then true.
     */
    fun dataNeedRefresh(dataKey: String, duration: Long = DEFAULT_DATA_UPDATES_TTL): Boolean {
        val now = System.currentTimeMillis()
        // A key never logged always needs a refresh
        return (logbook[dataKey]?.plus(duration) ?: 0L) < now
    }

    fun clear() {
        logbook.clear()
    }

    companion object {

        const val DEVICES_DATA_UPDATES_KEY = "com.privevo.elica.repository.DevicesRepoInterface.DEVICES_DATA_UPDATES_KEY"
        const val SINGLE_DEVICE_DATA_UPDATES_KEY = "com.privevo.elica.repository.DevicesRepoInterface.SINGLE_DEVICE_DATA_UPDATES_KEY"

        private const val DEFAULT_DATA_UPDATES_TTL = 10 * 60 * 1000L // 10 minutes

    }
}
