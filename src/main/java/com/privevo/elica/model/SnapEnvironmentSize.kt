/*
 * Pairs a RoomSize value with the text label shown for it.
 */
package com.privevo.elica.model

import com.privevo.elica.network.model.RoomSize

data class SnapEnvironmentSize(
    var roomSize: RoomSize, var label: String
)
