/*
 * Builds a 16-byte request holding only packet id 10 at index 0 and, at index 15, a checksum
 * computed with 14 as its second argument; every other byte stays zero.
 */
package com.privevo.elica.iot.snap

class GetSnapDataRequest: SnapRequestPacket() {

    override fun getDataSize(): Int = DATA_SIZE

    override fun getPacketId(): Byte = PACKET_ID

    override fun build(): ByteArray {
        val data = ByteArray(DATA_SIZE)
        // Packet id
        data[0] = PACKET_ID
        // Checksum
        data[getDataSize() - 1] = checksum(data, getDataSize() - 2)
        return data
    }

    companion object {
        private const val DATA_SIZE = 16
        private const val PACKET_ID = 10.toByte()
    }
}
