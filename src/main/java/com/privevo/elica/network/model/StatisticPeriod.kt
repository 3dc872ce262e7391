/*
 * Names the week and day periods, each with its own lowercase key.
 */
package com.privevo.elica.network.model

enum class StatisticPeriod(val key: String) {
    WEEK("week"),
    DAY("day");
}
