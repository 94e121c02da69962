package testing

import android.net.Uri
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.di.AppComponent
import app.fragment.hilt.InjectingHost
import app.fragment.hilt.RegionProvider
import backend.Backend
import backend.StateFile
import com.brarovan.mmh.application.App
import com.brarovan.mmh.feature.main.MainActivity
import java.io.File
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.mymojohealth.app.R

/**
 * The host part of the start command for tests that boot the app itself: the device's keystore and
 * startup provider, and the backend stand-in on 127.0.0.1 with [state] (on [port], by default any free one),
 * which the region points at.
 * As a JUnit rule it starts before each test and stops after it.
 */
class AppHost(state: StateFile = StateFile(), private val port: Int = 0) : ExternalResource() {
    val backend = Backend(File.createTempFile("backend", ".json").apply {
        deleteOnExit()
        writeText(Json.encodeToString(StateFile.serializer(), state))
    }.path)

    val app get() = RuntimeEnvironment.getApplication() as App

    val component get() = app.generatedComponent() as AppComponent

    override fun before() = start()

    override fun after() = stop()

    fun start() {
        AndroidKeyStoreStandIn.install()
        // As in a new process: the startup initializers and the process lifecycle's activity counts
        // outlive each test's app here (static), so they start afresh.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.mymojohealth.app.androidx-startup")
        System.setProperty(RegionProvider.REGION_URL_SETTING, backend.start(port))
        signin.standin.AppAuthOnThisMachine.signApp(app)
    }

    fun stop() {
        System.clearProperty(RegionProvider.REGION_URL_SETTING)
        backend.stop()
    }

    /**
     * Signs in as the login does: an auth state holding a token that the backend issued, in the app's
     * own store (its preferences). Returns the token.
     */
    fun signIn(): String {
        val token = backend.state.issueToken(null, null).getValue("access_token").jsonPrimitive.content
        storeSession(TokenResponse.Builder(tokenRequest()).setAccessToken(token))
        return token
    }

    /** A session as the login leaves it, in the app's own AuthStateManager, its access token expired. */
    fun storeExpiredSession(refreshToken: String) =
        storeSession(TokenResponse.Builder(tokenRequest()).setAccessToken("expired").setRefreshToken(refreshToken).setAccessTokenExpirationTime(0L))

    private val authorization by lazy {
        val config = AuthorizationServiceConfiguration(Uri.parse(backend.url + "oauth/authorize"), Uri.parse(backend.url + "api/v1/oauth/token"))
        AuthorizationResponse.Builder(
            AuthorizationRequest.Builder(config, "mmh-android", "code", Uri.parse("com.brarovan.mmh://oauth")).build()
        ).setAuthorizationCode("code").build()
    }

    private fun tokenRequest() = authorization.createTokenExchangeRequest()

    private fun storeSession(token: TokenResponse.Builder) =
        AppComponent.buildAuthStateManager(component).setAuthState(AuthState(authorization, null).apply { update(token.build(), null) })

    fun mainActivity(intent: Intent? = null): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    fun idle() = InjectingHost.idle()

    fun idleUntil(done: () -> Boolean) = InjectingHost.idleUntil(done)

    /** The screen that MainActivity's nav host shows. */
    fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Plays Android for the activities that [from] starts, as StartApp does: each is started (a new
     * intent goes to one that runs already) and a finished one's result goes back to the one that asked.
     */
    fun relay(from: Activity) {
        val running = mutableListOf(from)
        val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()
        val callers = HashMap<Activity, Pair<Activity, Intent>>()
        repeat(100) {
            val top = shadowOf(running.last())
            val deadline = System.currentTimeMillis() + 3_000
            while (top.peekNextStartedActivity() == null && running.drop(1).none { it.isFinishing } && System.currentTimeMillis() < deadline) {
                idle()
                Thread.sleep(20)
            }
            val intent = top.nextStartedActivity
            if (intent != null) {
                val forResult = top.peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(intent) }
                    ?.also { top.nextStartedActivityForResult }?.takeIf { it.requestCode >= 0 }
                val type = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return@repeat
                val open = running.firstOrNull { it.javaClass.name == type && !it.isFinishing }
                if (open != null) controllers[open]!!.newIntent(intent).resume() else {
                    val controller = Robolectric.buildActivity(Class.forName(type).asSubclass(Activity::class.java), intent).setup()
                    controllers[controller.get()] = controller
                    running += controller.get()
                    if (forResult != null) callers[controller.get()] = running[running.size - 2] to intent
                }
                return@repeat
            }
            val done = running.drop(1).lastOrNull { it.isFinishing } ?: return
            running -= done
            callers.remove(done)?.let { (caller, asked) -> shadowOf(caller).receiveResult(asked, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            controllers.remove(done)!!.pause().stop().destroy()
            controllers[running.last()]?.resume()
        }
    }
}

/** A range as the backend's ranges call serves it: the lower bound inclusive, one English description. */
fun servedRange(id: String, type: String, unit: String, min: Double, max: Double, maxInclusive: Boolean, description: String) =
    Json.parseToJsonElement(
        """{"id":"$id","reading_type":"$type","reading_unit":"$unit","bounds":"[$min,$max${if (maxInclusive) "]" else ")"}",
        "bound_min":"$min","bound_min_inclusive":true,"bound_max":"$max","bound_max_inclusive":$maxInclusive,"range_name":"$id",
        "range_type":"default","default_language":"en","range_descriptions":[{"language":"en","value":"$description"}],"range_hyperlinks":[]}"""
    ).jsonObject
