/*
 * Carries a push notification's kind, texts, params and actions under snake_case JSON keys; when
 * Jackson serializes it, any property that is still null is left out.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class PushNotificationPayload(
    @JsonProperty("push_id") var pushId : PushId? = null,
    @JsonProperty("title") var title : String?  = null,
    @JsonProperty("short_description") var shortDescription : String? = null,
    @JsonProperty("full_descritpion") var fullDescritpion : String? = null,
    @JsonProperty("params") var params : Params? = null,
    @JsonProperty("actions") var actions : ArrayList<Action>? = null
)
