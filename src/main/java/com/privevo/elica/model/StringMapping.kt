/*
 * Maps a string id to optional text, which is null by default.
 */
package com.privevo.elica.model

data class StringMapping(
    val id: String,
    val text: String? = null
)
