package com.privevo.elica.network

/**
 * The one setting that points the app's hosts at this machine: the Java system property
 * "elica.local.port" gives the first of four loopback ports, in the order of the index constants
 * below (cloud REST, MQTT broker, hood, Snap). Unset, each configuration keeps the address it gives.
 */
object LocalHosts {

    const val SETTING = "elica.local.port"
    const val HOST = "127.0.0.1"

    const val REST = 0
    const val MQTT = 1
    const val HOOD = 2
    const val SNAP = 3

    /**
     * Loopback port of one host (an index constant), or null when the setting is unset.
     */
    fun port(host: Int): Int? = System.getProperty(SETTING)?.let { it.trim().toInt() + host }

    fun url(scheme: String, host: Int): String? = port(host)?.let { "$scheme://$HOST:$it" }
}
