package stubs

import com.privevo.elica.network.LocalHosts
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import stubs.cloud.CloudStandIn
import stubs.hood.HoodStandIn
import stubs.snap.SnapStandIn

/**
 * Brings up, on 127.0.0.1 only, what stands in for the hosts the app talks to and that can't be had
 * here: a real MQTT broker (Debian's mosquitto, as a child process), the cloud REST API, a hood and
 * a Snap, on four ports from [basePort] in the order of the app's setting (network/LocalHosts), and
 * points that setting at them for this process. The hood and the Snap tell the cloud when they
 * join it, as the real appliances do.
 */
class StandIns private constructor(val basePort: Int) {

    /** Where the broker keeps its sessions; open to all, as mosquitto started by root runs as its own user. */
    private val brokerData = File.createTempFile("mosquitto", ".d").also {
        it.delete()
        it.mkdir()
        it.setWritable(true, false)
        it.setExecutable(true, false)
        it.deleteOnExit()
    }
    private var broker: Process = startBroker(basePort + LocalHosts.MQTT, brokerData)
    val cloud = CloudStandIn("tcp://${LocalHosts.HOST}:${basePort + LocalHosts.MQTT}")
    val hood = HoodStandIn(onCloud = { hood, joined ->
        if (!joined) cloud.devices.applianceOffline(hood.cuid)
        else cloud.devices.applianceOnline(hood.cuid, "Hood", hood.dataModelVersion, hood.status, mapOf(
            "code12nc" to hood.identity.getValue("12NC"), "serialNumber" to hood.identity.getValue("SERIAL NUMBER"),
            "prf" to hood.identity.getValue("PRF")))
    })
    val snap = SnapStandIn(onCloud = { snap -> cloud.devices.applianceOnline(snap.deviceId, "Snap", snap.dataModelIdx, snap.status) })

    init {
        try {
            cloud.start(basePort + LocalHosts.REST)
            hood.start(basePort + LocalHosts.HOOD)
            snap.start(basePort + LocalHosts.SNAP)
        } catch (e: IOException) {
            stop()
            throw e
        }
        System.setProperty(LocalHosts.SETTING, basePort.toString())
    }

    /** The broker goes down and comes back, keeping its clients' sessions as a real broker does. */
    fun restartBroker() {
        broker.destroy()
        broker.waitFor()
        broker = startBroker(basePort + LocalHosts.MQTT, brokerData)
    }

    fun stop() {
        if (System.getProperty(LocalHosts.SETTING) == basePort.toString()) System.clearProperty(LocalHosts.SETTING)
        snap.stop()
        hood.stop()
        cloud.stop()
        broker.destroy()
        broker.waitFor()
        brokerData.deleteRecursively()
    }

    companion object {
        const val DEFAULT_PORT = 18080

        /** Starts everything from [basePort]; 0 picks four free consecutive ports. */
        fun start(basePort: Int = 0): StandIns = StandIns(if (basePort != 0) basePort else freePorts())

        /** The start command: `StandIns [basePort]`; runs until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIns = start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            Runtime.getRuntime().addShutdownHook(Thread { standIns.stop() })
            val p = standIns.basePort
            println("stand-ins on ${LocalHosts.HOST}: cloud REST :${p + LocalHosts.REST}, MQTT broker :${p + LocalHosts.MQTT}, " +
                "hood :${p + LocalHosts.HOOD}, Snap :${p + LocalHosts.SNAP}; run the app with -D${LocalHosts.SETTING}=$p")
            Thread.currentThread().join()
        }

        private fun freePorts(): Int {
            repeat(50) {
                val base = 20000 + (Math.random() * 40000).toInt()
                val sockets = mutableListOf<ServerSocket>()
                try {
                    repeat(4) { sockets += ServerSocket(base + it, 1, InetAddress.getByName(LocalHosts.HOST)) }
                    return base
                } catch (e: IOException) {
                    // taken: try another range
                } finally {
                    sockets.forEach { it.close() }
                }
            }
            throw IOException("no four free consecutive ports")
        }

        private fun startBroker(port: Int, data: File): Process {
            val conf = File.createTempFile("mosquitto", ".conf")
            conf.deleteOnExit()
            conf.writeText("listener $port ${LocalHosts.HOST}\nallow_anonymous true\npersistence true\npersistence_location ${data.path}/\n")
            val command = listOf("/usr/sbin/mosquitto", "mosquitto").first { it == "mosquitto" || File(it).canExecute() }
            val process = ProcessBuilder(command, "-c", conf.path).redirectErrorStream(true)
                .redirectOutput(File(conf.path + ".log")).start()
            repeat(100) {
                if (runCatching { Socket(LocalHosts.HOST, port).close() }.isSuccess) return process
                if (!process.isAlive) throw IOException("mosquitto ended: " + File(conf.path + ".log").readText())
                Thread.sleep(50)
            }
            process.destroy()
            throw IOException("mosquitto did not open port $port")
        }
    }
}
