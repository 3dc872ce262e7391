/*
 * Base for outgoing snap packets, which subclasses serialise in build, with helpers that XOR-mask
 * strings and split IPv4 text into four parts.
 */
package com.privevo.elica.iot.snap

abstract class SnapRequestPacket : SnapPacket() {

    /**
     * XORs each UTF-8 byte with 0x56, giving one output byte per input byte.
     */
    open fun crypt(value: String): ByteArray {
        val valueBytes = value.toByteArray()
        val cryptedBytes = ByteArray(valueBytes.size)

        for (i in cryptedBytes.indices) {
            cryptedBytes[i] = (valueBytes[i].toInt() xor 0x56).toByte()
        }

        return cryptedBytes
    }

    open fun splitIp(ip: String?): Array<String> {
        // blank check is done on the trimmed value, the split on the untrimmed one
        var localIp: String = ip ?: DEFAULT_IP
        if (localIp.trim { it <= ' ' }.isEmpty()) {
            localIp = DEFAULT_IP
        }
        // The parts are not checked to be numeric; "192.168.1" has three parts, so
        // ["0","0","0","0"] is returned instead.
        val ipAddress = localIp.split(".")
        if (ipAddress.size != IP_SIZE) {
            return DEFAULT_IP.split(".").toTypedArray()
        }
        return ipAddress.toTypedArray()
    }

    abstract fun build(): ByteArray

    companion object {
        private const val IP_SIZE = 4
        private const val DEFAULT_IP = "0.0.0.0"
    }
}
