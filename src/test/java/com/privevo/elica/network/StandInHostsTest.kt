/*
 * Drives the app's Retrofit services, hood HTTP calls, MQTT client and snap socket protocol
 * against the hosts that StandIns starts once for the whole class. Retrofit goes through
 * HeadersInterceptor with the shared tokens bin, so the token that logIn stores is sent on every
 * later cloud call. Each test first makes and activates an account from the PIN the cloud records,
 * then logs in before device calls. Hood calls post JSON to LocalHosts, and snap calls write
 * request frames and read fixed-size replies.
 */
package com.privevo.elica.network

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.privevo.elica.iot.hood.ConnectionError
import com.privevo.elica.iot.hood.DeviceDirectCommandRequest
import com.privevo.elica.iot.hood.DeviceDirectCommandResponse
import com.privevo.elica.iot.hood.DeviceDirectConfigurationRequest
import com.privevo.elica.iot.hood.DeviceDirectConfigurationResponse
import com.privevo.elica.iot.hood.DeviceInfo
import com.privevo.elica.iot.hood.DirectPayload
import com.privevo.elica.iot.hood.NetworkParametersRequest
import com.privevo.elica.iot.hood.WifiStatus
import com.privevo.elica.iot.snap.ConfigDataRequest
import com.privevo.elica.iot.snap.ConfigReplyResponse
import com.privevo.elica.iot.snap.GetSnapDataRequest
import com.privevo.elica.iot.snap.SnapDataResponse
import com.privevo.elica.network.model.Configuration
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.service.ActivateUser
import com.privevo.elica.network.service.ActivateUserRequestPayload
import com.privevo.elica.network.service.CommandsRequestPayload
import com.privevo.elica.network.service.CreateUser
import com.privevo.elica.network.service.CreateUserRequestPayload
import com.privevo.elica.network.service.DeviceService
import com.privevo.elica.network.service.Login
import com.privevo.elica.network.service.LoginResponsePayload
import com.privevo.elica.network.service.RegisterDeviceRequestPayload
import com.privevo.elica.network.service.ResetPassword
import com.privevo.elica.network.service.ResetPasswordRequestPayload
import com.privevo.elica.network.service.SendPin
import com.privevo.elica.network.service.SendPinRequestPayload
import com.privevo.network.BaseCallAdapter
import com.privevo.network.JacksonJsonConverter
import com.privevo.network.RemoteEmptyResponse
import com.privevo.network.RemoteErrorResponse
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.interceptor.HeadersInterceptor
import com.privevo.network.model.AccessTokenBin
import java.io.DataInputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import stubs.StandIns

/**
 * The app's protocol code against the stand-ins of its hosts, reached through the setting.
 */
@RunWith(RobolectricTestRunner::class)
class StandInHostsTest {

    /**
     * The hosts start before the first test and stop after the last, so accounts and devices made
     * by one test stay on the cloud for the others; that is why each test uses its own email.
     */
    companion object {
        private lateinit var hosts: StandIns

        @BeforeClass @JvmStatic fun start() { hosts = StandIns.start() }

        @AfterClass @JvmStatic fun stop() = hosts.stop()
    }

    private object DeferredAdapters : CallAdapter.Factory() {
        /**
         * Unwraps two levels of the declared return type, so Deferred<RemoteResponse<Device>>
         * gives Device to BaseCallAdapter. Any service method whose return type does not have two
         * nested type arguments fails the ParameterizedType cast.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
            BaseCallAdapter<Any>(getParameterUpperBound(0, getParameterUpperBound(0, returnType as ParameterizedType) as ParameterizedType))
    }

    /**
     * Shared by HeadersInterceptor and logIn: whatever logIn writes here is the Authorization
     * header on every later request.
     */
    private val tokens = AccessTokenBin()
    private val http = OkHttpClient()
    /**
     * The callback executor runs callbacks on the thread that completes the call instead of
     * posting them to a main thread.
     */
    private val retrofit = Retrofit.Builder().baseUrl(ProdConfiguration().baseUrl)
        .client(http.newBuilder().addInterceptor(HeadersInterceptor(ProdConfiguration(), tokens)).build())
        .addConverterFactory(JacksonConverterFactory.create(jacksonObjectMapper()))
        .addCallAdapterFactory(DeferredAdapters).callbackExecutor { it.run() }.build()
    private val json = JacksonJsonConverter()

    /**
     * Blocks the test thread until the deferred call completes.
     */
    private fun <T> call(request: () -> Deferred<RemoteResponse<T>>) = runBlocking { request().await() }

    /**
     * Casts to a success with a non-null body, so an error or empty response throws and fails the
     * test.
     */
    private fun <T> body(request: () -> Deferred<RemoteResponse<T>>) = (call(request) as RemoteSuccessResponse<T>).body!!

    /**
     * Gives the error as a (status, code) pair, such as 422 to "EMAIL_ALREADY_IN_USE".
     */
    private fun errorOf(response: RemoteResponse<*>) = (response as RemoteErrorResponse).errorBody.let { it.status to it.code }

