package com.privevo.elica.ui.discoverelica

import kotlinx.parcelize.Parcelize

/**
 * The Discover video, played from its URL.
 */
@Parcelize
data class Video(val url: String) : DiscoverElicaUIElement
