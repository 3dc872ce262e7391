/*
 * Holds the one Jackson mapper used here, built with Kotlin support and a mix-in for Parcelable
 * types. Both helpers delegate to it and let Jackson's exceptions propagate on bad input or
 * unserializable values.
 */
package com.privevo.network

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

internal object JsonHelper {
    // Parcelable's getStability() is framework plumbing, not a field of the models.
    val objectMapper = jacksonObjectMapper().addMixIn(Parcelable::class.java, ParcelableMixIn::class.java)

    /**
     * Jackson copies this class's annotations onto every Parcelable type, so the abstract method
     * only has to match the getter's signature.
     */
    private abstract class ParcelableMixIn {
        @JsonIgnore
        abstract fun getStability(): Int
    }

    @Throws(IOException::class)
    fun <T> fromJson(jsonString: String, type: Class<T>): T =
        objectMapper.readValue(jsonString, type)

    @Throws(JsonProcessingException::class)
    fun <T> toJson(pojo: T): String = objectMapper.writeValueAsString(pojo)
}
