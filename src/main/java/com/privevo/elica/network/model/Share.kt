/*
 * Pairs a User with a permission string, both nullable, read from JSON.
 */
package com.privevo.elica.network.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Share(@JsonProperty("user") val user: User?, @JsonProperty("permission") val permission: String?)
