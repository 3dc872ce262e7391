package stubs.cloud

import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import okhttp3.MultipartReader
import okio.Buffer
import stubs.JsonHttpServer
import stubs.JsonHttpServer.Call
import stubs.JsonHttpServer.Companion.mapper
import stubs.JsonHttpServer.Companion.noContent
import stubs.JsonHttpServer.Companion.obj
import stubs.JsonHttpServer.Companion.ok
import stubs.JsonHttpServer.Refused
import stubs.JsonHttpServer.Reply

/**
 * Stand-in for the cloud REST API the app calls (the base URL of network/ProdConfiguration),
 * because that host can't be had here: plain, in memory, on 127.0.0.1. Accounts with PIN activation
 * and password reset, the OAuth tokens the app asks for and sends back, the user and its flags,
 * localized contents (with the pages and manuals they link to), support contact and push client
 * registration; the appliances are in [DeviceRegistry]. No e-mail can be sent here, so the PINs the
 * cloud would mail go to [mails] and to the log.
 */
class CloudStandIn(brokerUrl: String?) {

    class Account(val id: String, val email: String, var password: String, val locale: String) {
        var firstName: String? = null
        var lastName: String? = null
        var country: String? = null
        var city: String? = null
        var acceptedAdvertising = false
        var acceptedTermsClauses = false
        var emailReceptionEnabled = true
        var pushReceptionEnabled = true
        var filterEfficiency = true
        var airQuality = true
        var active = false
        var activationPin: String? = null
        var resetPin: String? = null
        val clients = mutableMapOf<String, Map<String, Any?>>()
    }

    private class Token(val accountId: String?, val appUuid: String?)

    private val http = JsonHttpServer()
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Token>()
    private val refreshTokens = mutableMapOf<String, Token>()
    private val random = SecureRandom()

    /** The outbox: (address, text) of every mail the cloud sent. */
    val mails = mutableListOf<Pair<String, String>>()
    val supportRequests = mutableListOf<Map<String, String>>()
    val devices = DeviceRegistry(http, ::accountOf, brokerUrl)

    fun start(port: Int): Int = http.start(port).also { devices.base = "http://127.0.0.1:$it" }

    fun stop() {
        http.stop()
        devices.close()
    }

    /** The last PIN mailed to [email], as its owner would read it. */
    fun lastPin(email: String): String? = http.locked {
        mails.lastOrNull { it.first.equals(email, true) }?.second?.substringAfterLast(' ')
    }

    init {
        http.route("POST", "/eiot-api/v1/oauth/token") { token(it) }
        http.route("POST", "/eiot-api/v1/users") { createUser(it) }
        http.route("POST", "/eiot-api/v1/pins") { sendPin(it) }
        http.route("POST", "/eiot-api/v1/activations") { call ->
            anyToken(call)
            val account = accounts.firstOrNull { it.activationPin != null && it.activationPin == call.json()["pin"] }
                ?: throw Refused(400, "INVALID_PIN")
            account.active = true
            account.activationPin = null
            noContent
        }
        http.route("POST", "/eiot-api/v1/passwords") { call ->
            anyToken(call)
            val body = call.json()
            val account = accounts.firstOrNull { it.resetPin != null && it.resetPin == body["pin"] }
                ?: throw Refused(422, "INVALID_PIN")
            account.password = body["password"] as? String ?: throw Refused(400, "PASSWORD_REQUIRED")
            account.resetPin = null
            noContent
        }
        http.route("GET", "/eiot-api/v1/me") { ok(user(accountOf(it))) }
        http.route("PUT", "/eiot-api/v1/me") { updateUser(it) }
        http.route("DELETE", "/eiot-api/v1/me") { call ->
            val account = accountOf(call)
            checkPassword(account, call)
            accounts.remove(account)
            tokens.values.removeIf { it.accountId == account.id }
            refreshTokens.values.removeIf { it.accountId == account.id }
            devices.forget(account.id)
            noContent
        }
        http.route("POST", "/eiot-api/v1/me/clients") { call ->
            val body = call.json()
            val deviceToken = body["deviceToken"] as? String ?: throw Refused(400, "DEVICE_TOKEN_REQUIRED")
            accountOf(call).clients[deviceToken] = body
            noContent
        }
        http.route("GET", "/eiot-api/v1/localizedContent") { call ->
            checkClient(call)
            ok(COUNTRIES.map { (code, name, phone) ->
                fun page(kind: String) = "${devices.base}/pages/$code/$kind"
                obj("country" to code, "countryName" to name, "termsAndConditionsLink" to page("terms"),
                    "privacyPolicyLink" to page("privacy"), "baseWarrantyLink" to page("warranty"),
                    "warrantyExtensionLink" to page("warranty-extension"), "findShopLink" to page("shops"),
                    "webSiteLink" to page("home"), "eCommerceLink" to page("shop"), "faqLink" to page("faq"),
                    "videoLink" to "${devices.base}/videos/$code.mp4", "supportPhone" to phone)
            })
        }
        http.route("POST", "/eiot-api/v1/support/contactme") { contactMe(it) }
        http.route("GET", "/pages/{country}/{kind}") { call ->
            Reply(200, "<html><body><h1>${call.params[1]}</h1><p>${call.params[0]}</p></body></html>", "text/html")
        }
        http.route("GET", "/videos/{file}") { Reply(200, VIDEO, "video/mp4") }
        http.route("GET", "/manuals/{file}") { call -> Reply(200, pdf("Manual ${call.params[0].removeSuffix(".pdf")}"), "application/pdf") }
    }

