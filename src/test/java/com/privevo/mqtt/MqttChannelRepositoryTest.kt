/*
 * Starts a moquette broker in this process and publishes a retained hood status with a separate
 * Paho client before the repository connects. It then checks that the repository's subscription
 * delivers that message, parsed into an MQTTMessage, on ApplianceLiveData. It also checks that
 * disconnect clears the client held in MqttClientBin and still calls back when no client is left.
 */
package com.privevo.mqtt

import android.os.Looper
import com.privevo.elica.network.ElicaMqttMessageParser
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Live appliance status through a real broker (moquette, in this process).
 */
@RunWith(RobolectricTestRunner::class)
class MqttChannelRepositoryTest {
    /**
     * Opening and closing ServerSocket(0) finds a port that is free at that moment; the broker
     * binds it next.
     */
    private val brokerPort = ServerSocket(0).use { it.localPort }
    private val broker = Server().apply {
        startServer(MemoryConfig(Properties().apply {
            put("host", "127.0.0.1")
            put("port", "$brokerPort")
            put("websocket_port", "disabled")
            put("persistence_enabled", "false")
            // Anonymous connections let the publishing client connect without credentials.
            put("allow_anonymous", "true")
        }))
    }
    private val clientBin = MqttClientBin()
    private val statuses = ApplianceLiveData(object : ApplianceLiveData.DeviceUpdatesHandler {
        override fun updateStatus(topic: String, connectionStatus: Boolean?, dataModel: HashMap<String, Int>) {}
    })
    private val repository = MqttChannelRepository(
        RuntimeEnvironment.getApplication(),
        object : MqttEnvironmentConfiguration {
            override val serverUrl = "tcp://127.0.0.1:$brokerPort"
        },
        clientBin, ElicaMqttMessageParser(), statuses
    )

    @After
    fun stop() = broker.stopServer()

    @Test
    fun hoodStatusArrivesOnItsTopicAndLogOutReleasesTheClient() {
        val topic = "v1/device/HOOD00000001/statusjson"
        MqttClient("tcp://127.0.0.1:$brokerPort", "hood", MemoryPersistence()).apply {
            connect()
            // QoS 1, and retained, so the broker keeps the status and hands it to the later
            // subscription even though nobody is subscribed yet.
            publish(topic, """[{"connected":true,"dataModel":{"112":4,"96":1}}]""".toByteArray(), 1, true)
            disconnect()
        }
        statuses.observeForever {}

        repository.initClient("app-user", "app-password")
        // Subscribe only once the client reports connected.
        waitFor { clientBin.clientInstance?.isConnected == true }
        repository.subscribe(topic)
        waitFor { statuses.value != null }
        // The first element of the published array becomes the connection flag and data model.
        assertEquals(MQTTMessage(topic, true, hashMapOf("112" to 4, "96" to 1)), statuses.value)

        var loggedOut = false
        repository.disconnect { loggedOut = true }
        waitFor { loggedOut }
        assertNull(clientBin.clientInstance)

        // With no client left, disconnect calls back at once, so no wait is needed.
        var loggedOutAgain = false
        repository.disconnect { loggedOutAgain = true }
        assertTrue(loggedOutAgain)
    }

    /**
     * Unlike a plain loop, this fails with "timed out" after 10 s instead of returning.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
