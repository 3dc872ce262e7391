/*
 * Data holder wrapping one Mode value, with equality and copy.
 */
package com.privevo.elica.model

data class AppMode(
    val mode: Mode
)