    /** As AccessTokenInterceptor does with every token the cloud gives. */
    private fun logIn(email: String? = null, password: String? = null): LoginResponsePayload =
        body { retrofit.create(Login::class.java).login("default", if (email == null) "client_credentials" else "password", email, password, "phone-1") }
            .also { tokens.token = "Bearer ${it.token}" }

    /**
     * Logs in without an email, which picks the client_credentials grant, so the user is created
     * under a client token; the result is the create call's response.
     */
    private fun register(email: String, password: String) = logIn().let {
        call { retrofit.create(CreateUser::class.java).create(CreateUserRequestPayload(email, null, null, "IT", "it_IT", password, false, true, true)) }
    }

    /**
     * Builds the URL from the LocalHosts host and hood port and returns the response text; a null
     * response body throws.
     */
    private fun hood(path: String, body: Any? = null): String {
        val request = Request.Builder().url("http://${LocalHosts.HOST}:${LocalHosts.port(LocalHosts.HOOD)}$path")
        // With a body the request becomes a POST of its JSON; without one it stays a GET.
        body?.let { request.post(json.toJson(it).toRequestBody("application/json".toMediaType())) }
        return http.newCall(request.build()).execute().body!!.string()
    }

    @Test
    fun anAccountIsActivatedAndItsPasswordResetWithTheMailedPins() {
        assertTrue(register("ada@mail.test", "Secret-1") is RemoteEmptyResponse)
        // Only the case of the address differs, and the cloud is expected to treat it as the same
        // email.
        assertEquals(422 to "EMAIL_ALREADY_IN_USE", errorOf(register("ADA@mail.test", "Other-1")))
        val login = retrofit.create(Login::class.java)
        // Before activation the password grant is refused with 401.
        assertEquals(401, errorOf(call { login.login("default", "password", "ada@mail.test", "Secret-1", "phone-1") }).first)
        val activate = retrofit.create(ActivateUser::class.java)
        assertEquals("INVALID_PIN", errorOf(call { activate.activate(ActivateUserRequestPayload("x")) }).second)
        // The PIN is read back from the cloud host instead of from a mailbox.
        assertTrue(call { activate.activate(ActivateUserRequestPayload(hosts.cloud.lastPin("ada@mail.test")!!)) } is RemoteEmptyResponse)
        assertTrue(logIn("ada@mail.test", "Secret-1").mqttUsername.isNotEmpty())

        // Replaces the user token with a client token before asking for a reset PIN.
        logIn()
        call { retrofit.create(SendPin::class.java).requestPin(SendPinRequestPayload("ada@mail.test", "it_IT", "password")) }
        val reset = retrofit.create(ResetPassword::class.java)
        // A wrong PIN for the reset gives 422 and leaves the password unchanged.
        assertEquals(422, errorOf(call { reset.resetPassword(ResetPasswordRequestPayload("x", "Newer-2")) }).first)
        call { reset.resetPassword(ResetPasswordRequestPayload(hosts.cloud.lastPin("ada@mail.test")!!, "Newer-2")) }
        // After the reset the old password is refused with 400, and the next line throws unless
        // the new one logs in.
        assertEquals(400, errorOf(call { login.login("default", "password", "ada@mail.test", "Secret-1", "phone-1") }).first)
        logIn("ada@mail.test", "Newer-2")
    }

    @Test
    fun aHoodOnTheCloudTakesCommandsAndItsStatusReachesTheAppsTopic() {
        register("bob@mail.test", "Secret-1")
        call { retrofit.create(ActivateUser::class.java).activate(ActivateUserRequestPayload(hosts.cloud.lastPin("bob@mail.test")!!)) }
        logIn("bob@mail.test", "Secret-1")
        // Gives the hood its Wi-Fi and MQTT broker settings, which starts its move towards the
        // cloud.
        hood("/ntwk_parameters", NetworkParametersRequest("Home", "WPA2", "home-password", "0.0.0.0", "mqtt.local", "1883", "<USER_LEVEL_PASSWORD>"))
        // Three reads in a row must show the stages in this order, so each device_info read is
        // expected to advance the hood one stage.
        val stages = List(3) { json.fromJson(hood("/device_info"), DeviceInfo::class.java).wifiStatus }
        assertEquals(listOf(WifiStatus.CONNECTED, WifiStatus.CLOUD_CONNECTING, WifiStatus.CLOUD_CONNECTED), stages)

        val devices = retrofit.create(DeviceService::class.java)
        // Registers the hood under the cuid that the hood host reports, and the cloud is expected
        // to mark it connected at once.
        val device: Device = body { devices.registerDevice(RegisterDeviceRequestPayload(Configuration(), hosts.hood.cuid, 0, "Hood")) }
        assertEquals(true, device.connected)
        val messages = LinkedBlockingQueue<String>()
        val subscriber = MqttClient(MqttProdConfiguration().serverUrl, "test", MemoryPersistence())
        subscriber.connect()
        // The subscription is made before the command is sent, so the status published in reply
        // cannot be missed; messages are queued from the MQTT callback thread.
        subscriber.subscribe("v1/device/${device.cuid}/statusjson", 1) { _, message -> messages.add(String(message.payload)) }
        // Asks the cloud to set data model key "110" to 3 on this device.
        val command = body { devices.commands("eiot-api/v1/devices/${device.id}/commands", CommandsRequestPayload(true, hashMapOf("110" to 3), "capabilities", "Hood", 30000)) }
        assertTrue(command.acknowledged)
        val parser = ElicaMqttMessageParser()
        // Each poll waits up to 5 seconds. A timeout returns null, which ends the sequence and
        // makes first throw, so the test fails unless a status with "110" equal to 3 arrives in
        // time.
        val status = generateSequence { messages.poll(5, TimeUnit.SECONDS) }.first { parser.parseDataModelMessage(it)["110"] == 3 }
        // The same status message must also carry connected set to true.
        assertEquals(true, parser.parseConnectionStatusMessage(status))
        subscriber.disconnect()
    }

