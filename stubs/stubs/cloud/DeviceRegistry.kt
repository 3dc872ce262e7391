/*
 * Keeps appliances, their owners, filters, groups and presets in memory, and serves them through
 * routes registered on the shared JsonHttpServer at construction; most device routes go through
 * mine, which matches the path id against devices owned by the account that accountOf gives for
 * the call. Every status change goes through update, whether an appliance joins or leaves or a
 * command arrives: update merges the values, appends a timestamped copy to the history that
 * statistics reads back, and publishes it retained at QoS 1 when a broker URL was given. Commands
 * change nothing while the appliance is disconnected. A single counter, lastId, numbers filters,
 * groups, presets and commands alike.
 */
package stubs.cloud

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import stubs.JsonHttpServer
import stubs.JsonHttpServer.Call
import stubs.JsonHttpServer.Companion.mapper
import stubs.JsonHttpServer.Companion.noContent
import stubs.JsonHttpServer.Companion.obj
import stubs.JsonHttpServer.Companion.ok
import stubs.JsonHttpServer.Refused

/**
 * The appliance side of the cloud stand-in ([CloudStandIn], for a host that can't be had here):
 * the appliances that joined the cloud and the devices users registered, their status and the
 * commands applied to it, each new status published on the broker topic the app subscribes to;
 * timers, filters (saturation from the status, reset, replacement), presets, groups, and statistics
 * computed from the status history.
 */
