/*
 * Six statistics measures, each paired with the string key used for it.
 */
package com.privevo.elica.network.model

enum class StatisticsMeasure(val key: String) {
    IAQ("iaq"), AIR_QUALITY("airQuality"), TEMPERATURE("temperature"), HUMIDITY("humidity"), OPERATING_MODE("operatingMode"), FAN_ACTIVITY("fanActivity")
}
