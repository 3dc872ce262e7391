package com.privevo.network

/**
 * [RemoteEmptyResponse] represent an HTTP response with no body (e.g HTTP -> 204)
 *
 * e.g. { "status": 204, body: {} }
 */
class RemoteEmptyResponse<T> : RemoteResponse<T>()
