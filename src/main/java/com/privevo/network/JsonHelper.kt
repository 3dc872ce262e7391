package com.privevo.network

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

/**
 * A single Kotlin-aware mapper, shared with the Retrofit converter and JacksonJsonConverter.
 */
internal object JsonHelper {
    val objectMapper = jacksonObjectMapper()

    /**
     * Malformed or mismatched JSON surfaces as an IOException subtype.
     */
    @Throws(IOException::class)
    fun <T> fromJson(jsonString: String, type: Class<T>): T =
        objectMapper.readValue(jsonString, type)

    @Throws(JsonProcessingException::class)
    fun <T> toJson(pojo: T): String = objectMapper.writeValueAsString(pojo)
}