class DeviceRegistry(
    private val http: JsonHttpServer,
    private val accountOf: (Call) -> CloudStandIn.Account,
    private val brokerUrl: String?
) {
    class Device(val id: String, val cuid: String, var type: String) {
        var owner: String? = null
        var connected = false
        var everConnected = false
        var dataModelIdx = 0
        val status = mutableMapOf<String, Int>()
        val history = mutableListOf<Pair<Long, Map<String, Int>>>()
        val info = mutableMapOf<String, Any?>()
        val filters = mutableListOf<Filter>()
    }

    class Filter(val id: Long, val type: String, var model: String?, var saturationAlert: Boolean,
                 var installationDate: String, var alertPercentage: Int?) {
        var lastReset: String? = null
    }

    private class Group(val id: String, val owner: String, var name: String, val members: MutableList<Device>)

    private val devices = mutableListOf<Device>()
    private val groups = mutableListOf<Group>()
    private val presets = mutableMapOf<Long, Pair<String, Map<String, Any?>>>()
    private var lastId = 0L
    private var mqtt: MqttClient? = null

    /** The address of this cloud, for the links it gives. */
    var base = ""

    /** An appliance joined the cloud: it is known from now on, with its status, until it leaves. */
    fun applianceOnline(cuid: String, type: String, dataModelIdx: Int, status: Map<String, Int>, info: Map<String, String> = emptyMap()) =
        http.locked {
            val device = devices.firstOrNull { it.cuid == cuid } ?: Device(UUID.randomUUID().toString(), cuid, type).also { devices += it }
            device.connected = true
            device.everConnected = true
            device.dataModelIdx = dataModelIdx
            info.forEach { (k, v) -> device.info.putIfAbsent(k, v) }
            update(device, status)
        }

    fun applianceOffline(cuid: String) = http.locked {
        devices.firstOrNull { it.cuid == cuid }?.let { it.connected = false; update(it, emptyMap()) }
    }

    /** The user's account is gone: its devices are free again, its groups and presets gone. */
    fun forget(accountId: String) {
        devices.filter { it.owner == accountId }.forEach { release(it) }
        groups.removeIf { it.owner == accountId }
        presets.values.removeIf { it.first == accountId }
    }

    fun close() {
        mqtt?.takeIf { it.isConnected }?.disconnect()
        mqtt?.close()
        mqtt = null
    }

    init {
        http.route("GET", "/eiot-api/v1/devices") { call -> val me = accountOf(call).id; ok(devices.filter { it.owner == me }.map { json(it) }) }
        http.route("POST", "/eiot-api/v1/devices") { call ->
            val me = accountOf(call).id
            val body = call.json()
            val cuid = body["iotId"] as? String ?: throw Refused(400, "IOT_ID_REQUIRED")
            val device = devices.firstOrNull { it.cuid == cuid }
                ?: Device(UUID.randomUUID().toString(), cuid, body["type"] as? String ?: "Hood").also { devices += it }
            if (device.owner != null && device.owner != me) throw Refused(409, "DEVICE_ALREADY_REGISTERED")
            device.owner = me
            (body["type"] as? String)?.let { device.type = it }
            listOf("configuration", "purchaseDate").forEach { k -> body[k]?.let { device.info[k] = it } }
            ok(json(device))
        }
        http.route("GET", "/eiot-api/v1/devices/bycuid/{cuid}") { call ->
            val me = accountOf(call).id
            // An appliance that joined the cloud and has no owner goes to the user who asks for it.
            val device = devices.firstOrNull { it.cuid == call.params[0] && (it.owner == me || it.owner == null && it.connected) }
                ?: throw Refused(404, "DEVICE_NOT_FOUND")
            device.owner = me
            ok(json(device))
        }
        http.route("GET", "/eiot-api/v1/devices/{id}") { ok(json(mine(it))) }
        http.route("PUT", "/eiot-api/v1/devices/{id}") { call ->
            val device = mine(call)
            val body = call.json()
            (body["type"] as? String)?.let { device.type = it }
            listOf("code12nc", "name", "prf", "serialNumber", "timeZone", "installationType", "usageFrequency", "configuration")
                .forEach { k -> body[k]?.let { device.info[k] = it } }
            ok(json(device))
        }
        http.route("DELETE", "/eiot-api/v1/devices/{id}") { call ->
            val account = accountOf(call)
            val device = mine(call)
            if (call.json()["password"] != account.password) throw Refused(403, "WRONG_PASSWORD")
            release(device)
            noContent
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/commands") { call ->
            val device = mine(call)
            ok(command(device, call.json()))
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/fanTimeout") { call ->
            val minutes = call.query["timeout"]?.toIntOrNull() ?: throw Refused(400, "TIMEOUT_REQUIRED")
            if (!apply(mine(call), mapOf(VIRTUAL_TIMER to minutes))) throw Refused(409, "DEVICE_NOT_CONNECTED")
            noContent
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/setAutoLightPauseInterval") { call ->
            mine(call).info["autoLightPauseInterval"] = mapOf("startTime" to required(call, "start"), "endTime" to required(call, "end"))
            noContent
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/setSnapTimer") { call ->
            // "DELETE" clears that end only; the timer goes when both are cleared.
            val timer = mapOf("start" to required(call, "start"), "end" to required(call, "end")).filterValues { it != "DELETE" }
            mine(call).info["snapTimer"] = timer.ifEmpty { null }
            noContent
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/setTemperatureUnit") { call ->
            val unit = required(call, "unit").takeIf { it in setOf("fahrenheit", "celsius", "kelvin") } ?: throw Refused(400, "UNKNOWN_UNIT")
            mine(call).info["temperatureUnit"] = unit
            noContent
        }
        filterRoutes()
        groupRoutes()
        presetRoutes()
        http.route("GET", "/eiot-api/v1/devices/{id}/saneStats") { statistics(it) }
    }

    private fun filterRoutes() {
        http.route("GET", "/eiot-api/v1/devices/{id}/filters") { call ->
            val hood = mine(call).type == "Hood"
            ok(mapOf("installationTypes" to if (hood) listOf("extractor", "filtering") else emptyList(),
                "installableFilters" to if (hood) CATALOG.map { f ->
                    obj("id" to f.id, "name" to f.name, "description" to f.description, "eshopLink" to "$base/pages/shop/${f.id}")
                } else emptyList()))
        }
        http.route("PUT", "/eiot-api/v1/devices/{id}/filters") { call ->
            val device = mine(call)
            val list = call.json()["filters"] as? List<*> ?: throw Refused(400, "FILTERS_REQUIRED")
            device.filters.clear()
            list.forEach { item ->
                val f = item as Map<*, *>
                val type = (f["type"] as? String)?.takeIf { it in LEVELS } ?: throw Refused(400, "UNKNOWN_FILTER_TYPE")
                device.filters += Filter(++lastId, type, f["model"] as? String, f["saturationAlert"] == true,
                    f["installationDate"] as? String ?: throw Refused(400, "INSTALLATION_DATE_REQUIRED"),
                    (f["efficiencyAlertPercentage"] as? Number)?.toInt())
            }
            ok(json(device))
        }
        http.route("GET", "/eiot-api/v1/devices/{id}/installedFilters") { call -> val d = mine(call); ok(d.filters.map { json(d, it) }) }
        http.route("POST", "/eiot-api/v1/devices/{id}/replaceFilter") { call ->
            val device = mine(call)
            val body = call.json()
            val filter = filterOf(device, (body["filterId"] as? Number)?.toLong())
            if (filter.type != "charcoal") throw Refused(409, "FILTER_NOT_REPLACEABLE")
            filter.model = body["filterModel"] as? String ?: throw Refused(400, "FILTER_MODEL_REQUIRED")
            filter.installationDate = body["installationDate"] as? String ?: throw Refused(400, "INSTALLATION_DATE_REQUIRED")
            filter.lastReset = null
            apply(device, mapOf(LEVELS.getValue(filter.type) to FULL))
            ok(json(device, filter))
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/resetFilter") { call ->
            val device = mine(call)
            val filter = filterOf(device, call.query["filterId"]?.toLongOrNull())
            if (!resettable(filter)) throw Refused(409, "FILTER_NOT_RESETTABLE")
            if (!apply(device, mapOf(LEVELS.getValue(filter.type) to FULL))) throw Refused(409, "DEVICE_NOT_CONNECTED")
            filter.lastReset = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
            ok(json(device, filter))
        }
        http.route("POST", "/eiot-api/v1/devices/{id}/editSaturationAlertSettings") { call ->
            val device = mine(call)
            val filter = filterOf(device, call.query["filterID"]?.toLongOrNull())
            filter.saturationAlert = required(call, "saturationAlert").toBoolean()
            filter.alertPercentage = call.query["efficiencyAlertPercentage"]?.toInt() ?: filter.alertPercentage
            ok(json(device, filter))
        }
    }

    private fun groupRoutes() {
        fun members(call: Call): Pair<String, MutableList<Device>> {
            val body = call.json()
            val me = accountOf(call).id
            val members = (body["members"] as? List<*> ?: emptyList<Any>()).map { m ->
                devices.firstOrNull { it.id == (m as Map<*, *>)["deviceId"] && it.owner == me } ?: throw Refused(400, "UNKNOWN_DEVICE")
            }
            return (body["name"] as? String ?: throw Refused(400, "NAME_REQUIRED")) to members.distinct().toMutableList()
        }
        fun mineGroups(call: Call) = accountOf(call).id.let { me -> groups.filter { it.owner == me } }
        fun group(call: Call) = mineGroups(call).firstOrNull { it.id == call.params[0] } ?: throw Refused(404, "GROUP_NOT_FOUND")

        http.route("GET", "/eiot-api/v1/groups") { call -> ok(mineGroups(call).map { json(it, true) }) }
        http.route("POST", "/eiot-api/v1/groups") { call ->
            val (name, members) = members(call)
            groups += Group("g${++lastId}", accountOf(call).id, name, members)
            ok(mineGroups(call).map { json(it, true) })
        }
        http.route("PUT", "/eiot-api/v1/groups/{id}") { call ->
            val group = group(call)
            val (name, members) = members(call)
            group.name = name
            group.members.clear()
            group.members += members
            ok(mineGroups(call).map { json(it, true) })
        }
        http.route("DELETE", "/eiot-api/v1/groups/{id}") { call -> groups.remove(group(call)); noContent }
        http.route("GET", "/eiot-api/v1/groups/{id}") { call -> ok(json(group(call), true)) }
        http.route("POST", "/eiot-api/v1/groups/{id}/commands") { call ->
            val body = call.json()
            ok(group(call).members.map { command(it, body) })
        }
        http.route("POST", "/eiot-api/v1/groups/{id}/members") { call ->
            val group = group(call)
            val me = accountOf(call).id
            val device = devices.firstOrNull { it.id == call.json()["deviceId"] && it.owner == me } ?: throw Refused(400, "UNKNOWN_DEVICE")
            if (device !in group.members) group.members += device
            ok(json(group, true))
        }
        http.route("POST", "/eiot-api/v1/groups/{id}/members/{deviceId}") { call ->
            val group = group(call)
            if (!group.members.removeIf { it.id == call.params[1] }) throw Refused(404, "DEVICE_NOT_IN_GROUP")
            ok(json(group, true))
        }
    }

    private fun presetRoutes() {
        fun preset(call: Call): Map<String, Any?> {
            val id = call.query["id"]?.toLongOrNull() ?: throw Refused(400, "ID_REQUIRED")
            return presets[id]?.takeIf { it.first == accountOf(call).id }?.second ?: throw Refused(404, "PRESET_NOT_FOUND")
        }
        http.route("GET", "/eiot-api/v1/presets") { call -> val me = accountOf(call).id; ok(presets.values.filter { it.first == me }.map { it.second }) }
        http.route("POST", "/eiot-api/v1/presets/start") { call ->
            val preset = preset(call)
            val device = devices.firstOrNull { it.id == preset["device"] && it.owner == accountOf(call).id } ?: throw Refused(409, "PRESET_WITHOUT_DEVICE")
            if (!apply(device, capabilities(preset["fields"]))) throw Refused(409, "DEVICE_NOT_CONNECTED")
            noContent
        }
        http.route("POST", "/eiot-api/v1/presets") { call ->
            val me = accountOf(call).id
            val body = call.json()
            val deviceId = body["device"] as? String
            if (deviceId != null && devices.none { it.id == deviceId && it.owner == me }) throw Refused(400, "UNKNOWN_DEVICE")
            val id = (body["id"] as? Number)?.toLong()?.takeIf { presets[it]?.first == me } ?: ++lastId
            val preset = obj("id" to id, "device" to deviceId, "name" to body["name"], "isCustom" to true, "fields" to capabilities(body["fields"]))
            presets[id] = me to preset
            ok(preset)
        }
        http.route("DELETE", "/eiot-api/v1/presets") { call -> presets.remove(preset(call)["id"]); noContent }
    }

    private fun statistics(call: Call): JsonHttpServer.Reply {
        val device = mine(call)
        val step = when (call.query["granularity"]) {
            "hourOfDay" -> 3_600_000L
            "dayOfWeek" -> 86_400_000L
            else -> throw Refused(400, "UNKNOWN_GRANULARITY")
        }
        val from = call.query["from"]?.toLongOrNull() ?: throw Refused(400, "FROM_REQUIRED")
        val to = call.query["to"]?.toLongOrNull() ?: throw Refused(400, "TO_REQUIRED")
        if (to < from || (to - from) / step > 1000) throw Refused(400, "BAD_INTERVAL")
        val zone = (device.info["timeZone"] as? String)?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.of("UTC")
        val measures = (if (device.type == "Snap") SNAP_MEASURES else HOOD_MEASURES).map { (name, key) ->
            // Each point is the value in force at the end of its hour or day, -1 before any was known.
            val points = (from..to step step).map { t ->
                val y = device.history.lastOrNull { it.first < t + step && key in it.second }?.second?.get(key) ?: -1
                mapOf("date" to OffsetDateTime.ofInstant(Instant.ofEpochMilli(t), zone).toString(), "x" to t, "y" to y)
            }
            mapOf("name" to name, "series" to listOf(mapOf("name" to name, "points" to points)))
        }
        return ok(mapOf("granularity" to call.query["granularity"], "timeZone" to zone.id, "fromTs" to from, "toTs" to to, "measures" to measures))
    }

    private fun command(device: Device, body: Map<String, Any?>): Map<String, Any?> {
        val applied = apply(device, capabilities(body["capabilities"]))
        return obj("acknowledged" to applied, "device" to json(device), "id" to ++lastId, "name" to body["name"],
            "running" to false, "status" to if (applied) "completed" else "timedout", "timedout" to !applied,
            "ts" to System.currentTimeMillis())
    }

    /** A command reaches the appliance only while it is connected. */
    private fun apply(device: Device, values: Map<String, Int>): Boolean {
        if (!device.connected) return false
        update(device, values)
        return true
    }

    private fun update(device: Device, values: Map<String, Int>) {
        device.status += values
        device.history += System.currentTimeMillis() to device.status.toMap()
        publish(device)
    }

    /** As the real cloud relays the appliance's status: retained, so a later subscriber gets the last one. */
    private fun publish(device: Device) {
        val url = brokerUrl ?: return
        val message = mapOf("connected" to device.connected, "dataModel" to device.status)
        // After the broker went down and came back, the old connection may not have seen it yet, or may still be
        // closing: the status goes out once more on a new one.
        for (attempt in 1..2) try {
            val client = mqtt ?: MqttClient(url, "cloud-stand-in-" + UUID.randomUUID(), MemoryPersistence()).also { mqtt = it }
            if (!client.isConnected) client.connect()
            client.publish("v1/device/${device.cuid}/statusjson", mapper.writeValueAsBytes(message), 1, true)
            return
        } catch (e: Exception) {
            mqtt?.let { runCatching { it.close(true) } }
            mqtt = null
            if (attempt == 2) println("cloud stand-in: status of ${device.cuid} not published: $e")
        }
    }

    private fun release(device: Device) {
        device.owner = null
        device.filters.clear()
        listOf("name", "configuration", "autoLightPauseInterval", "snapTimer", "temperatureUnit").forEach { device.info.remove(it) }
        groups.forEach { it.members.remove(device) }
        presets.values.removeIf { it.second["device"] == device.id }
    }

    private fun mine(call: Call): Device {
        val me = accountOf(call).id
        return devices.firstOrNull { it.id == call.params[0] && it.owner == me } ?: throw Refused(404, "DEVICE_NOT_FOUND")
    }

    private fun filterOf(device: Device, id: Long?) = device.filters.firstOrNull { it.id == id } ?: throw Refused(404, "FILTER_NOT_FOUND")

    private fun resettable(filter: Filter) = filter.type == "grease" || CATALOG.any { it.id == filter.model && it.resettable }

    private fun required(call: Call, key: String) = call.query[key] ?: throw Refused(400, "${key.uppercase()}_REQUIRED")

    private fun capabilities(value: Any?): Map<String, Int> = (value as? Map<*, *> ?: throw Refused(400, "CAPABILITIES_REQUIRED"))
        .entries.associate { (k, v) -> k.toString() to ((v as? Number)?.toInt() ?: throw Refused(400, "BAD_VALUE")) }

    private fun json(device: Device, withGroups: Boolean = true): Map<String, Any?> {
        val info = device.info
        return obj("id" to device.id, "cuid" to device.cuid, "type" to device.type, "code12nc" to info["code12nc"],
            "serialNumber" to info["serialNumber"], "iot" to true, "demo" to false, "name" to info["name"],
            "timeZone" to info["timeZone"], "purchaseDate" to info["purchaseDate"], "prf" to info["prf"],
            "connected" to device.connected, "neverConnected" to !device.everConnected, "dataModelIdx" to device.dataModelIdx,
            "dataModel" to device.status, "isLegacy" to false, "installationType" to info["installationType"],
            "usageFrequency" to info["usageFrequency"], "filters" to device.filters.map { json(device, it) },
            "autoLightPauseInterval" to info["autoLightPauseInterval"],
            "productManualUrl" to info["code12nc"]?.let { "$base/manuals/$it.pdf" },
            "configuration" to (info["configuration"] as? Map<*, *>)?.filterKeys { it in CONFIGURATION_KEYS },
            "groups" to if (withGroups) groups.filter { device in it.members }.map { json(it, false) } else null,
            "snapTimer" to info["snapTimer"], "temperatureUnit" to info["temperatureUnit"], "isWifiDirect" to false,
            "rev" to info["rev"])
    }

    /** Saturation comes from the appliance's filter level: at or under the alert percentage it wants care. */
    private fun json(device: Device, filter: Filter): Map<String, Any?> {
        val efficiency = device.status[LEVELS[filter.type]] ?: FULL
        val status = when {
            efficiency > (filter.alertPercentage ?: 0) -> "good"
            resettable(filter) -> "to_be_cleaned"
            else -> "to_be_replaced"
        }
        return obj("id" to filter.id, "type" to filter.type, "saturationAlert" to filter.saturationAlert,
            "installationDate" to filter.installationDate, "efficiencyAlertPercentage" to filter.alertPercentage,
            "model" to filter.model, "status" to status, "isResettable" to resettable(filter),
            "isReplaceable" to (filter.type == "charcoal"), "lastReset" to filter.lastReset,
            "howToCleanURL" to "$base/pages/filters/clean-${filter.type}", "relatedProductsURL" to filter.model?.let { "$base/pages/shop/$it" },
            "efficiency" to efficiency)
    }

    private fun json(group: Group, withDevices: Boolean) = obj("id" to group.id, "iot" to true, "demo" to false,
        "types" to group.members.map { it.type }.distinct(), "builtIn" to false, "name" to group.name,
        "devices" to if (withDevices) group.members.map { json(it, false) } else null)

    private class CatalogFilter(val id: String, val name: String, val description: String, val resettable: Boolean)

    companion object {
        const val FULL = 100
        const val VIRTUAL_TIMER = "432"
        /** Filter type -> the status attribute (decimal id) with its remaining efficiency. */
        val LEVELS = mapOf("grease" to "128", "charcoal" to "129")
        private val CONFIGURATION_KEYS = setOf("ts", "roomType", "roomSize", "roomHeater", "stability")
        private val CATALOG = listOf(
            CatalogFilter("CHARCOAL-STD", "Charcoal filter", "Activated charcoal filter, replaced when saturated", false),
            CatalogFilter("CHARCOAL-LONG", "Long-life charcoal filter", "Charcoal filter regenerated by a reset", true),
        )
        /** Statistics measure -> status attribute (decimal id). */
        private val HOOD_MEASURES = listOf("iaq" to "112", "airQuality" to "256", "fanActivity" to "110")
        private val SNAP_MEASURES = listOf("iaq" to "168", "airQuality" to "164", "temperature" to "162",
            "humidity" to "163", "operatingMode" to "160", "fanActivity" to "161")
    }
}
