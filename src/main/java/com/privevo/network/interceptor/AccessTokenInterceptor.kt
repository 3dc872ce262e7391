package com.privevo.network.interceptor

import com.privevo.network.model.AccessTokenBin
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import kotlin.text.Regex

class AccessTokenInterceptor(private val tokenBin: AccessTokenBin) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse: Response = chain.proceed(chain.request())
        val originalBody = originalResponse.body

        if (originalBody != null) {
            var body = originalBody.string()
            // The case-insensitive check only gates the work; the regex is case-sensitive, so a
            // differently cased key leaves the token unchanged.
            if (body.contains(ACCESS_TOKEN_KEY, true)) {
                // Pull the token value out of the JSON body and keep it as a bearer token
                val responseJson = Regex("\"$ACCESS_TOKEN_KEY\":\\s*\".*?\"").find(body)?.value
                // For "access_token": "abc", the start is just past the quote that follows the
                // key, and the end drops the closing quote, giving abc.
                responseJson?.substring(
                    responseJson.indexOf('"', "\"$ACCESS_TOKEN_KEY\":".length) + 1,
                    responseJson.length - 1)?.let {
                    tokenBin.token = "Bearer $it"
                }
            }
            // The body can only be read once, so it is rebuilt from the consumed content
            originalResponse = originalResponse.newBuilder()
                .body(body.toResponseBody(originalBody.contentType())).build()
        }

        return originalResponse
    }

    companion object {
        const val ACCESS_TOKEN_KEY = "access_token"
    }
}
