/*
 * Declares the key-value settings operations that SharedPreferencesRepoImpl backs with
 * SharedPreferences. Paired save and get methods cover a token, per-device fan and guide values, a
 * product id, a connection flag and two notification timestamps. clearAllData resets them all.
 */
package com.privevo.elica.repository

interface SharedPreferencesRepoInterface {
    fun saveRememberMeToken(token: String)
    fun getRememberMeToken(): String?
    fun clearRememberMeToken()

    fun saveAutoFan(speed: Int, deviceId: String)
    /**
     * The implementation returns null when no speed was saved for the device.
     */
    fun getAutoFan(deviceId: String): Int?

    fun saveSnapModeGuide(deviceId: String, mode: Int)
    /**
     * The implementation returns -1 rather than null when nothing was saved.
     */
    fun getSnapModeGuide(deviceId: String, mode: Int): Int?

    fun saveProductCuid(cuid: String)
    fun getProductCuid(): String?

    fun saveIsWifiDirectMode(isWifiDirectMode: Boolean)
    fun getIsWifiDirectMode(): Boolean

    fun saveAirQualityTimeStampNotificationShown(timestamp: Long)
    fun getAirQualityTimeStampNotificationShown(): Long

    fun saveFilterTimeStampNotificationShown(timestamp: Long)
    fun getFilterTimeStampNotificationShown(): Long

    fun clearAllData()
}
