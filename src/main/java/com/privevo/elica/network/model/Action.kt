/*
 * Jackson model for an action's label and type; null fields are left out when it is serialized.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class Action(
    @JsonProperty("label")
    var label: String? = null,
    @JsonProperty("type")
    var type: ActionType? = null
)
