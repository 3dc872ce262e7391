/*
 * Holds the state of the current login session in one shared instance: MQTT credentials, HTTPS and
 * Wi-Fi Direct flags, the device configuration, the country list and the app mode. Login status
 * comes only from whether the token bin holds a token.
 */
package com.privevo.elica

import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.model.Country
import com.privevo.elica.model.Mode
import com.privevo.elica.repository.DataUpdatesLogbook
import com.privevo.network.model.AccessTokenBin
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SessionManager @Inject constructor(
  private val tokenBin: AccessTokenBin,
  private val dataUpdatesLogbook: DataUpdatesLogbook
) {

  var useHttpsProtocol = false

  var configurationFile: DeviceDirectConfiguration? = null

  var mqttUsername: String? = null
  var mqttPassword: String? = null

  var isWifiDirectMode = false

  var availableCountriesInfo: List<Country>? = null

  var appMode: Mode = Mode.CLASSIC

  fun isLoggedIn(): Boolean = tokenBin.hasToken()

  /**
   * Clears the token, credentials, flags, configuration and the logbook of data update times, but
   * leaves availableCountriesInfo and appMode as they are.
   */
  fun reset() {
    Timber.d("SessionManager disconnected successfully!")
    tokenBin.reset()
    mqttPassword = null
    mqttUsername = null
    isWifiDirectMode = false
    useHttpsProtocol = false
    configurationFile = null

    // clear the recorded data update times
    dataUpdatesLogbook.clear()
  }

}
