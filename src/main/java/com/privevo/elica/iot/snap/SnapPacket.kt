/*
 * Base for the snap protocol packets: each subtype declares its fixed size and id byte, and all
 * share a one-byte additive checksum.
 */
package com.privevo.elica.iot.snap

abstract class SnapPacket {
    abstract fun getDataSize(): Int
    abstract fun getPacketId(): Byte

    /**
     * Sums the signed bytes 0..last_idx and keeps the low 8 bits, so 0x01 + 0xFF gives 0x00; a
     * negative last_idx yields 0.
     */
    open fun checksum(array: ByteArray, last_idx: Int): Byte {
        var checksum = 0

        var idx = 0
        if (idx <= last_idx) {
            while (true) {
                val b = array[idx]
                checksum += b;
                if (idx == last_idx) {
                    break;
                }
                ++idx
            }
        }
        return (checksum and 0xff).toByte()
    }

    companion object {
        private const val DATA_SIZE = 16
        private const val PACKET_ID: Byte = 0x0a//10
    }
}
