/*
 * Decodes the device-data reply, after the base class has checked its checksum, packet id and
 * status byte, by reading the four bytes that follow the id as the device id.
 */
package com.privevo.elica.iot.snap

class SnapDataResponse : SnapResponsePacket() {
    var deviceId: String? = null
        private set

    override fun getDataSize(): Int {
        return DATA_SIZE
    }

    override fun getPacketId(): Byte {
        return PACKET_ID
    }

    /**
     * Copies data[1..4] into deviceId, decoded as UTF-8, and always returns 0 (NO_ERROR).
     */
    override fun build(data: ByteArray): Int {
        val deviceIdBytes = ByteArray(DEVICE_ID_SIZE)

        var idx = 1
        while (idx < DEVICE_ID_SIZE + 1) {
            deviceIdBytes[idx - 1] = data[idx]
            ++idx
        }

        this.deviceId = String(deviceIdBytes)

        return 0
    }

    companion object {
        private const val PACKET_ID: Byte = 0x0b
        private const val DEVICE_ID_SIZE = 4
        private const val DATA_SIZE = 16
    }

}
