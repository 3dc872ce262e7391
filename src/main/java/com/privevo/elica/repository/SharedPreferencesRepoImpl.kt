/*
 * Persists small app settings in one private SharedPreferences file. These include a token, a
 * product id, a connection flag, notification timestamps and per-device fan and guide values.
 * Device-specific values use composite keys built from a base constant plus ids. Writes use apply,
 * which updates memory at once and writes to disk asynchronously.
 */
package com.privevo.elica.repository

import android.content.Context
import javax.inject.Inject

class SharedPreferencesRepoImpl @Inject constructor(context: Context) :
    SharedPreferencesRepoInterface {
    companion object {
        const val ELICA_SHARED_PREFERENCES_KEY = "elicaPrefs"

        const val REMEMBER_ME_TOKEN_KEY = "REMEMBER_ME_TOKEN_KEY"
        const val FAN_AUTO = "FAN_AUTO"
        const val MODE_GUIDE_KEY = "MODE_GUIDE_KEY"
        const val PRODUCT_CUID = "PRODUCT_CUID"
        const val IS_WIFI_DIRECT_MODE = "IS_WIFI_DIRECT_MODE"
        const val AIR_QUALITY_NOTIFICATION_TIMESTAMP =
            "AIR_QUALITY_NOTIFICATION_TIMESTAMP"
        const val FILTER_NOTIFICATION_TIMESTAMP =
            "FILTER_NOTIFICATION_TIMESTAMP"
    }

    /**
     * Every key in this class lives in this one MODE_PRIVATE file, so clearAllData wipes all of
     * them together.
     */
    private val mSharedPreference =
        context.getSharedPreferences(ELICA_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    override fun saveProductCuid(cuid: String) {
        mSharedPreference.edit().putString(PRODUCT_CUID, cuid).apply()
    }

    override fun getProductCuid(): String? {
        return mSharedPreference.getString(PRODUCT_CUID, null)
    }

    override fun saveRememberMeToken(token: String) {
        mSharedPreference.edit().putString(REMEMBER_ME_TOKEN_KEY, token).apply()
    }

    override fun getRememberMeToken(): String? {
        // The default here is an empty string, not null. A missing token therefore reads as "",
        // unlike getProductCuid, which returns null.
        return mSharedPreference.getString(REMEMBER_ME_TOKEN_KEY, "")
    }

    override fun clearRememberMeToken() {
        mSharedPreference.edit().remove(REMEMBER_ME_TOKEN_KEY).apply()
    }

    override fun saveAutoFan(speed: Int, deviceId: String) {
        // The key is scoped per device: deviceId "A1" stores its speed under "FAN_AUTO_A1".
        mSharedPreference.edit().putInt("${FAN_AUTO}_$deviceId", speed).apply()
    }

    override fun getAutoFan(deviceId: String): Int? {
        val value = mSharedPreference.getInt("${FAN_AUTO}_$deviceId", -1)
        // -1 marks "never saved" and becomes null. A saved speed of -1 would also read back as
        // null.
        return if (value == -1) null else value
    }

    override fun saveSnapModeGuide(deviceId: String, mode: Int) {
        // Both mode and device go into the key, and the stored value is the mode itself. Mode 2 on
        // device "A1" writes 2 under "MODE_GUIDE_KEY_2_A1".
        mSharedPreference.edit().putInt("${MODE_GUIDE_KEY}_${mode}_$deviceId", mode).apply()
    }

    override fun getSnapModeGuide(deviceId: String, mode: Int): Int? {
        // Unlike getAutoFan, this returns -1 rather than null when nothing was saved.
        return mSharedPreference.getInt("${MODE_GUIDE_KEY}_${mode}_$deviceId", -1)
    }

    override fun saveIsWifiDirectMode(isWifiDirectMode: Boolean) {
        mSharedPreference.edit().putBoolean(IS_WIFI_DIRECT_MODE, isWifiDirectMode).apply()
    }

    override fun getIsWifiDirectMode(): Boolean {
        return mSharedPreference.getBoolean(IS_WIFI_DIRECT_MODE, false)
    }

    override fun saveAirQualityTimeStampNotificationShown(timestamp: Long) {
        mSharedPreference.edit().putLong(AIR_QUALITY_NOTIFICATION_TIMESTAMP, timestamp).apply()
    }

    override fun getAirQualityTimeStampNotificationShown(): Long {
        // Reads 0 when no timestamp has been saved.
        return mSharedPreference.getLong(AIR_QUALITY_NOTIFICATION_TIMESTAMP, 0)
    }

    override fun saveFilterTimeStampNotificationShown(timestamp: Long) {
        mSharedPreference.edit().putLong(FILTER_NOTIFICATION_TIMESTAMP, timestamp).apply()
    }

    override fun getFilterTimeStampNotificationShown(): Long {
        return mSharedPreference.getLong(FILTER_NOTIFICATION_TIMESTAMP, 0)
    }

    override fun clearAllData() {
        // clear removes every key in the file, including all per-device entries, before apply
        // persists the change.
        val editor = mSharedPreference.edit()
        editor.clear()
        editor.apply()
    }
}
