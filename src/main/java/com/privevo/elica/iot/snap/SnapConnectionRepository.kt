/*
 * Exchanges fixed-size binary messages with an appliance over one cached TCP socket. Both
 * exchanges take the socket from getSocket, write the built request bytes, read exactly as many
 * bytes as the response object reports, and let the response parse them into an error code. The
 * socket stays open for reuse only when that code is 0. Any other outcome closes and clears it, so
 * the next call reconnects. closeConnection lets a caller drop it explicitly, and all socket work
 * runs on the IO dispatcher.
 */
package com.privevo.elica.iot.snap

import com.privevo.elica.network.IotLegacyServerConfiguration
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket
import java.net.SocketException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SnapConnectionRepository @Inject constructor(
    private val iotServerConfiguration: IotLegacyServerConfiguration
) {
    /**
     * Shared by both exchanges and closeConnection; null means the next getSocket call opens a
     * fresh connection.
     */
    private var mSocket: Socket? = null

    // Opens the appliance socket lazily; stays null if the connection fails
    private suspend fun getSocket() = withContext(Dispatchers.IO) {
        if (mSocket == null) {
            try {
                val newSocket = Socket(
                    iotServerConfiguration.applianceIP,
                    iotServerConfiguration.appliancePort
                )
                // Read timeout in milliseconds; a stalled read throws SocketTimeoutException,
                // which is an IOException but not a SocketException, so the exchange ends with -3.
                newSocket.soTimeout = iotServerConfiguration.timeout
                mSocket = newSocket
            } catch (e: java.lang.Exception) {
            }
        }
        // Either the cached socket or null when connecting threw.
        mSocket
    }

    suspend fun getSnapData() = withContext(Dispatchers.IO) {
        val socket = getSocket()
        var out: DataOutputStream? = null
        var input: DataInputStream? = null
        // -2 is kept when no reply is parsed, -6 on socket errors, -3 on I/O errors
        var errorCode = -2
        val response = SnapDataResponse()
        try {
            // If getSocket returned null, the !! throws NullPointerException, which only the
            // generic handler catches, so errorCode stays -2.
            out = DataOutputStream(socket!!.getOutputStream())
            input = DataInputStream(socket.getInputStream())

            out.write(GetSnapDataRequest().build())
            out.flush()

            // readFully blocks until the whole buffer is filled and throws EOFException, yielding
            // -3, if the peer closes first.
            val incomeDataBytes = ByteArray(response.getDataSize())
            input.readFully(incomeDataBytes)

            errorCode = response.parse(incomeDataBytes)

            Timber.v("configSnap error code $errorCode")
        } catch (e: UnknownHostException) {
            Timber.e("GET_SNAP_DATA UnknownHostException ${e.message}")
        } catch (e: SocketException) {
            errorCode = -6
            Timber.e("GET_SNAP_DATA SocketException ${e.message}")
        } catch (e: IOException) {
            errorCode = -3
            Timber.e("GET_SNAP_DATA IOException ${e.message}")
        } catch (e: Exception) {
            Timber.e("GET_SNAP_DATA Unknown Exception ${e.message}")
        } finally {
            // The connection is kept open only after a successful exchange
            if (errorCode != 0) {
                try {
                    input?.close()
                    out?.close()
                    socket?.close()
                    // Cleared so the next call builds a new connection instead of reusing a closed
                    // socket.
                    mSocket = null
                } catch (e: IOException) {
                    Timber.e("GET_SNAP_DATA finally IOException ${e.message}")
                }
            }
        }

        Timber.i("GET_SNAP_DATA errorCode $errorCode")
        Timber.i("GET_SNAP_DATA deviceId ${response.deviceId}")

        // Returned on every path, carrying the local code when no reply was parsed.
        response.also { it.errorCode = errorCode }
    }

    /**
     * Sends network credentials plus server address settings, using the same write, read, parse
     * and socket-release sequence as getSnapData.
     */
    suspend fun sendConfigData(ssid: String, password: String) = withContext(Dispatchers.IO) {
        val socket = getSocket()
        var out: DataOutputStream? = null
        var input: DataInputStream? = null
        var errorCode = -2
        val response = ConfigReplyResponse()
        // Arguments are positional, so their order must match ConfigDataRequest's parameter list.
        val configRequest = ConfigDataRequest(
            ssid,
            password,
            1,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverURL,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverIP,
            iotServerConfiguration.serverPort
        )

        try {
            out = DataOutputStream(socket!!.getOutputStream())
            input = DataInputStream(socket.getInputStream())
            out.write(configRequest.build())
            out.flush()

            val incomeDataBytes: ByteArray = ByteArray(response.getDataSize())
            input.readFully(incomeDataBytes)

            errorCode = response.parse(incomeDataBytes)

            Timber.v("configSnap error code $errorCode")
        } catch (e: UnknownHostException) {
            Timber.e("CONFIG_DATA UnknownHostException ${e.message}")
        } catch (e: SocketException) {
            errorCode = -6
            Timber.e("CONFIG_DATA SocketException ${e.message}")
        } catch (e: IOException) {
            errorCode = -3
            Timber.e("CONFIG_DATA IOException ${e.message}")
        } catch (e: Exception) {
            Timber.e("GET_SNAP_DATA Unknown Exception ${e.message}")
        } finally {
            if (errorCode != 0) {
                try {
                    input?.close()
                    out?.close()
                    socket?.close()
                    mSocket = null
                } catch (e: IOException) {
                    Timber.e("CONFIG_DATA finally IOException ${e.message}")
                }
            }
        }

        Timber.i("CONFIG_DATA errorCode $errorCode")

        // The returned response carries the local code, which equals parse's result only when
        // parsing completed.
        response.also { it.errorCode = errorCode }
    }

    /**
     * Releases a connection kept open after a successful exchange; the field is nulled in finally
     * even when close throws.
     */
    suspend fun closeConnection() = withContext(Dispatchers.IO) {
        mSocket?.let { socket ->
            try {
                socket.close()
            } catch (e: IOException) {
                Timber.e("closeSocket IOException ${e.message}")
            } finally {
                mSocket = null
            }
        }
    }
}
