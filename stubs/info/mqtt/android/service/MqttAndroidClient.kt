// Stand-in for info.mqtt.android.service.MqttAndroidClient (the Android MQTT service client),
// because no registry reachable here serves it (checked: info.mqtt.android.service,
// com.github.hannesa2:paho.mqtt.android). Only the members MqttChannelRepository and MqttClientBin
// call. The connection, subscriptions and callbacks are Paho's MqttAsyncClient (mqttv3 1.2.5); as
// in the Android client, listeners and callbacks run on the main thread, and a call the client
// can't make now is reported to its listener's onFailure instead of being thrown.
package info.mqtt.android.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttAndroidClient(context: Context, serverURI: String, clientId: String) {

    private val client = MqttAsyncClient(serverURI, clientId, MemoryPersistence())
    private val mainHandler = Handler(Looper.getMainLooper())

    val isConnected: Boolean
        get() = client.isConnected

    var bufferOpts: DisconnectedBufferOptions? = null
        set(value) {
            field = value
            client.setBufferOpts(value)
        }

    fun setCallback(callback: MqttCallbackExtended) {
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                mainHandler.post { callback.connectComplete(reconnect, serverURI) }
            }

            override fun connectionLost(cause: Throwable?) {
                mainHandler.post { callback.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                mainHandler.post { callback.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                mainHandler.post { callback.deliveryComplete(token) }
            }
        })
    }

    fun connect(options: MqttConnectOptions, userContext: Any?, callback: IMqttActionListener) =
        call(callback) { client.connect(options, userContext, it) }

    fun subscribe(topic: String, qos: Int, userContext: Any?, callback: IMqttActionListener) =
        call(callback) { client.subscribe(topic, qos, userContext, it) }

    /**
     * As the Android client's service, a client that is not connected (still connecting) fails at once; the
     * plain client would take the disconnect and wait on a connection that it no longer completes.
     */
    fun disconnect(userContext: Any?, callback: IMqttActionListener) = call(callback) {
        if (!client.isConnected) throw MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt())
        client.disconnect(userContext, it)
    }

    /**
     * The Android client drops its broadcast receivers here; this one holds none.
     */
    fun unregisterResources() {}

    /**
     * As in the Android client, a close the client refuses (it is still connected) is not thrown.
     */
    fun close() {
        try {
            client.close()
        } catch (e: MqttException) {
        }
    }

    private fun call(callback: IMqttActionListener, action: (IMqttActionListener) -> IMqttToken) {
        val onMain = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mainHandler.post { callback.onSuccess(asyncActionToken) }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mainHandler.post { callback.onFailure(asyncActionToken, exception) }
            }
        }
        try {
            action(onMain)
        } catch (e: MqttException) {
            onMain.onFailure(null, e)
        }
    }
}
