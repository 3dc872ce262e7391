package com.privevo.elica

import com.fasterxml.jackson.databind.JsonNode
import com.privevo.elica.network.LocalHosts
import java.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.JsonHttpServer.Companion.mapper

/** The cloud stand-in's REST API, called as the app calls it, for what a test needs beforehand or checks afterwards. */
class Cloud(private val run: AppRun) {
    private val http = OkHttpClient()

    /** [method] on [path] under /eiot-api/v1 with a user's [token] (the app's client login when null), a JSON [body] or a [form]. */
    fun call(method: String, path: String, token: String?, body: Any? = null, form: String? = null): JsonNode? {
        val url = "http://${LocalHosts.HOST}:${run.standIns.basePort + LocalHosts.REST}/eiot-api/v1$path"
        val request = Request.Builder().url(url)
            .header("Authorization", token?.let { "Bearer $it" } ?: ("Basic " + Base64.getEncoder().encodeToString("eiot-app:undefined".toByteArray())))
            .method(method, form?.toRequestBody("application/x-www-form-urlencoded".toMediaType())
                ?: body?.let { mapper.writeValueAsString(it).toRequestBody("application/json".toMediaType()) })
            .build()
        return http.newCall(request).execute().use { r ->
            val text = r.body!!.string()
            check(r.isSuccessful) { "$method $path: ${r.code} $text" }
            text.takeIf { it.isNotBlank() }?.let { mapper.readTree(it) }
        }
    }

    fun token(form: String): String = call("POST", "/oauth/token", null, form = form)!!["access_token"].asText()

    /** The token of [email] logging in with [password]. */
    fun login(email: String, password: String = PASSWORD) = token("grant_type=password&username=$email&password=$password")

    /** The user as the cloud holds it. */
    fun me(email: String, password: String = PASSWORD) = call("GET", "/me", login(email, password))!!

    /** Registers [email] as the app does, with [fields] beside the required ones, and activates it unless not [active]. */
    fun account(email: String, active: Boolean = true, vararg fields: Pair<String, Any?>) {
        val app = token("grant_type=client_credentials&scope=default")
        call("POST", "/users", app, mapOf("email" to email, "password" to PASSWORD, "acceptedTerms" to true,
            "acceptedTermsClauses" to true) + fields)
        if (active) call("POST", "/activations", app, mapOf("pin" to run.standIns.cloud.lastPin(email)))
    }

    /** An online appliance [cuid] of [type] held by the account [email] under [name]; returns its cloud id. */
    fun claim(email: String, cuid: String, type: String, dataModel: Int, status: Map<String, Int>, name: String,
              info: Map<String, String> = emptyMap()): String {
        run.standIns.cloud.devices.applianceOnline(cuid, type, dataModel, status, info)
        val token = login(email)
        val id = call("GET", "/devices/bycuid/$cuid", token)!!["id"].asText()
        call("PUT", "/devices/$id", token, mapOf("name" to name))
        return id
    }

    companion object {
        const val PASSWORD = "Secret-Passw0rd"
    }
}