    private fun token(call: Call): Reply {
        checkClient(call)
        val form = call.form()
        val account: Account? = when (form["grant_type"]) {
            "client_credentials" -> null
            "password" -> {
                val account = accounts.firstOrNull { it.email.equals(form["username"], true) }
                if (account == null || account.password != form["password"]) throw Refused(400, "INVALID_GRANT", "Bad credentials")
                if (!account.active) throw Refused(401, "INACTIVE_USER", "The account is not activated")
                account
            }
            "refresh_token" -> {
                val old = refreshTokens.remove(form["refresh_token"] ?: "")
                if (old == null || old.appUuid != form["app_uuid"]) throw Refused(401, "INVALID_TOKEN")
                accounts.firstOrNull { it.id == old.accountId } ?: throw Refused(401, "INVALID_TOKEN")
            }
            else -> throw Refused(400, "UNSUPPORTED_GRANT_TYPE")
        }
        val access = newSecret()
        // An access token issued here never expires: nothing checks the expires_in of 3600 sent
        // with it, whereas an OAuth 2 server treats that value as the token's lifetime in seconds
        // and refuses the token once it has passed.
        tokens[access] = Token(account?.id, form["app_uuid"])
        val refresh = account?.let { newSecret().also { refreshTokens[it] = Token(account.id, form["app_uuid"]) } }
        return ok(obj("access_token" to access, "token_type" to "bearer", "refresh_token" to refresh,
            "expires_in" to 3600, "scope" to (form["scope"] ?: "default"),
            "mqtt_usr" to (account?.id ?: ""), "mqtt_psw" to (account?.let { newSecret() } ?: ""),
            "jti" to UUID.randomUUID().toString()))
    }

    private fun createUser(call: Call): Reply {
        anyToken(call)
        val body = call.json()
        val email = body["email"] as? String ?: throw Refused(400, "EMAIL_REQUIRED")
        val password = body["password"] as? String ?: throw Refused(400, "PASSWORD_REQUIRED")
        if (body["acceptedTerms"] != true) throw Refused(400, "TERMS_NOT_ACCEPTED")
        if (accounts.any { it.email.equals(email, true) }) throw Refused(422, "EMAIL_ALREADY_IN_USE")
        val account = Account(UUID.randomUUID().toString(), email, password, body["locale"] as? String ?: "en_GB")
        account.firstName = body["firstName"] as? String
        account.lastName = body["lastName"] as? String
        account.country = (body["country"] as? String)?.takeIf { it.isNotEmpty() }
        account.acceptedAdvertising = body["acceptedAdvertising"] == true
        account.acceptedTermsClauses = body["acceptedTermsClauses"] == true
        account.activationPin = mailPin(email, "activation")
        accounts += account
        return Reply(201, null)
    }

    private fun sendPin(call: Call): Reply {
        anyToken(call)
        val body = call.json()
        val account = accounts.firstOrNull { it.email.equals(body["email"] as? String, true) }
            ?: throw Refused(404, "USER_NOT_FOUND")
        if (body["type"] == "password") {
            account.resetPin = mailPin(account.email, "password")
        } else {
            if (account.active) throw Refused(409, "USER_ALREADY_ACTIVE")
            account.activationPin = mailPin(account.email, "activation")
        }
        return noContent
    }

    private fun updateUser(call: Call): Reply {
        val account = accountOf(call)
        val body = call.json()
        fun flag(key: String, old: Boolean) = body[key] as? Boolean ?: old
        body["firstName"]?.let { account.firstName = it as String }
        body["lastName"]?.let { account.lastName = it as String }
        body["country"]?.let { code -> account.country = (code as String).takeIf { c -> COUNTRIES.any { it.first == c } } ?: throw Refused(400, "UNKNOWN_COUNTRY") }
        body["city"]?.let { account.city = it as String }
        account.acceptedAdvertising = flag("acceptedAdvertising", account.acceptedAdvertising)
        account.acceptedTermsClauses = flag("acceptedTermsClauses", account.acceptedTermsClauses)
        account.emailReceptionEnabled = flag("emailReceptionEnabled", account.emailReceptionEnabled)
        account.pushReceptionEnabled = flag("pushReceptionEnabled", account.pushReceptionEnabled)
        account.filterEfficiency = flag("filterEfficiency", account.filterEfficiency)
        account.airQuality = flag("airQuality", account.airQuality)
        return ok(user(account))
    }

