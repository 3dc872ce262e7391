/*
 * Pairs a RoomType value with the text label shown for it.
 */
package com.privevo.elica.model

import com.privevo.elica.network.model.RoomType

data class SnapEnvironmentType(
    var roomType: RoomType, var label: String
)
