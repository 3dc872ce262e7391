/*
 * Base and factory for the three response outcomes. create(Response) sorts a Retrofit reply into
 * success, empty or error, create(Throwable) wraps a transport failure, and create(T?) wraps a
 * value directly. Callers match on the sealed subclasses.
 */
package com.privevo.network

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * [RemoteResponse] represents the result from an HTTP call through Retrofit
 *
 * @see RemoteSuccessResponse
 * @see RemoteEmptyResponse
 * @see RemoteErrorResponse
 */
sealed class RemoteResponse<T> {
    companion object {

        /**
         * Any failure, including a null or unparseable body, yields null, so the caller falls back
         * to the status code and reason phrase.
         */
        private fun parseError(responseBody: ResponseBody?): RemoteErrorBody? = try {
            val objectMapper = ObjectMapper()
            objectMapper.readValue(responseBody?.string(), RemoteErrorBody::class.java)
        } catch (e: Exception) {
            null
        }

        /**
         * Status -1 marks errors that have no HTTP response, and the exception message becomes the
         * code.
         */
        fun <T> create(error: Throwable): RemoteErrorResponse<T> =
            RemoteErrorResponse(
                RemoteErrorBody(
                    -1,
                    error.message ?: "unknown error",
                    null,
                    null
                )
            )

        fun <T> create(response: T?): RemoteResponse<T> = RemoteSuccessResponse(response)

        fun <T> create(response: Response<T>): RemoteResponse<T> =
            if (response.isSuccessful) {
                val successBody = response.body()
                // A 200 with a parsed body is a success, while a 204 or a 200 with a null body
                // both become RemoteEmptyResponse.
                if (successBody != null && response.code() != 204) RemoteSuccessResponse(
                    successBody
                ) else RemoteEmptyResponse()
            } else {
                val errorBody = parseError(response.errorBody())
                RemoteErrorResponse(
                    errorBody ?: RemoteErrorBody(
                        response.code(),
                        response.message(),
                        null,
                        null
                    )
                )
            }
    }
}