    @Test
    fun aDirectHoodKeepsItsConfigurationFileAndAppliesCommands() {
        // Posts a configuration command to the hood and decodes its reply; the password defaults
        // to the one the hood was given.
        fun configuration(cmd: String, payload: String?, password: String = "<USER_LEVEL_PASSWORD>") =
            json.fromJson(hood("/direct_cfg_parameters", DeviceDirectConfigurationRequest(cmd, payload, password)), DeviceDirectConfigurationResponse::class.java)
        // A wrong password is rejected before the command is looked at.
        assertEquals(ConnectionError.NOT_AUTHORIZED, configuration("GET_CFG", null, "wrong").error)
        // With no file saved yet, GET_CFG reports MEMORY_ERROR.
        assertEquals(ConnectionError.MEMORY_ERROR, configuration("GET_CFG", null).error)
        val file = """{"id":"1","n":"n","p":[],"f":[],"fit":null,"fea":true,"aqa":true}"""
        configuration("SAVE_CFG", file)
        // The saved file comes back unchanged, together with the hood's cuid.
        assertEquals(file to hosts.hood.cuid, configuration("GET_CFG", null).let { it.payload to it.cuid })

        // Sets three reference ids in one request; the reply lists their values.
        val command = DeviceDirectCommandRequest("SET_COMMAND", listOf(DirectPayload(71, 1), DirectPayload(70, 0), DirectPayload(110, 2)), "<USER_LEVEL_PASSWORD>")
        val reply = json.fromJson(hood("/direct_ctrl_parameters", command), DeviceDirectCommandResponse::class.java)
        // refId is a Long, so it is compared with 110L; the value 2 shows the command was applied.
        assertEquals(2, reply.payload!!.first { it.refId == 110L }.refValue)
    }

    @Test
    fun aSnapGivenANetworkJoinsTheCloudAndIsFoundByItsId() {
        // The appliance address and port, and the server URL and port given to the snap, all come
        // from the legacy configuration.
        val legacy = IotLegacyProdServerConfiguration()
        val data = SnapDataResponse()
        val reply = ConfigReplyResponse()
        // use closes the socket even when an assertion inside fails.
        Socket(legacy.applianceIP, legacy.appliancePort).use { socket ->
            val input = DataInputStream(socket.getInputStream())
            socket.getOutputStream().write(GetSnapDataRequest().build())
            // readFully blocks until exactly getDataSize bytes arrive and throws if the stream
            // ends first; the test expects parse to return 0.
            assertEquals(0, data.parse(ByteArray(data.getDataSize()).also { input.readFully(it) }))
            // Sends the Wi-Fi name and password along with the cloud server's URL and port.
            socket.getOutputStream().write(ConfigDataRequest("Home", "home-password", 1, "0.0.0.0", "0.0.0.0", "0.0.0.0", "0.0.0.0",
                "0.0.0.0", legacy.serverURL, "0.0.0.0", "0.0.0.0", legacy.serverPort).build())
            assertEquals(0, reply.parse(ByteArray(reply.getDataSize()).also { input.readFully(it) }))
        }
        // The snap host must have recorded the network it was given.
        assertEquals("Home" to "home-password", hosts.snap.ssid to hosts.snap.password)

        register("cy@mail.test", "Secret-1")
        call { retrofit.create(ActivateUser::class.java).activate(ActivateUserRequestPayload(hosts.cloud.lastPin("cy@mail.test")!!)) }
        logIn("cy@mail.test", "Secret-1")
        // The device id parsed from the snap's data reply is the cuid the cloud is expected to
        // know once the snap has joined.
        val snap: Device = body { retrofit.create(DeviceService::class.java).getDeviceByCuid("eiot-api/v1/devices/bycuid/${data.deviceId}") }
        assertEquals("Snap" to true, snap.type to snap.connected)
    }
}
