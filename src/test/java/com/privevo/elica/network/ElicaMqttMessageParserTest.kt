/*
 * Checks ElicaMqttMessageParser on MQTT payloads. The connection flag comes back as a Boolean
 * whether or not the JSON object sits inside an array, and as null when the key is missing or its
 * value is not a boolean. The data model comes back as a map, which is empty when the value is not
 * an object or the text is not JSON.
 */
package com.privevo.elica.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElicaMqttMessageParserTest {
    private val parser = ElicaMqttMessageParser()

    @Test
    fun connectionStatusIsReadFromTheBracketedPayload() {
        assertEquals(true, parser.parseConnectionStatusMessage("[{\"connected\":true}]"))
        assertEquals(false, parser.parseConnectionStatusMessage("{\"connected\":false}"))
        assertNull(parser.parseConnectionStatusMessage("[{\"connected\":\"yes\"}]"))
        assertNull(parser.parseConnectionStatusMessage("[{\"other\":1}]"))
    }

    @Test
    fun dataModelBecomesAMapAndBadPayloadsAnEmptyOne() {
        val map = parser.parseDataModelMessage("[{\"dataModel\":{\"102\":3,\"96\":1}}]")
        assertEquals(mapOf("102" to 3, "96" to 1), map)
        assertTrue(parser.parseDataModelMessage("[{\"dataModel\":7}]").isEmpty())
        assertTrue(parser.parseDataModelMessage("not json").isEmpty())
    }
}
