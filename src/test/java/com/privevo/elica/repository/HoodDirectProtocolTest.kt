/*
 * Runs the direct-connection, preset and filter repositories against an HTTP server on a loopback
 * port. Each request a repository sends is recorded in `requests` as a path and body pair. Each
 * reply is taken in queue order from `replies`, which reply() fills beforehand. A test therefore
 * queues its replies first, then calls a repository, then checks the requests in the order they
 * were sent, along with the session's configuration or the statuses pushed out. Collaborators the
 * test ignores are dynamic proxies from stub(), and LiveData results are awaited through observe,
 * which pumps Robolectric's main looper.
 */
package com.privevo.elica.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.fasterxml.jackson.databind.ObjectMapper
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.ConnectionError
import com.privevo.elica.iot.hood.DeviceDirectConfiguration
import com.privevo.elica.iot.hood.Result
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterDirect
import com.privevo.elica.network.model.FilterType
import com.privevo.elica.network.model.InstallationType
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.model.PresetDirect
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.model.AccessTokenBin
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The hood's own HTTP API (direct_cfg_parameters, direct_ctrl_parameters) against a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
class HoodDirectProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Filled on the server's handler thread and polled by the test with a timeout, so a request
     * that never comes fails as a null rather than hanging.
     */
    private val requests = LinkedBlockingQueue<Pair<String, String>>()
    /**
     * ArrayDeque is not thread-safe, so the handler and reply() both take it under its own lock;
     * replies are consumed first in, first out.
     */
    private val replies = ArrayDeque<Pair<Int, String>>()
    /**
     * Port 0 lets the system pick a free port, which the configuration reads back; the server
     * starts as the test instance is built and keeps running until stop().
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
            val (code, body) = synchronized(replies) { replies.removeFirst() }
            // A length of -1 sends no body; body.length counts chars, which equals the byte count
            // for the ASCII replies queued here.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }
    /**
     * Points every repository at the loopback server; userLevelPassword is the AUTH_PWD expected
     * in every request body below.
     */
    private val configuration = object : IotServerConfiguration {
        override val applianceBaseUrl = "http://127.0.0.1:${server.address.port}"
        override val elicaLevelPassword = "admin-pwd"
        override val serverIP = "0.0.0.0"
        override val serverPort = "1883"
        override val serverURL = "broker.test"
        override val userLevelPassword = "user-pwd"
    }
    private val session = SessionManager(AccessTokenBin(), DataUpdatesLogbook())
    /**
     * Each status the repository pushes through ApplianceLiveData, as topic, connection flag and
     * data model.
     */
    private val updates = LinkedBlockingQueue<Triple<String, Boolean?, Map<String, Int>>>()
    private val applianceLiveData = ApplianceLiveData(object : ApplianceLiveData.DeviceUpdatesHandler {
        override fun updateStatus(topic: String, connectionStatus: Boolean?, dataModel: HashMap<String, Int>) {
            updates.add(Triple(topic, connectionStatus, dataModel))
        }
    })
    /**
     * The DAO proxy answers syncedGetAllDirect with these two hoods and null to every other call;
     * only HOOD1 ever appears in a reply.
     */
    private val directDevices = listOf(Device(id = "HOOD1", type = "Hood", dataModelIdx = 7), Device(id = "HOOD2", type = "Hood", dataModelIdx = 7))
    private val repository = DirectConnectionRepositoryImpl(
        configuration, session,
        stub { if (it == "syncedGetAllDirect") directDevices else null }, applianceLiveData, stub()
    )

    @After
    fun stop() {
        // runCatching keeps teardown from failing when a test, such as the device-error one, has
        // already stopped the server.
        runCatching { server.stop(0) }
    }

    @Test
    fun statusPollReportsTheHoodValuesAndMarksItOfflineFromTheThirdErrorInARow() {
        // The status poll runs against the configuration already in the session.
        session.configurationFile = config()
        reply(200, """{"CUID":"HOOD1","RESULT":"OK","WIFI_STATUS":"DIRECT CONTROL CONNECTED","PAYLOAD":[{"REFID":112,"VALUE":4},{"REFID":71,"VALUE":1}]}""")
        repeat(3) { reply(500, "") }
        // Each call's callback value is kept, so a call that never invokes the callback shows up
        // as null. One OK reply is followed by three 500s.
        val outcomes = (1..4).map { var ok: Boolean? = null; runBlocking { repository.getDirectHoodStatusAndUpdateDevice(context) { ok = it } }; ok }

        assertEquals(listOf(true, false, false, false), outcomes)
        // Only the first request is checked; the three failing calls leave theirs in the queue.
        assertRequest("/direct_ctrl_parameters", """{"CMD":"GET_STATUS","PAYLOAD":"ALL","AUTH_PWD":"user-pwd"}""")
        // HOOD1 online with REFID keys turned into strings, HOOD2 offline with an empty model
        // because the reply names only HOOD1, and a single HOOD1 offline update across the three
        // failures. It is compared as a set because the order between hoods is not fixed.
        assertEquals(
            setOf(Triple("HOOD1", true, mapOf("112" to 4, "71" to 1)), Triple("HOOD2", false, mapOf()), Triple("HOOD1", false, mapOf())),
            (1..3).map { updates.poll(5, TimeUnit.SECONDS) }.toSet()
        )
        // No fourth update, so the first two failures push nothing.
        assertEquals(null, updates.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun initialisingSavesTheDefaultConfigurationThenReadsTheHoodsOwn() {
        // The first reply answers SAVE_CFG. The second answers GET_CFG with the configuration as a
        // JSON string in PAYLOAD.
        reply(200, """{"RESULT":"OK","WIFI_STATUS":"DIRECT CONTROL CONNECTED"}""")
        reply(200, """{"CUID":"HOOD1","WIFI_STATUS":"DIRECT CONTROL CONNECTED","PAYLOAD":"{\"id\":\"HOOD1\",\"n\":\"Kitchen\",\"p\":[],\"f\":[],\"fit\":\"filtering\",\"fea\":true,\"aqa\":false}"}""")
        observe(runBlocking { repository.initConfigurationFile(context) }) { session.configurationFile != null }

        // The default configuration that is saved first: id "1", name "n", no installation type,
        // and both flags true.
        assertRequest("/direct_cfg_parameters", """{"CMD":"SAVE_CFG","AUTH_PWD":"user-pwd","PAYLOAD":"{\"id\":\"1\",\"n\":\"n\",\"p\":[],\"f\":[],\"fit\":null,\"fea\":true,\"aqa\":true}"}""")
        assertRequest("/direct_cfg_parameters", """{"CMD":"GET_CFG","AUTH_PWD":"user-pwd"}""")
        // "filtering" maps to InstallationType.FILTERING, and the name and aqa come from the
        // hood's reply, not the default.
        assertEquals(config(name = "Kitchen", fit = InstallationType.FILTERING, aqa = false), session.configurationFile)
    }

    @Test
    fun deviceErrorsAreReadFromTheReplyAndFailedCallsBecomeErrors() {
        // Four reads, each taking the flow's last emission. A KO reply is still a SUCCESS that
        // carries the device error. A 404 is an ERROR. An OK without WIFI_STATUS is an ERROR. So
        // is a refused connection once the server is stopped.
        reply(200, """{"RESULT":"KO","WIFI_STATUS":"DIRECT CONTROL CONNECTED","ERROR":"MEMORY ERROR"}""")
        reply(404, "")
        reply(200, """{"RESULT":"OK"}""")
        val read = { runBlocking { repository.getConfigurationFile(context).toList().last() } }

        val deviceError = read()
        assertEquals(Resource.Status.SUCCESS, deviceError.status)
        // The reply's "MEMORY ERROR", with its space, comes back as ConnectionError.MEMORY_ERROR.
        assertEquals(Result.KO to ConnectionError.MEMORY_ERROR, deviceError.data?.result to deviceError.data?.error)
        assertEquals(Resource.Status.ERROR, read().status)
        assertEquals(Resource.Status.ERROR, read().status)
        server.stop(0)
        assertEquals(Resource.Status.ERROR, read().status)
    }

    @Test
    fun installationTypeIsSavedAndPresetsAreSentAsCommands() {
        session.configurationFile = config(presets = mutableListOf(PresetDirect(7, "HOOD1", "Silent", false, hashMapOf("110" to 1))))
        // One OK for the SAVE_CFG from setInstallationType, one for the SET_COMMAND from
        // startPreset.
        repeat(2) { reply(200, """{"RESULT":"OK","WIFI_STATUS":"DIRECT CONTROL CONNECTED"}""") }
        runBlocking { repository.setInstallationType(context, InstallationType.EXTRACTOR) }
        val preset = observe(PresetDirectRepositoryImpl(context, configuration, session).startPreset(7)) {
            it?.status == Resource.Status.SUCCESS
        }

        assertEquals(InstallationType.EXTRACTOR, session.configurationFile?.filterInstallationType)
        // Read raw because only CMD and the lower-case "fit" inside the string PAYLOAD are
        // checked.
        val saved = ObjectMapper().readTree(requests.poll(5, TimeUnit.SECONDS)!!.second)
        assertEquals("SAVE_CFG" to "extractor", saved["CMD"].asText() to ObjectMapper().readTree(saved["PAYLOAD"].asText())["fit"].asText())
        // Preset 7's data model {"110": 1} is sent as a REFID/VALUE array.
        assertRequest("/direct_ctrl_parameters", """{"CMD":"SET_COMMAND","PAYLOAD":[{"REFID":110,"VALUE":1}],"AUTH_PWD":"user-pwd"}""")
        assertEquals(Resource.Status.SUCCESS, preset?.status)

        // A preset the hood doesn't save stays out of the configuration.
        reply(500, "")
        observe(PresetDirectRepositoryImpl(context, configuration, session).addPreset(Preset(8, "HOOD1", "Boost"))) {
            it?.status == Resource.Status.ERROR
        }
        assertEquals(listOf(7L), session.configurationFile?.presets?.map { it.id })
    }

    @Test
    fun aReplacedFilterIsSavedAndReturnedWithItsNewModel() {
        // Filter 2 starts as model KIT0120.
        session.configurationFile = config().apply { filters?.add(FilterDirect(2, FilterType.CHARCOAL, model = "KIT0120")) }
        reply(200, """{"RESULT":"OK","WIFI_STATUS":"DIRECT CONTROL CONNECTED"}""")
        val replaced = runBlocking { FiltersDirectRepo(configuration, session, context, stub(), stub()).replaceFilter("HOOD1", 2, "KIT0167", 0).toList().last() }

        val saved = ObjectMapper().readTree(ObjectMapper().readTree(requests.poll(5, TimeUnit.SECONDS)!!.second)["PAYLOAD"].asText())
        // The saved configuration's first filter and the returned Filter both carry the new model.
        assertEquals("KIT0167" to "KIT0167", saved["f"][0]["m"].asText() to (replaced.data as RemoteSuccessResponse<Filter>).body?.model)
    }

    /**
     * Arguments follow DeviceDirectConfiguration's order: id HOOD1, name, presets, an empty filter
     * list, installation type, true, aqa.
     */
    private fun config(
        name: String = "Hood", fit: InstallationType? = null, aqa: Boolean = true,
        presets: MutableList<PresetDirect> = mutableListOf()
    ) = DeviceDirectConfiguration("HOOD1", name, presets, mutableListOf(), fit, true, aqa)

    private fun reply(code: Int, body: String) = synchronized(replies) { replies.addLast(code to body) }

    /**
     * Takes the next request within 5 s, and the !! fails the test if none arrived.
     */
    private fun assertRequest(path: String, json: String) {
        val (actualPath, body) = requests.poll(5, TimeUnit.SECONDS)!!
        val mapper = ObjectMapper()
        val expected = mapper.readTree(json)
        val actual = mapper.readTree(body)
        assertEquals(path, actualPath)
        // PAYLOAD may itself be JSON written as a string: compare it as JSON.
        if (expected["PAYLOAD"]?.isTextual == true && expected["PAYLOAD"].asText().startsWith("{")) {
            assertEquals(mapper.readTree(expected["PAYLOAD"].asText()), mapper.readTree(actual["PAYLOAD"].asText()))
            (expected as com.fasterxml.jackson.databind.node.ObjectNode).remove("PAYLOAD")
            (actual as com.fasterxml.jackson.databind.node.ObjectNode).remove("PAYLOAD")
        }
        assertEquals(expected, actual)
    }

    /**
     * The empty forever-observer keeps the LiveData active. The loop idles the main looper until
     * done holds or 10 s pass, and returns the last value either way, so a timeout surfaces in the
     * caller's assertions.
     */
    private fun <T> observe(liveData: LiveData<T>, done: (T?) -> Boolean): T? {
        liveData.observeForever {}
        val end = System.currentTimeMillis() + 10_000
        while (!done(liveData.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return liveData.value
    }

    /**
     * Every interface method answers answer(method.name) and ignores its arguments. A null
     * returned for a primitive return type makes the proxy throw NullPointerException.
     */
    private inline fun <reified T> stub(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
