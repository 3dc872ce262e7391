/*
 * Sends JSON commands to an appliance's local HTTP endpoints and turns the replies into typed
 * results for subclasses. Each protected helper builds a request object that carries the
 * configuration's userLevelPassword, serializes it with Jackson and posts it with makePostRequest.
 * makePostRequest goes through httpRequest, which turns OkHttp's asynchronous callback into a
 * suspend call. makeRequest then wraps the body text as Success, or as Error when no text came
 * back. Transport failures and non-2xx replies both end as a null body, so callers see them only
 * as Result.Error.
 */
package com.privevo.elica.repository

import android.content.Context
import com.privevo.elica.BuildConfig
import com.privevo.elica.iot.hood.DeviceDirectCommandRequest
import com.privevo.elica.iot.hood.DeviceDirectCommandResponse
import com.privevo.elica.iot.hood.DeviceDirectConfigurationRequest
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.iot.hood.DeviceDirectGetStatusCommandRequest
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.network.JacksonJsonConverter
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber

abstract class BaseDirectWifiRepository {
    /**
     * Content type for every POST body that httpRequest builds.
     */
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    companion object{
        private val NETWORK_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
        private val NETWORK_WIFI_STATE_CHANGE = "android.net.wifi.STATE_CHANGE"
        private val CONTENT_TYPE = "Content-Type"
        private val ACCEPT_CHARSET_KEY = "Accept-Charset"
        private val CHARSET_KEY = "charset"
        private val UTF = "UTF-8"
        private val CONTENT_TYPE_VALUE_FORM = "application/x-www-form-urlencoded; charset=$UTF"
        // A mutable counter in the companion object, so a single value is shared by all instances
        // of every subclass.
        var sAttemptToConnectApplianceNetwork = 0
    }
    /**
     * Error extends Result<Nothing>, so one Error value fits the return type of any Result<T>
     * method.
     */
    sealed class Result <out R> {
        data class Success<out T> (val data : T) : Result<T>()
        data class Error (val exception : Exception) : Result<Nothing>()
    }
    /**
     * Runs the request lambda once and synchronously, so callers pass a lambda that returns an
     * already fetched string. A null string becomes Error("Response is null"); otherwise the text
     * is decoded into responseType.
     */
    fun <T> makeRequest(
        request: () -> String?,
        responseType: Class<T>
    ): Result<T> {
        val responseString = request()
        return if (responseString != null) {
            Timber.d("Response is NOT null")
            Result.Success(JacksonJsonConverter().fromJson(responseString, responseType))
        } else Result.Error(Exception("Response is null"))
    }

    @Throws(IOException::class)
    suspend fun makePostRequest(stringUrl: String, payload: String, secure: Boolean, context: Context): String? {
        // The payload carries the appliance password, so only the address is logged
        Timber.d("POST --> $stringUrl")
        // httpRequest reports transport failures as a built 500 response instead of throwing, so
        // they reach the isSuccessful check below like any other failed reply.
        val response = httpRequest(stringUrl, payload, "POST", context, secure)
        return if(response.isSuccessful) {
            // The whole body is read as text, and use closes the reader. A response with no body
            // yields null, which makeRequest treats as an error.
            response.body?.byteStream()?.let { inputStream ->
                inputStream.bufferedReader().use {
                    it.readText()
                }
            }.also {
                Timber.d("ho letto questo ---> $it")
            }
        } else {
            // Closing the body of a non-2xx reply releases the connection before null is returned.
            response.body?.close()
            null
        }
    }

    @Throws(IOException::class)
    protected suspend fun makeGetRequest(stringUrl: String, secure: Boolean, context: Context): String? {
        // Same flow as makePostRequest, without a request body.
        val response = httpRequest(stringUrl, null, "GET", context, secure)
        return if(response.isSuccessful) {
            response.body?.byteStream()?.let { inputStream ->
                inputStream.bufferedReader().use {
                    it.readText()
                }
            }.also {
                Timber.d("ho letto questo ---> $it")
            }
        } else {
            response.body?.close()
            null
        }
    }

