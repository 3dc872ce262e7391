package com.privevo.elica

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.NavigationActivity
import com.privevo.mqtt.MqttClientBin
import dagger.hilt.internal.GeneratedComponentManagerHolder
import info.mqtt.android.service.MqttAndroidClient
import java.time.Duration
import javax.inject.Provider
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StandIns

/**
 * Runs the app as Android would under Robolectric: from the manifest's launcher, against the stand-ins, opening
 * each activity the app starts and printing every screen it reaches with its visible texts.
 */
class AppRun(val standIns: StandIns = StandIns.start()) {
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    var current: Activity? = null
        private set
    /** The intents the app started for other apps (no component: dial, browser, permission asks). */
    val others = mutableListOf<Intent>()
    val cloud = Cloud(this)
    /** Where the app keeps its MQTT client, and every client the app made in this run. */
    private val mqttBin = (app as GeneratedComponentManagerHolder).generatedComponent().let { component ->
        (component.javaClass.getDeclaredField("provideMqttClientBinProvider").apply { isAccessible = true }.get(component) as Provider<*>).get() as MqttClientBin
    }
    private val mqttClients = mutableSetOf<MqttAndroidClient>()

    init {
        // Android creates the manifest's content providers as the app starts (Joda-Time's time zones come up
        // through one); Robolectric leaves them out.
        @Suppress("UNCHECKED_CAST")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        // Login asks Firebase for the push token: the app needs a FirebaseApp (normally from google-services).
        FirebaseApp.getApps(app).forEach { it.delete() }
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
    }

    fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        current = controller.get()
        idle()
        println("screen: ${type.simpleName} ${fragments()} ${texts()}")
        return controller.get()
    }

    /** Lets time and background work go on until [done], opening the activities the app starts meanwhile. */
    fun until(timeoutMs: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            shadowOf(app).nextStartedActivity?.let { if (it.component == null) others += it else open(it) }
            // Android destroys a finished activity, which ends its observers.
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out on ${current?.javaClass?.simpleName}: ${texts()}" }
            Thread.sleep(20)
        }
    }

    /** From the launcher through the splash and "cloud" to the login screen. */
    fun loginScreen(): MainActivity {
        launch()
        val main = reach(MainActivity::class.java)
        until { shown("ModeSelectFragment") }
        main.findViewById<View>(R.id.login_cloud_btn).performClick()
        until { shown("LoginFragment") }
        return main
    }

    /** Logs [email] in from the login screen. */
    fun logIn(email: String, password: String = Cloud.PASSWORD, stayConnected: Boolean = false) {
        val main = loginScreen()
        main.findViewById<EditText>(R.id.username_et).setText(email)
        main.findViewById<EditText>(R.id.password_et).setText(password)
        main.findViewById<CheckBox>(R.id.remember_me_check).isChecked = stayConnected
        main.findViewById<View>(R.id.login_btn).performClick()
        idle()
    }

    /** The home screen of [email], logged in through the app. */
    fun home(email: String): NavigationActivity = logIn(email).let { reach(NavigationActivity::class.java) }

    fun shown(tag: String) = (current as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)?.isVisible == true

    fun <T : Activity> reach(type: Class<T>, timeoutMs: Long = 60_000): T {
        until(timeoutMs) { type.isInstance(current) }
        return type.cast(current)!!
    }

    /** Selects the bottom tab [id] until [done]: the home screen wires its tabs only once it has fetched the user. */
    fun tab(id: Int, done: () -> Boolean) = until {
        done() || false.also { current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id }
    }

    /** The finished [child] hands its result to [parent], shown again (as Android would). */
    fun finished(child: Activity, parent: Activity) {
        until { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        current = parent
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        mqttBin.clientInstance?.let { mqttClients += it }
    }

    fun fragments(): List<String> = (current as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.filter { it.isVisible }?.map { it.javaClass.simpleName }.orEmpty()

    fun texts(view: View? = current?.window?.decorView): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun stop() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        try {
            mqttClients.forEach { end(it) }
        } finally {
            standIns.stop()
        }
    }

    /**
     * The app's process ends with its run, and every MQTT client the app made with it, let go or not (one the app let go
     * while it was still connecting connects all the same). Left on, a client would go on reconnecting to the stopped
     * broker, and Paho keeps its reconnect delay in one static for every client of the process: each failed try
     * doubles it, so a later test's client, losing its broker, would wait up to two minutes to try again.
     */
    private fun end(client: MqttAndroidClient) {
        val paho = MqttAndroidClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(client) as MqttAsyncClient
        val deadline = System.currentTimeMillis() + 60_000
        while (true) try {
            paho.close()
            return
        } catch (e: MqttException) {
            check(System.currentTimeMillis() < deadline) { "MQTT client ${paho.clientId} not ended: $e" }
            // A connected client disconnects first; one connecting or disconnecting gets there.
            if (e.reasonCode == MqttException.REASON_CODE_CLIENT_CONNECTED.toInt()) runCatching { paho.disconnect().waitForCompletion() }
            else Thread.sleep(20)
        }
    }
}
