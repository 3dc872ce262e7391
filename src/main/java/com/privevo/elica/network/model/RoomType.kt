/*
 * Maps lowercase JSON room type names to constants whose int values run from 0 for UNDEFINED to 9
 * for WORK, in declaration order.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class RoomType(val value: Int) {
    @JsonProperty("undefined")
    UNDEFINED(0),

    @JsonProperty("kitchen")
    KITCHEN(1),

    @JsonProperty("sittingroom")
    SITTINGROOM(2),

    @JsonProperty("livingroom")
    LIVINGROOM(3),

    @JsonProperty("bathroom")
    BATHROOM(4),

    @JsonProperty("bedroom_adults")
    BEDROOM_ADULTS(5),

    @JsonProperty("bedroom_children")
    BEDROOM_CHILDREN(6),

    @JsonProperty("corridor")
    CORRIDOR(7),

    @JsonProperty("other")
    OTHER(8),

    @JsonProperty("work")
    WORK(9);
}
