package com.privevo.elica.ui.discoverelica

import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * InfoEntity
 * @property image Int
 * @property title String
 * @property description String
 * @property icon Int
 */
@Parcelize
data class Info(
    @DrawableRes val image: Int,
    val title: String,
    val description: String = "",
    @DrawableRes val icon: Int = 0
) : DiscoverElicaUIElement
