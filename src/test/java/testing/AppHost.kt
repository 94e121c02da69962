package testing

import android.net.Uri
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
import kotlinx.serialization.json.jsonPrimitive
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The host part of the start command for tests that boot the app itself: the device's keystore and
 * startup provider, and the backend stand-in on 127.0.0.1 with [state], which the region points at.
 * As a JUnit rule it starts before each test and stops after it.
 */
class AppHost(state: StateFile = StateFile()) : ExternalResource() {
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
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.mymojohealth.app.androidx-startup")
        System.setProperty(RegionProvider.REGION_URL_SETTING, backend.start())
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
        val config = AuthorizationServiceConfiguration(Uri.parse(backend.url + "oauth/authorize"), Uri.parse(backend.url + "api/v1/oauth/token"))
        val response = AuthorizationResponse.Builder(
            AuthorizationRequest.Builder(config, "mmh-android", "code", Uri.parse("com.brarovan.mmh://oauth")).build()
        ).setAuthorizationCode("code").build()
        AppComponent.buildAuthStateManager(component).setAuthState(AuthState(response, null).apply {
            update(TokenResponse.Builder(response.createTokenExchangeRequest()).setAccessToken(token).build(), null)
        })
        return token
    }

    fun mainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = InjectingHost.idle()

    fun idleUntil(done: () -> Boolean) = InjectingHost.idleUntil(done)
}
