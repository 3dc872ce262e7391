package stubs.hood

import stubs.JsonHttpServer
import stubs.JsonHttpServer.Call
import stubs.JsonHttpServer.Companion.mapper
import stubs.JsonHttpServer.Companion.obj
import stubs.JsonHttpServer.Companion.ok

/**
 * Stand-in for a hood's own HTTP API (Wi-Fi direct, the paths of DirectConnectionConstants), because
 * no hood can be had here: plain, its state in memory, on 127.0.0.1. It checks the passwords the app
 * sends, joins the Wi-Fi network it is given one connection stage per status read and then tells
 * [onCloud] it is in the cloud (false when it leaves), keeps the configuration file, and applies
 * commands to its status (attribute decimal id -> value).
 */
class HoodStandIn(
    val cuid: String = "A1B2C3D4E5F6",
    val identity: Map<String, String> = mapOf("SERIAL NUMBER" to "SN0000000001", "MAC ADDRESS" to "02:00:00:00:00:01",
        "12NC" to "000000000001", "PRF" to "PRF-HOOD", "REGION" to "EU", "SETTING VERSION" to "1"),
    val dataModelVersion: Int = 1,
    val status: MutableMap<String, Int> = mutableMapOf("64" to 0, "70" to 0, "71" to 0, "72" to 1, "96" to 0, "97" to 0,
        "110" to 0, "112" to 1, "128" to 100, "129" to 100, "131" to 3, "432" to 0),
    private val networks: List<Network> = listOf(Network("Home", "WPA2", "-48", "home-password"), Network("Guest", "OPEN", "-70", "")),
    private val userPassword: String = "<USER_LEVEL_PASSWORD>",
    private val adminPassword: String = "<ADMIN_LEVEL_PASSWORD>",
    private val onCloud: ((HoodStandIn, Boolean) -> Unit)? = null
) {
    class Network(val name: String, val auth: String, val rssi: String, val password: String)

    private val http = JsonHttpServer()
    private var wifiStatus = "SOFTAP"
    private var error = "NONE"
    private var network: Network? = null
    /** The configuration file it keeps (JSON), as the app last saved it. */
    var configuration: String? = null
        private set

    fun start(port: Int): Int = http.start(port)

    fun stop() = http.stop()

    init {
        http.route("GET", "/device_info") {
            // Joining a network goes one stage further at each read, as the app polls it.
            if (network != null && wifiStatus in STAGES.dropLast(1)) {
                wifiStatus = STAGES[STAGES.indexOf(wifiStatus) + 1]
                if (wifiStatus == "CLOUD CONNECTED") onCloud?.invoke(this, true)
            }
            ok(identity + mapOf("CUID" to cuid, "MODULE COUNT" to "1",
                "MODULE LIST" to listOf(mapOf("MODULE ID" to 1, "MODULE FW VERSION" to 100)),
                "DATA MODEL VERSION" to dataModelVersion, "APPLIANCE STATUS" to "IDLE", "WIFI STATUS" to wifiStatus,
                "RSSI" to -40, "ERROR" to error))
        }
        http.route("GET", "/ssid_list") {
            ok(mapOf("SSID_LIST" to networks.map { mapOf("SSID_NAME" to it.name, "SSID_AUTH" to it.auth, "SSID_RSSI" to it.rssi) }))
        }
        http.route("POST", "/ntwk_parameters") { call ->
            val body = call.json()
            if (body["AUTH_PWD"] != userPassword) return@route reply("NOT AUTHORIZED")
            val chosen = networks.firstOrNull { it.name == body["SSID"] }
            if (network != null && wifiStatus == "CLOUD CONNECTED") onCloud?.invoke(this, false)
            network = null
            wifiStatus = "SOFTAP"
            error = when {
                chosen == null -> "SSID NOT FOUND"
                chosen.auth != "OPEN" && chosen.password != body["PWD"] -> "WIFI WRONG PASSWORD"
                else -> "NONE"
            }
            if (error == "NONE") {
                network = chosen
                wifiStatus = "CONNECTING"
            }
            reply(error)
        }
        http.route("POST", "/service_parameters") { call ->
            val body = call.json()
            if (body["AUTH_PWD"] != adminPassword) return@route reply("NOT AUTHORIZED")
            when (body["CMD"]) {
                // Back to factory: forgets its network (from the next restart) and configuration file.
                "RTF" -> {
                    network = null
                    configuration = null
                }
                // Restart: joins again the network it has, else opens its own access point.
                "RESET" -> {
                    if (wifiStatus == "CLOUD CONNECTED") onCloud?.invoke(this, false)
                    wifiStatus = if (network != null) "CONNECTING" else "SOFTAP"
                    error = "NONE"
                }
                else -> return@route reply("INTERNAL ERROR")
            }
            reply("NONE")
        }
        http.route("POST", "/direct_cfg_parameters") { call ->
            val body = call.json()
            if (body["AUTH_PWD"] != userPassword) return@route reply("NOT AUTHORIZED", "CUID" to cuid)
            when (body["CMD"]) {
                "GET_CFG" -> reply(if (configuration == null) "MEMORY ERROR" else "NONE", "CUID" to cuid, "PAYLOAD" to configuration)
                "SAVE_CFG" -> {
                    val payload = body["PAYLOAD"] as? String
                    if (payload == null || runCatching { mapper.readTree(payload).isObject }.getOrDefault(false).not()) {
                        return@route reply("INTERNAL ERROR", "CUID" to cuid)
                    }
                    configuration = payload
                    if (wifiStatus == "SOFTAP") wifiStatus = "DIRECT CONTROL CONNECTED"
                    reply("NONE", "CUID" to cuid)
                }
                else -> reply("INTERNAL ERROR", "CUID" to cuid)
            }
        }
        http.route("POST", "/direct_ctrl_parameters") { call -> control(call) }
    }

    private fun control(call: Call): JsonHttpServer.Reply {
        val body = call.json()
        if (body["AUTH_PWD"] != userPassword) return reply("NOT AUTHORIZED", "CUID" to cuid)
        when {
            body["CMD"] == "SET_COMMAND" && body["PAYLOAD"] is List<*> -> (body["PAYLOAD"] as List<*>).forEach { item ->
                val entry = item as? Map<*, *> ?: return reply("INTERNAL ERROR", "CUID" to cuid)
                val value = entry["VALUE"] as? Number ?: return@forEach
                status[(entry["REFID"] as Number).toLong().toString()] = value.toInt()
            }
            body["CMD"] == "GET_STATUS" && body["PAYLOAD"] == "ALL" -> Unit
            else -> return reply("INTERNAL ERROR", "CUID" to cuid)
        }
        return reply("NONE", "CUID" to cuid, "PAYLOAD" to status.map { (k, v) -> mapOf("REFID" to k.toLong(), "VALUE" to v) })
    }

    private fun reply(error: String, vararg more: Pair<String, Any?>) =
        ok(obj(*more, "RESULT" to if (error == "NONE") "OK" else "KO", "WIFI_STATUS" to wifiStatus, "ERROR" to error))

    companion object {
        private val STAGES = listOf("CONNECTING", "CONNECTED", "CLOUD CONNECTING", "CLOUD CONNECTED")
    }
}
