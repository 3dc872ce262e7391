/*
 * Maps JSON size names such as xs_0_6 to constants whose int values run from 0 for UNDEFINED to 7
 * for XXXL, in declaration order.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class RoomSize(val value: Int) {
    @JsonProperty("undefined")
    UNDEFINED(0),

    @JsonProperty("xs_0_6")
    XS(1),

    @JsonProperty("s_6_12")
    S(2),

    @JsonProperty("m_12_20")
    M(3),

    @JsonProperty("l_20_40")
    L(4),

    @JsonProperty("xl_40_100")
    XL(5),

    @JsonProperty("xxl_100_200")
    XXL(6),

    @JsonProperty("xxxl_200_x")
    XXXL(7);
}
