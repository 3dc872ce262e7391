/*
 * Manages one MQTT connection kept in MqttClientBin: initClient builds a client only when the bin
 * is empty, installs its callbacks and then connects, while disconnect releases the client and
 * empties the bin. Each incoming payload is decoded as UTF-8, parsed by MqttMessageParser into a
 * connection status and a data model, and handed to ApplianceLiveData. Every subscribe request is
 * recorded in the bin's wantedTopics, and each completed connection calls subscribe again for all
 * of them. The local topics set holds only broker-confirmed topics and keeps repeat requests out.
 * Subscribing before initClient only records the topic.
 */
package com.privevo.mqtt

import android.content.Context
import info.mqtt.android.service.MqttAndroidClient
import javax.inject.Inject
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import timber.log.Timber
import kotlin.text.Charsets

class MqttChannelRepository @Inject constructor(
    private val context: Context,
    private val environmentConfiguration: MqttEnvironmentConfiguration,
    private val mqttClientBin: MqttClientBin,
    internal val mqttMessageParser: MqttMessageParser,
    internal val applianceStatusLiveData: ApplianceLiveData
) {
    // non persistent collection of subscribed topic
    private var topics = emptySet<String>()

    /**
     * When true, subscribe sends the request even for a topic already confirmed in topics.
     */
    private var subscribeAgain = false

    /**
     * Initialise Mqtt client and connect.
     *
     * @param usr username to access
     * @param pwd password to access
     */
    fun initClient(usr: String, pwd: String) {
        // Mqtt client initialization.
        if (mqttClientBin.clientInstance == null) {
            // A new client has no confirmed subscriptions yet; topics requested before it existed
            // remain in wantedTopics and are requested again in connectComplete.
            topics = emptySet()
            // Create a client instance for MQTT services
            val client = MqttAndroidClient(
                context,
                environmentConfiguration.serverUrl,
                usr
            ).apply {
                // The callback is set before the client is stored and connected, so the first
                // connectComplete and early messages already reach it.
                setCallback(object : MqttCallbackExtended {
                    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                        Timber.d("MQTT client connected successfully!")
                        // Messages published while offline are held in memory only, up to 100;
                        // because deleting the oldest is off, a publish beyond that limit fails
                        // instead of evicting earlier ones.
                        val disconnectedBufferOptions = DisconnectedBufferOptions()
                        disconnectedBufferOptions.isBufferEnabled = true
                        disconnectedBufferOptions.bufferSize = 100
                        disconnectedBufferOptions.isPersistBuffer = false
                        disconnectedBufferOptions.isDeleteOldestMessages = false
                        bufferOpts = disconnectedBufferOptions
                        // Runs after the first connect and after every automatic reconnect; the
                        // qualified call is needed because plain subscribe inside apply would
                        // resolve to the client's own method. Topics already in topics are skipped
                        // unless subscribeAgain is set.
                        mqttClientBin.wantedTopics.forEach { this@MqttChannelRepository.subscribe(it) }
                    }

                    // Nothing is done here; the automatic reconnect set in connect restores the
                    // link and ends in connectComplete.
                    override fun connectionLost(cause: Throwable?) {
                        Timber.d("MQTT connection lost!")
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Timber.d("MQTT message arrived for topic [$topic] $message")

                        try {
                            // A null message or null payload ends handling with no update and no
                            // log of the drop.
                            val receivedMessage =
                                message?.payload?.toString(Charsets.UTF_8) ?: return
                            Timber.d("[$topic] receive message: $receivedMessage")
                            // A message with a null topic is dropped after decoding.
                            topic?.let {
                                // Both values come from the same payload text; a null status is
                                // passed to setStatus unchanged.
                                val connectionStatus =
                                    mqttMessageParser.parseConnectionStatusMessage(receivedMessage)
                                val dataModel = mqttMessageParser.parseDataModelMessage(receivedMessage)

                                applianceStatusLiveData.setStatus(it, connectionStatus, dataModel)
                            }

                        } catch (e: Exception) {
                            // Any exception from parsing or delivery is logged and the message is
                            // dropped, so the callback still returns normally.
                            e.printStackTrace()
                            Timber.e("messageArrived${Unit}")
                        }
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        Timber.d("MQTT delivery delivery complete!")
                    }
                })
            }

            // Init mqtt client
            mqttClientBin.fill(client)
        }

        // Connect
        connect(usr, pwd)
    }

    /**
     * Connection with MQTT service.
     */
    private fun connect(usr: String, pwd: String) {
        Timber.d("MQTT connect {username: $usr}")

        // With no client stored, nothing is sent and no error is reported.
        mqttClientBin.clientInstance?.run {
            val options = MqttConnectOptions().apply {
                // Automatic reconnect re-runs connectComplete, and with clean session off the
                // broker is asked to keep this client's subscriptions and pending QoS 1 messages,
                // keyed by the client id, which is usr.
                isAutomaticReconnect = true
                isCleanSession = false
                userName = usr
                password = pwd.toCharArray()
            }

            // Inside run this is the client's asynchronous connect, not the repository's; its
            // result only reaches these logs, while subscribing happens in connectComplete.
            connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Timber.d("MQTT client connected successfully!")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Timber.d("A problem occurs during MQTT client connection: $exception")
                }
            })
        }
    }

    /**
     * Disconnection from MQTT service.
     */
    fun disconnect(listener: (() -> Unit)?) {
        try {
            mqttClientBin.clientInstance?.run {
                // Success and failure both release the client and clear the bin, so the next
                // initClient builds a fresh client, and the listener runs either way. With no
                // client, the listener runs at once.
                disconnect(null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Timber.d("MQTT client disconnected successfully!")

                        mqttClientBin.clientInstance?.run {
                            unregisterResources()
                            close()

                            mqttClientBin.clear()
                        }
                        listener?.invoke()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Timber.d("A problem occurs during MQTT client disconnection: $exception")

                        mqttClientBin.clientInstance?.run {
                            unregisterResources()
                            close()

                            mqttClientBin.clear()
                        }

                        listener?.invoke()
                    }
                })
            } ?: listener?.invoke()
        } catch (e: Exception) {
            // If starting the disconnect throws, the client is still released and the bin cleared;
            // runCatching keeps a failing close from skipping the clear and the listener call.
            e.printStackTrace()
            Timber.e("${Unit}")
            mqttClientBin.clientInstance?.run {
                runCatching {
                    unregisterResources()
                    close()
                }
                mqttClientBin.clear()
            }
            listener?.invoke()
        }
    }

    /**
     * Subscription to mqtt messages on specific topic.
     *
     * @param topic topic to subscribe to
     */
    fun subscribe(topic: String) {
        // The topic is recorded before any attempt, so one requested with no client or before
        // connecting is requested again at the next connectComplete.
        mqttClientBin.wantedTopics += topic
        try {
            when {
                // QoS 1 is requested; with no client the ?. call sends nothing and neither
                // listener method runs.
                !topics.contains(topic) || subscribeAgain -> mqttClientBin.clientInstance?.subscribe(
                    topic,
                    1,
                    null,
                    object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Timber.d("MQTT client subscribed successfully to topic \"$topic\"!")
                            // The set is emptied when a new client is created, and a topic is added only after the broker
                            // confirms the subscription.
                            topics = topics + topic
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            Timber.d("A problem occurs during MQTT client subscription: $exception")
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("${Unit}")
        }
    }

    /**
     * Only logs the stored client's connection state; it does not connect or reconnect.
     */
    fun checkConnection(usr: String, pwd: String) {
        if (mqttClientBin.clientInstance?.isConnected == true)
            Timber.d("checkConnection --> connected")
        else
            Timber.d("checkConnection --> NOT connected")
    }

}
