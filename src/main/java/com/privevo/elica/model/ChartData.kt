package com.privevo.elica.model

/**
 * Mutable holder for one chart point: index, value, label and date.
 */
data class ChartData (
    var index: Int,
    var value: Float,
    var label: String,
    val date: String
)
