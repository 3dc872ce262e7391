/*
 * Value pair of a topic and its message text, compared field by field.
 */
package com.privevo.mqtt.model

data class MessageEvent(val topic: String, val message: String)
