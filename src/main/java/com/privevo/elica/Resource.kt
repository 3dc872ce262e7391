/*
 * Wraps a result as success, error or loading. An error carries the remote error body.
 */
package com.privevo.elica

import com.privevo.network.RemoteErrorBody

data class Resource<out T>(val status: Status, val data: T? = null, val errorBody: RemoteErrorBody? = null) {
    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    /**
     * A success that carries data.
     */
    fun isFournished(): Boolean = status == Status.SUCCESS && data != null

    fun isError(): Boolean = status == Status.ERROR

    companion object {
        /**
         * A success may carry null data, and then isFournished returns false.
         */
        fun <T> success( data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(errorBody: RemoteErrorBody? = null): Resource<T> {
            return Resource(Status.ERROR, errorBody = errorBody)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING)
        }
    }
}
