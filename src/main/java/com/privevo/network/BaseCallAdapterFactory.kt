package com.privevo.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands a [BaseCallAdapter] to service methods returning Deferred<RemoteResponse<T>>, with T as
 * the body type; any other return type is left to Retrofit's other factories.
 */
class BaseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Deferred::class.java || returnType !is ParameterizedType) return null
        val remoteResponseType = getParameterUpperBound(0, returnType)
        if (getRawType(remoteResponseType) != RemoteResponse::class.java || remoteResponseType !is ParameterizedType) return null
        return BaseCallAdapter<Any>(getParameterUpperBound(0, remoteResponseType))
    }
}
