/*
 * Success variant whose body is nullable because create(T?) may wrap null.
 */
package com.privevo.network

data class RemoteSuccessResponse<T>(val body: T?) : RemoteResponse<T>()
