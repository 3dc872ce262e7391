package com.privevo.elica.model

/**
 * A Wi-Fi network shown by name.
 */
data class Network(val name: String)
