/*
 * Jackson-serialized body for the device commands call, giving the command's name and type, its
 * capability values, its timeout and whether it runs asynchronously.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

@JsonInclude(JsonInclude.Include.NON_NULL)
data class CommandsRequestPayload(
    @JsonProperty("async") val async : Boolean,
    @JsonProperty("capabilities") val capabilities : HashMap<String, Int>,
    @JsonProperty("name") val name : String,
    @JsonProperty("type") val type : String,
    @JsonProperty("timeout") val timeout: Long
)
