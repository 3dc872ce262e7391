package com.privevo.elica.ui.discoverelica

import kotlinx.parcelize.Parcelize

/**
 * The heading at the top of the Discover list.
 */
@Parcelize
data class Title(val title: String) : DiscoverElicaUIElement
