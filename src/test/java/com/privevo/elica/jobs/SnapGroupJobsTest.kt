package com.privevo.elica.jobs

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.pdp.snap.SnapActivity
import com.privevo.network.model.AccessTokenBin
import javax.inject.Provider
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.JsonHttpServer.Companion.mapper

/** Issue 17, Snap and groups: the jobs a logged-in user does on a Snap of the account, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SnapGroupJobsTest {
    private val run = AppRun()
    private val http = OkHttpClient()

    @After
    fun stop() = run.stop()

    /** The cloud's answer to [path], as the JSON it holds. */
    private fun cloud(path: String, auth: String, body: RequestBody? = null, method: String = if (body == null) "GET" else "POST"): Any? {
        val request = Request.Builder().url("http://127.0.0.1:${run.standIns.basePort}/eiot-api/v1/$path")
            .header("Authorization", auth).method(method, body).build()
        return http.newCall(request).execute().use { r -> r.body!!.string().takeIf { it.isNotEmpty() }?.let { mapper.readValue(it, Any::class.java) } }
    }

    private fun json(vararg pairs: Pair<String, Any?>) = mapper.writeValueAsString(mapOf(*pairs)).toRequestBody("application/json".toMediaType())

    /**
     * A user whose account holds the Snaps [cuids] (each joined the cloud, then looked up by the user), logged in
     * in the app: returns the cloud ids of the Snaps.
     */
    private fun loggedInWithSnaps(vararg cuids: String): List<String> {
        val snap = run.standIns.snap
        cuids.forEach { run.standIns.cloud.devices.applianceOnline(it, "Snap", snap.dataModelIdx, snap.status) }
        fun token(vararg form: Pair<String, String>): String {
            val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
            return "Bearer " + (cloud("oauth/token", Credentials.basic("eiot-app", "undefined"), body) as Map<*, *>)["access_token"]
        }
        val client = token("grant_type" to "client_credentials")
        cloud("users", client, json("email" to "snap@test.local", "password" to "Secret123!", "acceptedTerms" to true))
        cloud("activations", client, json("pin" to run.standIns.cloud.lastPin("snap@test.local")))
        val user = token("grant_type" to "password", "username" to "snap@test.local", "password" to "Secret123!")
        bearer = user
        val ids = cuids.map { (cloud("devices/bycuid/$it", user) as Map<*, *>)["id"] as String }
        // The app's session: the token its interceptors send, as its login leaves it.
        val component = (RuntimeEnvironment.getApplication() as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.getDeclaredField("provideAccessTokenBinProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as AccessTokenBin).token = user
        return ids
    }

    private fun device(id: String) = (cloud("devices/$id", bearer) as Map<*, *>)

    private fun status(id: String) = device(id)["dataModel"] as Map<*, *>

    private var bearer = ""

    private fun openSnap(id: String): SnapActivity {
        run.open(SnapActivity.getIntent(RuntimeEnvironment.getApplication(), id))
        return run.reach(SnapActivity::class.java)
    }

    /** The Snap's status on its screen; a mode's first tap shows its guide, the next one sets the mode. */
    @Test
    fun snapStatusAndOperatingMode() {
        val (id) = loggedInWithSnaps("S001")
        val snap = openSnap(id)
        run.until { "45%" in run.texts() }
        val auto = snap.findViewById<AppCompatImageButton>(R.id.atom_snap_auto_bg)
        auto.performClick()
        run.until { run.fragments().contains("SnapModeGuidePopupFragment") }
        val guide = snap.supportFragmentManager.findFragmentByTag("SnapModePopupFragment")!!
        guide.requireView().findViewById<View>(R.id.popup_bg).performClick()
        run.until { !run.fragments().contains("SnapModeGuidePopupFragment") }
        auto.performClick()
        run.until { status(id)["160"] == 1 }
    }
}
