/*
 * Error variant of RemoteResponse carrying the parsed or synthesized error body.
 */
package com.privevo.network

data class RemoteErrorResponse<T>(val errorBody: RemoteErrorBody) : RemoteResponse<T>()
