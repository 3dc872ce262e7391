package com.privevo.mqtt

import java.util.HashMap

/**
 * Basic wrapper that encapsulates data message coming from MQTT.
 */
data class MQTTMessage(
    val topic: String,
    val connectionStatus: Boolean?,
    val dataModel: HashMap<String, Int>
)