    /**
     * HTTP request
     * @param stringUrl         the web address
     * @param payload           the post parameter
     * @param requestType       the GET or POST request
     * @return a response
     */
    private suspend fun httpRequest(stringUrl: String, payload: String?, requestType: String, context: Context, secure: Boolean):Response {
        // suspendCoroutine does not react to cancellation, so the coroutine waits until OkHttp
        // calls one of the two callbacks. Each callback resumes it exactly once.
        return suspendCoroutine { continuation ->
            val request = if(requestType == "POST") {
                // A null payload is sent as an empty JSON body instead of failing.
                val requestBody = RequestBody.create(JSON, payload ?: "")
                Request.Builder()
                    .url(stringUrl)
                    .post(requestBody)
                    .build()
            }
            else
                Request.Builder()
                    .url(stringUrl)
                    .get()
                    .build()
            // HttpClientHandler supplies the client based on the secure flag and the context.
            HttpClientHandler.getHttpClient(secure, context).newCall(request).enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        if (BuildConfig.BUILD_TYPE == "debug") {
                            e.printStackTrace()
                        }
                        // A failed call becomes a built 500 response. For example, a refused
                        // connection gives code 500, makePostRequest then returns null, and the
                        // caller gets Error("Response is null"). The original IOException survives
                        // only in the message text.
                        continuation.resume(
                            Response.Builder().request(request).protocol(Protocol.HTTP_1_0)
                                .code(500)
                                .message("Exception during call: ${e.localizedMessage}")
                                .build()
                        )
                    }

                    // The response is passed on with its body unread, so the caller has to consume
                    // or close it.
                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response)
                    }
                }
            )
        }
    }

    protected suspend fun getConfigurationFile(
        iotServerConfiguration: IotServerConfiguration,
        secure: Boolean,
        context: Context,
    ): Result<DeviceDirectConfigurationResponse> {
        // GET_CFG sends no payload, so the request's payload field is null.
        return configurationFileCall(
            iotServerConfiguration,
            "GET_CFG",
            null,
            secure,
            context
        )
    }

    protected suspend fun saveConfigurationFile(
        iotServerConfiguration: IotServerConfiguration,
        payload: String,
        secure: Boolean,
        context: Context,
    ): Result<DeviceDirectConfigurationResponse> {
        // Sends the caller's payload string unchanged as the payload of a SAVE_CFG request.
        return configurationFileCall(
            iotServerConfiguration,
            "SAVE_CFG",
            payload,
            secure,
            context
        )
    }

    /**
     * GET_CFG and SAVE_CFG use the same endpoint and differ only in cmd and in whether payload is
     * set. For GET_CFG, payload is null.
     */
    private suspend fun configurationFileCall(
        iotServerConfiguration: IotServerConfiguration,
        cmd: String,
        payload: String?,
        secure: Boolean,
        context: Context,
    ): Result<DeviceDirectConfigurationResponse> {
        // Every request built in this class carries userLevelPassword as authPassword.
        val request = DeviceDirectConfigurationRequest(
            cmd = cmd,
            payload = payload,
            authPassword = iotServerConfiguration.userLevelPassword
        )
        val json = JacksonJsonConverter().toJson(request)
        Timber.d("configurationFileCall request command: $cmd")
        // The POST finishes before makeRequest runs, so the lambda below only returns the stored
        // result.
        val postRequest = makePostRequest("${iotServerConfiguration.applianceBaseUrl}/direct_cfg_parameters", json, secure, context)
        return makeRequest(
            request = { postRequest },
            DeviceDirectConfigurationResponse::class.java
        )
    }

    protected suspend fun sendDirectCommand(
        command: String,
        payload: List<DirectPayload>?,
        iotServerConfiguration: IotServerConfiguration,
        secure: Boolean,
        context: Context
    ): Result<DeviceDirectCommandResponse> {
        // The payload list may be null, and it is serialized as given.
        val request = DeviceDirectCommandRequest(
            cmd = command,
            payload = payload,
            authPassword = iotServerConfiguration.userLevelPassword
        )
        val json = JacksonJsonConverter().toJson(request)
        Timber.d("sendDirectCommand request command: $command")
        val postRequest = makePostRequest("${iotServerConfiguration.applianceBaseUrl}/direct_ctrl_parameters", json, secure, context)
        return makeRequest(
            request = { postRequest },
            DeviceDirectCommandResponse::class.java
        )
    }

    protected suspend fun getAllDirectStatusCommand(
        iotServerConfiguration: IotServerConfiguration,
        secure: Boolean,
        context: Context
    ): Result<DeviceDirectCommandResponse> {
        // This reuses the direct_ctrl_parameters endpoint and response type of sendDirectCommand,
        // but sends payload as the single string "ALL" instead of a payload list.
        val request = DeviceDirectGetStatusCommandRequest(
            cmd = "GET_STATUS",
            payload = "ALL",
            authPassword = iotServerConfiguration.userLevelPassword
        )
        val json = JacksonJsonConverter().toJson(request)
        // This log line reuses the sendDirectCommand label, although it reports GET_STATUS.
        Timber.d("sendDirectCommand request command: GET_STATUS")
        // Uses the same endpoint as sendDirectCommand, so both are decoded as
        // DeviceDirectCommandResponse.
        val postRequest = makePostRequest("${iotServerConfiguration.applianceBaseUrl}/direct_ctrl_parameters", json, secure, context)
        return makeRequest(
            request = { postRequest },
            DeviceDirectCommandResponse::class.java
        )
    }
}
