/*
 * Maps the JSON names no and yes to constants with int values 0 and 1.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class RoomHeater(val value: Int) {
    @JsonProperty("no")
    NO(0),

    @JsonProperty("yes")
    YES(1);
}
