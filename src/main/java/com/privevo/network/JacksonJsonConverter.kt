/*
 * Thin wrapper that reads and writes JSON strings with the shared Jackson mapper.
 */
package com.privevo.network

class JacksonJsonConverter {
    private val mapper = JsonHelper.objectMapper
    fun <T> fromJson(json: String, expectedType: Class<T>): T = mapper.readValue(json, expectedType)
    fun <T> toJson(value: T): String = mapper.writeValueAsString(value)
    /**
     * Building a List-of-expectedType collection type makes each element deserialize as T rather
     * than as a generic map.
     */
    fun <T> fromJsonList(json: String, expectedType: Class<T>): List<T> = mapper.readValue(
        json,
        mapper.typeFactory.constructCollectionType(
            List::class.java, expectedType
        )
    )
}
