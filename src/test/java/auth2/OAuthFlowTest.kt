package auth2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import app.network.OAuthApi
import auth.OAuthScopeStore
import backend.Backend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import signin.standin.SignInPageActivity
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [OAuthFlowTest.ShadowConnectionBuilder::class], instrumentedPackages = ["net.openid.appauth.connectivity"])
class OAuthFlowTest {
    private val backend = Backend()
    private val url = backend.start()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("oauth-flow", 0)
    init {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature(byteArrayOf(1)))
    }
    private val flow = OAuthFlow(
        app,
        AuthStateManager(
            prefs, Json { ignoreUnknownKeys = true },
            Retrofit.Builder().baseUrl(url).build().create(OAuthApi::class.java),
            object : IdTokenProvider {
                override suspend fun fetchIdToken() = "mmh-android"
            },
            OAuthScopeStore(prefs),
        ),
        object : IdTokenProvider {
            override suspend fun fetchIdToken() = "mmh-android"
        },
        OAuthScopeStore(prefs),
    )

    @After
    fun stop() = backend.stop()

    @Test
    fun explore() {
        val intent = runBlocking { flow.getAuthorizationIntent(url + "oauth/authorize", url + "api/v1/oauth/token") }
        println(intent)
        println(intent.extras?.keySet())
        val browserIntent = intent.getParcelableExtra<Intent>("authIntent")!!
        println(browserIntent)
        val request = AuthorizationRequest.jsonDeserialize(intent.getStringExtra("authRequest")!!)
        println(request.toUri())
        val controller = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, intent).create().start().resume()
        val next = shadowOf(controller.get()).nextStartedActivity
        println("next=$next data=${next?.data}")
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, next).create()
        val redirect = shadowOf(page.get()).nextStartedActivity
        println("redirect=$redirect ${redirect.data}")
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create()
        val back = shadowOf(receiver.get()).nextStartedActivity
        println("back=$back")
        controller.newIntent(back).resume()
        val sh = shadowOf(controller.get())
        println("result=${sh.resultCode} ${sh.resultIntent} finishing=${controller.get().isFinishing}")
        val data = sh.resultIntent
        val response = net.openid.appauth.AuthorizationResponse.fromIntent(data)!!
        val authState = net.openid.appauth.AuthState(response, null)
        flow.authStateStorage.setAuthState(authState)
        flow.authState = authState
        var ok = false
        flow.authorizationService.performTokenRequest(response.createTokenExchangeRequest(), oauth.TokenResponseHandler(flow) { ok = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!ok && System.currentTimeMillis() < deadline) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        println("ok=$ok state=${flow.authStateStorage.getAuthState()?.jsonSerializeString()}")
    }

    @org.robolectric.annotation.Implements(className = "net.openid.appauth.connectivity.DefaultConnectionBuilder")
    class ShadowConnectionBuilder {
        @org.robolectric.annotation.Implementation
        fun openConnection(uri: Uri): java.net.HttpURLConnection = java.net.URL(uri.toString()).openConnection() as java.net.HttpURLConnection
    }
}
