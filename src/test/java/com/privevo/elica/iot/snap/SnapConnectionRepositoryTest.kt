/*
 * Plays the Snap appliance over TCP. A loopback ServerSocket on a free port is handed to
 * SnapConnectionRepository as the appliance address. A daemon thread accepts connections, logs
 * each request packet in received and writes back the next packet queued in replies. Tests queue
 * their replies before calling the repository, because the acceptor blocks on replies.take(), and
 * then inspect the logged requests byte by byte.
 */
package com.privevo.elica.iot.snap

import com.privevo.elica.network.IotLegacyServerConfiguration
import java.io.DataInputStream
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The Snap's TCP packets (GET_SNAP_DATA, CONFIG_DATA and their replies) against a loopback socket.
 */
class SnapConnectionRepositoryTest {
    /**
     * Port 0 lets the system pick a free port, with a backlog of one pending connection.
     */
    private val server = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())
    private val received = LinkedBlockingQueue<ByteArray>()
    private val replies = LinkedBlockingQueue<ByteArray>()
    private val repository = SnapConnectionRepository(object : IotLegacyServerConfiguration {
        override val applianceIP = "127.0.0.1"
        override val appliancePort = server.localPort
        override val serverIP = "0.0.0.0"
        override val serverPort = 1883
        override val serverURL = "broker.test"
        override val timeout = 10_000
    })

    /**
     * Kept so a test can wait for the thread to finish once the socket is closed.
     */
    private val acceptor: Thread

    init {
        // One connection after another; each request is answered with the next reply.
        acceptor = thread(isDaemon = true) {
            // Any failure, such as the client closing its end, ends that connection quietly. The
            // loop then accepts the next one until the server socket is closed.
            while (!server.isClosed) runCatching {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    while (true) {
                        val id = input.readByte()
                        // Request length depends on the id: 0x0C packets are 256 bytes and all
                        // others are 16. The id byte is already read, so only the rest is read in
                        // full.
                        val packet = ByteArray(if (id == 0x0C.toByte()) 256 else 16).also { it[0] = id }
                        input.readFully(packet, 1, packet.size - 1)
                        received.add(packet)
                        socket.getOutputStream().write(replies.take())
                    }
                }
            }
        }
    }

    @After
    fun stop() = server.close()

    @Test
    fun snapIdIsAskedForThenTheNetworkIsSentWithXoredCredentialsOnTheSameConnection() {
        replies.add(packet(16, 0x0B, "SNAP".toByteArray()))
        replies.add(packet(8, 0x0D))
        // getSnapData's reply is the 16-byte 0x0B packet carrying "SNAP", and sendConfigData's
        // reply is the 8-byte 0x0D packet.
        val data = runBlocking { repository.getSnapData() }
        val reply = runBlocking { repository.sendConfigData("Home", "pässword") }

        assertEquals("SNAP" to 0, data.deviceId to data.errorCode)
        assertEquals(0, reply.errorCode)
        assertArrayEquals(packet(16, 0x0A), received.poll(5, TimeUnit.SECONDS))
        val config = received.poll(5, TimeUnit.SECONDS)!!
        // In UTF-8 "pässword" is 9 bytes because ä takes two, so byte 34 holds 9 and bytes 35 to
        // 43 hold the XORed password.
        val password = "pässword".toByteArray()
        assertEquals(listOf(0x0C, 4), listOf(config[0].toInt(), config[1].toInt()))
        // Byte 1 holds the SSID length, 4 for "Home", and bytes 2 to 5 hold the SSID, each byte
        // XORed with 0x56.
        assertArrayEquals("Home".toByteArray().map { (it.toInt() xor 0x56).toByte() }.toByteArray(), config.copyOfRange(2, 6))
        assertEquals(password.size, config[34].toInt())
        assertArrayEquals(password.map { (it.toInt() xor 0x56).toByte() }.toByteArray(), config.copyOfRange(35, 35 + password.size))
        assertEquals(1, config[98].toInt())
        // The configured serverURL, 11 bytes, is written as is from byte 136.
        assertEquals("broker.test", String(config.copyOfRange(136, 147)))
        // The serverPort 1883 is written big-endian: 0x07 * 256 + 0x5B = 1883.
        assertEquals(listOf(0x07, 0x5B), listOf(config[209].toInt(), config[210].toInt()))
        // The last byte is the sum of the 255 before it, truncated to a byte.
        assertEquals(config.take(255).sum().toByte(), config[255])
    }

    @Test
    fun badChecksumWrongPacketAndDeviceErrorAreReportedAndTheConnectionIsOpenedAgain() {
        // The checksum is raised by one so it no longer matches the sum.
        replies.add(packet(16, 0x0B, "SNAP".toByteArray()).also { it[15] = (it[15] + 1).toByte() })
        replies.add(packet(16, 0x0D))
        // Byte 5 of a 0x0B reply is the device's error code, here 3.
        replies.add(packet(16, 0x0B, byteArrayOf(0, 0, 0, 0, 3)))
        // Each call takes the next queued reply in order, so the three codes match the three
        // replies.
        val codes = (1..3).map { runBlocking { repository.getSnapData() }.errorCode }

        assertEquals(listOf(SnapResponsePacket.ERROR_CHECKSUM, SnapResponsePacket.ERROR_INVALID_PACKET, 3), codes)
        server.close()
        // The socket listens on until the accept blocked on it has returned.
        acceptor.join(5_000)
        // With nothing listening any more, the connect fails and the repository reports
        // ERROR_UNKNOWN_HOST.
        assertEquals(SnapResponsePacket.ERROR_UNKNOWN_HOST, runBlocking { repository.getSnapData() }.errorCode)
    }

    /** A packet of [size] bytes: id, then [body] from byte 1, and the checksum last. */
    private fun packet(size: Int, id: Int, body: ByteArray = byteArrayOf()) = ByteArray(size).also {
        it[0] = id.toByte()
        body.copyInto(it, 1)
        // Example: a 16-byte packet with id 0x0A and no body gets 0x0A as its checksum.
        it[size - 1] = it.take(size - 1).sum().toByte()
    }
}
