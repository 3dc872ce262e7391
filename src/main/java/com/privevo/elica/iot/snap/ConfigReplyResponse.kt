/*
 * Describes an 8-byte reply with packet id 13; build ignores its data and always returns 0.
 */
package com.privevo.elica.iot.snap

class ConfigReplyResponse: SnapResponsePacket() {

    override fun getDataSize(): Int = DATA_SIZE

    override fun getPacketId(): Byte = PACKET_ID

    override fun build(data: ByteArray): Int {
        return 0
    }

    companion object {
        private const val DATA_SIZE = 8
        private const val PACKET_ID = 13.toByte()
    }
}
