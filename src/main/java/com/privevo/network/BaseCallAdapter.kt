/*
 * Turns each Retrofit call into a Deferred that completes normally with a RemoteResponse. The call
 * is enqueued at once and its callbacks fill the deferred. Awaiting code branches on success,
 * empty or error instead of catching exceptions.
 */
package com.privevo.network

import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

internal class BaseCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Deferred<RemoteResponse<R>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Deferred<RemoteResponse<R>> {
        val deferred = CompletableDeferred<RemoteResponse<R>>()
        // Cancelling the deferred also cancels the underlying HTTP call
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                call.cancel()
            }
        }
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                deferred.complete(RemoteResponse.create(response))
            }

            // Network and conversion failures become a RemoteErrorResponse through
            // create(Throwable), so awaiting the result does not throw for them.
            override fun onFailure(call: Call<R>, throwable: Throwable) {
                deferred.complete(RemoteResponse.create(throwable))
            }
        })
        return deferred
    }

}
