package stubs

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * The HTTP side shared by the stand-ins of the cloud and the hood (hosts that can't be had here):
 * the JDK's server on 127.0.0.1, routes by method and path, JSON in and out. Calls are served one at
 * a time under the server's lock, which others take through [locked] to touch the same state.
 */
class JsonHttpServer {

    /** A refusal: the status, and the code and message of the error body. */
    class Refused(val status: Int, val code: String, message: String = code) : Exception(message)

    class Reply(val status: Int, val body: Any?, val contentType: String = "application/json")

    class Call(val exchange: HttpExchange, val params: List<String>) {
        val body: ByteArray = exchange.requestBody.readBytes()
        val query: Map<String, String> = decodePairs(exchange.requestURI.rawQuery)
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun json(): Map<String, Any?> =
            if (body.isEmpty()) emptyMap() else try {
                mapper.readValue(body)
            } catch (e: Exception) {
                throw Refused(400, "BAD_REQUEST", "body is not a JSON object")
            }
        fun form(): Map<String, String> = decodePairs(String(body))
        /** The address the caller used for this server, for links back to it. */
        fun base(): String = "http://" + (header("Host") ?: "127.0.0.1")
    }

    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Reply>>()
    private var server: HttpServer? = null

    /** [path] may hold `{name}` segments; their values reach the handler as [Call.params]. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Triple(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
    }

    /** Starts on 127.0.0.1:[port] (0 = any free port) and gives the port bound. */
    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.executor = Executors.newSingleThreadExecutor()
        s.createContext("/") { exchange -> exchange.use { serve(it) } }
        s.start()
        server = s
        return s.address.port
    }

    fun <T> locked(block: () -> T): T = synchronized(this, block)

    fun stop() {
        server?.let { it.stop(0); (it.executor as java.util.concurrent.ExecutorService).shutdownNow() }
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val reply = try {
            val match = routes.firstNotNullOfOrNull { (method, regex, handler) ->
                regex.matchEntire(path)?.takeIf { method == exchange.requestMethod }?.let { it to handler }
            } ?: throw Refused(404, "NOT_FOUND", "${exchange.requestMethod} $path")
            locked { match.second(Call(exchange, match.first.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })) }
        } catch (e: Refused) {
            Reply(e.status, mapOf("status" to e.status, "code" to e.code, "message" to e.message))
        } catch (e: Exception) {
            Reply(500, mapOf("status" to 500, "code" to "INTERNAL_ERROR", "message" to e.toString()))
        }
        val bytes = when (val body = reply.body) {
            null -> null
            is ByteArray -> body
            is String -> if (reply.contentType == "application/json") mapper.writeValueAsBytes(body) else body.toByteArray()
            else -> mapper.writeValueAsBytes(body)
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        val mapper = jacksonObjectMapper()

        fun ok(body: Any?) = Reply(200, body)
        val noContent = Reply(204, null)

        /** A JSON object of the pairs whose value is not null. */
        fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = pairs.filter { it.second != null }.toMap()

        private fun decodePairs(text: String?): Map<String, String> =
            text?.split('&')?.filter { it.isNotEmpty() }?.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()
    }
}
