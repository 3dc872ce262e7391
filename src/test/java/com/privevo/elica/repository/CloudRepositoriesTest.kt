/*
 * Runs the cloud repositories against a loopback HttpServer that records each request and answers
 * with replies the test queued in advance, in order. Every call goes through ServiceProvider and
 * HeadersInterceptor pointed at the server's port, sharing one AccessTokenBin. Results arrive as
 * LiveData, which result() drives to a final Resource by idling the main looper.
 */
package com.privevo.elica.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.privevo.elica.Resource
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.UserDao
import com.privevo.elica.network.model.User
import com.privevo.network.RemoteSuccessResponse
import com.privevo.network.ServiceProvider
import com.privevo.network.interceptor.HeadersInterceptor
import com.privevo.network.model.AccessTokenBin
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The cloud repositories against a loopback HTTP server, through the app's own Retrofit set-up.
 */
@RunWith(RobolectricTestRunner::class)
class CloudRepositoriesTest {

    private class Recorded(val path: String, val authorization: String?, val body: String)

    private val requests = CopyOnWriteArrayList<Recorded>()
    /**
     * Each handled request takes the next queued (status, body) pair, so replies must be queued in
     * the same order as the calls.
     */
    private val replies = LinkedBlockingQueue<Pair<Int, String>>()
    /**
     * Port 0 lets the system pick a free port, which the base URL reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += Recorded(exchange.requestURI.path, exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestBody.readBytes().decodeToString())
            // take() blocks the server thread until the test has queued a reply.
            val (code, body) = replies.take()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // An empty body is sent with length -1, so the response carries no body, as for the
            // 204 case.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val tokenBin = AccessTokenBin()
    private val serviceProvider = ServiceProvider(object : HeadersInterceptor.NetworkEnvironmentConfig {
        override val baseUrl = "http://127.0.0.1:${server.address.port}/"
        override val connectionTimeout = 5000L
    }, tokenBin)
    private val logbook = DataUpdatesLogbook()

    @After
    fun stop() = server.stop(0)

    /**
     * Observes until a non-LOADING value arrives or 5 seconds pass, idling the main looper so
     * posted values are delivered. If nothing was emitted, last!! throws.
     */
    private fun <T> LiveData<Resource<T>>.result(): Resource<T> {
        var last: Resource<T>? = null
        val observer = Observer<Resource<T>> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        while ((last == null || last!!.status == Resource.Status.LOADING) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!
    }

    @Test
    fun loginTokenIsCarriedAsBearerByLaterCalls() {
        // Two replies are queued: one for the token call and one for the groups call that follows
        // it.
        replies += 200 to """{"access_token": "abc","token_type":"bearer","expires_in":3600,"scope":"default",
            "mqtt_psw":"p","mqtt_usr":"u","jti":"j"}"""
        replies += 200 to "[]"
        val login = AuthenticationRepo(serviceProvider, SessionManager(tokenBin, logbook))
            .performLogin("ann@x.it", "pw", "dev1").result()
        assertEquals("abc", ((login.data as RemoteSuccessResponse).body)!!.token)
        assertEquals(Resource.Status.SUCCESS, GroupsRepo(serviceProvider, logbook).getGroups().result().status)

        // drop(1) removes the leading slash of the recorded path.
        assertEquals("eiot-api/v1/oauth/token", requests[0].path.drop(1))
        assertEquals("Basic ZWlvdC1hcHA6dW5kZWZpbmVk", requests[0].authorization)
        // The login is form-encoded, so "@" in the username is sent as %40.
        assertEquals("scope=default&grant_type=password&username=ann%40x.it&password=pw&app_uuid=dev1", requests[0].body)
        // The token from the login reply is sent on the next call as a Bearer header.
        assertEquals("Bearer abc", requests[1].authorization)
    }

    @Test
    fun registrationPinCallsAndTheirErrorsBecomeResources() {
        val repo = UserRegistrationRepo(serviceProvider)
        replies += 204 to ""
        assertEquals(Resource.Status.SUCCESS, repo.requestPin("ann@x.it", "it_IT").result().status)
        assertEquals("""{"email":"ann@x.it","locale":"it_IT","type":"activation"}""", requests[0].body)

        replies += 422 to """{"status":422,"code":"INVALID_PIN","message":"wrong pin"}"""
        val invalid = repo.activateUser("12345").result()
        assertEquals("""{"pin":"12345"}""", requests[1].body)
        assertEquals(Resource.Status.ERROR, invalid.status)
        assertEquals("INVALID_PIN", invalid.errorBody!!.code)

        // An error body that is not the API's JSON gives the HTTP status and reason instead.
        replies += 503 to "down"
        val unavailable = repo.activateUser("12345").result().errorBody!!
        assertEquals(503, unavailable.status)
        assertEquals("Service Unavailable", unavailable.code)

        server.stop(0)
        // With the server stopped no HTTP status exists, and the error body is expected to report
        // status -1.
        assertEquals(-1, repo.activateUser("12345").result().errorBody!!.status)
    }

    @Test
    fun userInfoIsCachedUntilARefreshIsAsked() {
        // An in-memory UserDao whose row is a StateFlow, so the repository's cache reads can be
        // checked directly.
        val dao = object : UserDao {
            val row = MutableStateFlow<User?>(null)
            override fun get() = row
            override suspend fun insert(user: User) { row.value = user }
            override suspend fun delete() { row.value = null }
        }
        val repo = UserRepoImpl(serviceProvider, dao, logbook)
        // The unknown key must not stop the user from being parsed and stored.
        replies += 200 to """{"id":"u1","firstName":"Ann","country":{"code":"IT","name":"Italy"},"unknownKey":1}"""
        val fetched = repo.getUserInfo(false).result()
        assertEquals("Ann", fetched.data!!.firstName)
        assertEquals("Italy", dao.row.value!!.country!!.name)

        val cached = repo.getUserInfo(false).result()
        assertEquals(Resource.Status.SUCCESS, cached.status)
        // The second call was served from the cached row without a request.
        assertEquals(1, requests.size)

        replies += 500 to """{"status":500,"code":"BOOM"}"""
        // Asking for a refresh makes a request even though a cached row exists, and the error is
        // returned in the Resource.
        val refreshed = repo.getUserInfo(true).result()
        assertEquals(2, requests.size)
        assertEquals("BOOM", refreshed.errorBody!!.code)
    }
}
