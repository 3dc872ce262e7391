/*
 * Sets the app mode in SessionManager and persists the WiFi-direct flag. In WiFi-direct mode it
 * also parses the bundled countries.json asset into the session's country list.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.privevo.elica.AndroidUtil
import com.privevo.elica.SessionManager
import com.privevo.elica.model.Country
import com.privevo.elica.model.Mode
import com.privevo.elica.repository.SharedPreferencesRepoInterface
import com.privevo.network.JacksonJsonConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ModeSelectViewModel @Inject constructor (
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val sharedPreferences: SharedPreferencesRepoInterface
) : ViewModel() {

    fun setAppMode(isDemoModeActive: Boolean = false, isWifiDirectMode: Boolean = false) {
        sessionManager.appMode = if (isDemoModeActive) Mode.DEMO else Mode.CLASSIC
        sessionManager.isWifiDirectMode = isWifiDirectMode
        // Only the WiFi-direct flag goes to shared preferences; the demo or classic mode lives in
        // the session alone.
        sharedPreferences.saveIsWifiDirectMode(isWifiDirectMode)

        // Countries load only for WiFi-direct; otherwise availableCountriesInfo keeps its previous
        // value.
        if (isWifiDirectMode) {
            val json = AndroidUtil.getAssetsFile(context, "countries.json")
            val countries = JacksonJsonConverter().fromJsonList(json, Country::class.java)
            sessionManager.availableCountriesInfo = countries
        }
    }

}
