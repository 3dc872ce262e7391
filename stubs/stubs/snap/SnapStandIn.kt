package stubs.snap

import java.io.DataInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Stand-in for the Snap air sensor's set-up protocol (fixed-size TCP packets ending in a checksum,
 * see iot/snap), because no Snap can be had here: on 127.0.0.1. It answers the data request with
 * its 4-character id and takes the configuration packet (SSID and password XOR-ed with 0x56, the
 * cloud's address and port); given a network it joins the cloud and tells [onCloud]. A packet
 * whose checksum or fields are wrong gets its error code in the reply.
 */
class SnapStandIn(
    val deviceId: String = "S001",
    val dataModelIdx: Int = 16,
    val status: Map<String, Int> = mapOf("160" to 0, "161" to 0, "162" to 21, "163" to 45, "164" to 1, "165" to 0,
        "166" to 0, "168" to 1, "169" to 0, "170" to 50, "171" to 0, "172" to 0),
    private val onCloud: ((SnapStandIn) -> Unit)? = null
) {
    @Volatile var ssid: String? = null
    @Volatile var password: String? = null
    @Volatile var serverUrl: String? = null
    @Volatile var serverPort = 0
    /** A Snap whose replies come garbled: their checksum is off by one. */
    @Volatile var garbled = false
    private var server: ServerSocket? = null

    fun start(port: Int): Int {
        val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        thread(isDaemon = true, name = "snap stand-in") {
            while (true) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { client.use { serve(it) } }
            }
        }
        return socket.localPort
    }

    fun stop() {
        server?.close()
        server = null
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        try {
            while (true) {
                val reply = when (val id = input.read()) {
                    GET_SNAP_DATA -> {
                        val error = if (read(id, 16, input) == null) ERROR_CHECKSUM else 0
                        packet(SNAP_DATA, 16, error, deviceId.toByteArray(Charsets.US_ASCII).copyOf(4))
                    }
                    CONFIG_DATA -> packet(CONFIG_REPLY, 8, read(id, 256, input)?.let { configure(it) } ?: ERROR_CHECKSUM, ByteArray(4))
                    else -> return // not a packet of this protocol: the connection is dropped
                }
                output.write(reply)
                output.flush()
            }
        } catch (e: IOException) {
            // the app closed the connection
        }
    }

    private fun configure(data: ByteArray): Int {
        val ssidSize = data[1].toInt() and 0xff
        val passwordSize = data[34].toInt() and 0xff
        if (ssidSize == 0 || ssidSize > 32) return ERROR_SSID
        if (passwordSize > 63) return ERROR_PASSWORD
        fun decrypt(from: Int, size: Int) = String(ByteArray(size) { (data[from + it].toInt() xor 0x56).toByte() })
        ssid = decrypt(2, ssidSize)
        password = decrypt(35, passwordSize)
        serverUrl = String(data.copyOfRange(136, 201).takeWhile { it != 0.toByte() }.toByteArray())
        serverPort = (data[209].toInt() and 0xff shl 8) or (data[210].toInt() and 0xff)
        onCloud?.invoke(this)
        return 0
    }

    /** The rest of a packet whose first byte was [id], or null when its checksum is wrong. */
    private fun read(id: Int, size: Int, input: DataInputStream): ByteArray? {
        val data = ByteArray(size)
        data[0] = id.toByte()
        input.readFully(data, 1, size - 1)
        return data.takeIf { checksum(it) == it[size - 1] }
    }

    private fun packet(id: Int, size: Int, error: Int, body: ByteArray): ByteArray {
        val data = ByteArray(size)
        data[0] = id.toByte()
        body.copyInto(data, 1)
        data[5] = error.toByte()
        data[size - 1] = (checksum(data) + if (garbled) 1 else 0).toByte()
        return data
    }

    private fun checksum(data: ByteArray) = (data.take(data.size - 1).sumOf { it.toInt() } and 0xff).toByte()

    companion object {
        private const val GET_SNAP_DATA = 0x0A
        private const val SNAP_DATA = 0x0B
        private const val CONFIG_DATA = 0x0C
        private const val CONFIG_REPLY = 0x0D
        const val ERROR_CHECKSUM = 1
        const val ERROR_SSID = 2
        const val ERROR_PASSWORD = 3
    }
}