    private fun user(a: Account) = obj("id" to a.id, "email" to a.email, "firstName" to a.firstName, "lastName" to a.lastName,
        "country" to COUNTRIES.firstOrNull { it.first == a.country }?.let { mapOf("code" to it.first, "name" to it.second) },
        "city" to a.city, "acceptedAdvertising" to a.acceptedAdvertising, "acceptedTermsClauses" to a.acceptedTermsClauses,
        "emailReceptionEnabled" to a.emailReceptionEnabled, "pushReceptionEnabled" to a.pushReceptionEnabled,
        "filterEfficiency" to a.filterEfficiency, "airQuality" to a.airQuality)

    /** Each field comes as a part holding its JSON value; the attachment as a file part. */
    private fun contactMe(call: Call): Reply {
        checkClient(call)
        val boundary = call.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw Refused(400, "MULTIPART_REQUIRED")
        val fields = mutableMapOf<String, String>()
        MultipartReader(Buffer().write(call.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val bytes = part.body.readByteArray()
                val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                fields[name] = if (file != null) "$file (${bytes.size} bytes)" else
                    runCatching { mapper.readTree(bytes).asText() }.getOrElse { throw Refused(400, "BAD_PART", "part $name is not JSON") }
            }
        }
        if (fields["contactReason"] !in CONTACT_REASONS) throw Refused(400, "INVALID_CONTACT_REASON")
        if (fields["customerEmail"].isNullOrBlank()) throw Refused(400, "EMAIL_REQUIRED")
        if (fields["acceptedPrivacyPolicy"] != "true") throw Refused(400, "PRIVACY_POLICY_NOT_ACCEPTED")
        supportRequests += fields
        return noContent
    }

    /** The token endpoint and the public contents take the app's client credentials or a token issued here. */
    private fun checkClient(call: Call) {
        val auth = call.header("Authorization") ?: ""
        val client = if (auth.startsWith("Basic ")) runCatching { String(Base64.getDecoder().decode(auth.substring(6))) }.getOrNull() else null
        // Only the client id before the colon of the Basic credentials is compared, and the secret
        // after it is ignored, whereas an OAuth 2 server that authenticates a client by HTTP Basic
        // checks the secret as well.
        if (client?.substringBefore(':') != CLIENT_ID && tokenOf(call) == null) throw Refused(401, "UNAUTHORIZED")
    }

    private fun tokenOf(call: Call): Token? = call.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.let { tokens[it.substring(7)] }

    private fun anyToken(call: Call) = tokenOf(call) ?: throw Refused(401, "UNAUTHORIZED")

    private fun accountOf(call: Call): Account =
        accounts.firstOrNull { it.id == anyToken(call).accountId } ?: throw Refused(401, "UNAUTHORIZED")

    private fun checkPassword(account: Account, call: Call) {
        if (call.json()["password"] != account.password) throw Refused(403, "WRONG_PASSWORD")
    }

    private fun newSecret() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun mailPin(email: String, kind: String): String {
        val pin = "%05d".format(random.nextInt(100000))
        mails += email to "Your $kind PIN: $pin"
        println("cloud stand-in: mail to $email: your $kind PIN: $pin")
        return pin
    }

    companion object {
        const val CLIENT_ID = "eiot-app"
        private val CONTACT_REASONS = setOf("HELP_REQUEST_FORM", "INFO_REQUEST", "HELP_REQUEST_STATUS", "HELP_TO_IMPROVE")
        /** Country code, name as the app shows it, support phone. */
        val COUNTRIES = listOf(
            Triple("IT", "Italia", "+39 0000 000000"),
            Triple("DE", "Deutschland", "+49 0000 000000"),
            Triple("FR", "France", "+33 0000 000000"),
            Triple("GB", "United Kingdom", "+44 0000 000000"),
        )

        /** Discover's video: one second of a plain colour (discover.mp4, beside this file). */
        val VIDEO: ByteArray = CloudStandIn::class.java.getResourceAsStream("discover.mp4")!!.readBytes()

        /** A one-page PDF showing [text]. */
        fun pdf(text: String): ByteArray {
            val content = "BT /F1 24 Tf 72 760 Td (${text.replace(Regex("[()\\\\]"), "")}) Tj ET"
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.US_ASCII)
        }
    }
}
