/*
 * Validates incoming snap replies before subclasses decode them: parse checks the checksum, the
 * packet id and the status byte in that order, records the first failure in errorCode, and only
 * then calls build.
 */
package com.privevo.elica.iot.snap

import timber.log.Timber

abstract class SnapResponsePacket : SnapPacket() {
    var errorCode = NO_ERROR
        internal set

    fun parse(data: ByteArray): Int {
        // The checksum covers bytes 0..size-2 and is compared with the last byte; data shorter
        // than getDataSize throws an index exception.
        val checksum = checksum(data, getDataSize() - 2)
        val chk = data[getDataSize() - 1]

        Timber.i("setData checksum ${String.format("%x", checksum)} chk ${String.format("%x", chk)}")

        if (checksum != chk) {
            errorCode = ERROR_CHECKSUM
            return errorCode
        }

        if (data[0] != getPacketId()) {
            errorCode = ERROR_INVALID_PACKET
            return errorCode
        }

        // Byte 5 holds the device status; a non-zero value becomes errorCode as it is, apart from
        // the negative codes found locally.
        if (data[5].toInt() != NO_ERROR) {
            errorCode = data[5].toInt()
            return errorCode
        }

        errorCode = build(data)
        return errorCode
    }

    protected abstract fun build(data: ByteArray): Int

    companion object {
        const val NO_ERROR = 0
        const val ERROR_INVALID_RESPONSE = -1
        const val ERROR_UNKNOWN_HOST = -2
        const val ERROR_IO = -3
        const val ERROR_CHECKSUM = -4
        const val ERROR_INVALID_PACKET = -5
        const val ERROR_SOCKET_TIMEOUT = -6
    }
}
