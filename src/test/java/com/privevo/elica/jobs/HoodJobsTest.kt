package com.privevo.elica.jobs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.privevo.elica.ui.pdp.hood.HoodActivity
import com.privevo.elica.AppRun
import com.privevo.elica.R
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import java.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.JsonHttpServer.Companion.mapper

/**
 * Using a hood once added (issue 17): a user with a hood registered on the cloud stand-in logs in
 * through the app, then works the appliance list, the hood's page, its filters and its settings.
 */
@RunWith(RobolectricTestRunner::class)
class HoodJobsTest {

    private val run = AppRun()
    private val hood get() = run.standIns.hood

    private var user = ""
    private var id = ""

    /** The hood's status as the cloud holds it (attribute decimal id -> value). */
    private fun status() = cloud("GET", "eiot-api/v1/devices/$id", user)!!["dataModel"] as Map<*, *>

    @After
    fun stop() = run.stop()

    private fun cloud(method: String, path: String, token: String?, body: Map<String, Any?>? = null, form: String? = null): Map<*, *>? {
        val request = Request.Builder().url("http://127.0.0.1:${run.standIns.basePort}/$path")
            .header("Authorization", token?.let { "Bearer $it" } ?: "Basic " + Base64.getEncoder().encodeToString("eiot-app:s".toByteArray()))
            .method(method, form?.toRequestBody("application/x-www-form-urlencoded".toMediaType())
                ?: body?.let { mapper.writeValueAsString(it).toRequestBody("application/json".toMediaType()) })
            .build()
        OkHttpClient().newCall(request).execute().use { r ->
            check(r.isSuccessful) { "$method $path: ${r.code} ${r.body?.string()}" }
            return r.body?.string()?.takeIf { it.isNotBlank() }?.let { mapper.readValue(it, Map::class.java) }
        }
    }

    /** An active account whose hood joined the cloud and was claimed as the app does; the user logs in through the app. */
    private fun loggedInWithHood(): NavigationActivity {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("elica").setApiKey("k").build())
        val app = cloud("POST", "eiot-api/v1/oauth/token", null, form = "grant_type=client_credentials")!!["access_token"] as String
        cloud("POST", "eiot-api/v1/users", app, mapOf("email" to "ann@x.it", "password" to "Secret1!", "acceptedTerms" to true))
        cloud("POST", "eiot-api/v1/activations", app, mapOf("pin" to run.standIns.cloud.lastPin("ann@x.it")))
        user = cloud("POST", "eiot-api/v1/oauth/token", null, form = "grant_type=password&username=ann@x.it&password=Secret1!")!!["access_token"] as String
        cloud("PUT", "eiot-api/v1/me", user, mapOf("acceptedTermsClauses" to true))
        run.standIns.cloud.devices.applianceOnline(hood.cuid, "Hood", hood.dataModelVersion, hood.status,
            mapOf("code12nc" to "000000000001", "serialNumber" to "SN0000000001", "prf" to "PRF-HOOD"))
        id = cloud("GET", "eiot-api/v1/devices/bycuid/${hood.cuid}", user)!!["id"] as String
        cloud("PUT", "eiot-api/v1/devices/$id", user, mapOf("name" to "Kitchen"))
        run.launch()
        val main = run.reach(MainActivity::class.java)
        run.until { main.findViewById<View>(R.id.login_cloud_btn)?.isShown == true }
        main.findViewById<View>(R.id.login_cloud_btn).performClick()
        run.until { main.findViewById<View>(R.id.login_btn)?.isShown == true }
        main.findViewById<EditText>(R.id.username_et).setText("ann@x.it")
        main.findViewById<EditText>(R.id.password_et).setText("Secret1!")
        main.findViewById<View>(R.id.login_btn).performClick()
        return run.reach(NavigationActivity::class.java)
    }

    private fun card(nav: NavigationActivity): View {
        run.until { "Kitchen" in run.texts() }
        return nav.findViewById<RecyclerView>(R.id.devices_list).getChildAt(0)
    }

    @Test
    fun applianceListShowsLiveStatusAndCardControlsReachTheHood() {
        val card = card(loggedInWithHood())
        card.findViewById<View>(R.id.atom_light_bg).performClick()
        run.until { status()["96"] == 100 }
    }

    @Test
    fun cardOpensTheHoodPage() {
        card(loggedInWithHood()).performClick()
        run.reach(HoodActivity::class.java)
    }
}
