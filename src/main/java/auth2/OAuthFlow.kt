/*
 * Builds an Intent that starts an OAuth authorization-code request with PKCE in a browser.
 * getAuthorizationIntent waits for the ID token used as client ID, takes scopes from the
 * ScopesAcquirer, draws a fresh state, nonce and code verifier, and builds an
 * AuthorizationRequest. It then aims a Custom Tabs or plain VIEW intent at the request URI and
 * wraps it in an intent for AuthorizationManagementActivity, which the caller must launch.
 */
package auth2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException
import android.util.Base64

import app.network.ScopesAcquirer

import androidx.browser.customtabs.CustomTabsIntent

import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.a
import net.openid.appauth.c
import net.openid.appauth.d
import net.openid.appauth.internal.Logger

import java.nio.charset.UnsupportedCharsetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom


/**
 * The context is used only to build authorizationService, and the two acquirers supply each
 * request's client ID and scopes.
 */
class OAuthFlow(
    context: Context,
    val authStateStorage: AuthStateManager,
    private val idAcquirer: IdTokenProvider,
    private val oAuthScopesAcquirer: ScopesAcquirer,
) {

    var authState: net.openid.appauth.AuthState? = null
    val authorizationService: net.openid.appauth.b_2 = net.openid.appauth.b_2(context)

    /**
     * Each call builds an independent request with its own random state, nonce and verifier, and
     * suspends while the ID token is fetched.
     */
    suspend fun getAuthorizationIntent(
        authorizationEndpoint: String,
        tokenEndpoint: String,
    ): Intent {
        val serviceConfig = net.openid.appauth.AuthorizationServiceConfiguration(
            Uri.parse(authorizationEndpoint),
            Uri.parse(tokenEndpoint),
            null,
            null,
        )

        val idToken = idAcquirer.fetchIdToken()

        // The authorization response is sent back to this custom-scheme URI, which the request
        // carries as its redirect.
        val redirectUri = Uri.parse("com.brarovan.mmh://oauth")
        val additionalParameters = HashMap<String, String>()
        i2.z_2.h(serviceConfig, "configuration cannot be null")
        i2.z_2.g("client ID cannot be null or empty", idToken)
        i2.z_2.g("expected response type cannot be null or empty", "code")
        i2.z_2.h(redirectUri, "redirect URI cannot be null or empty")

        // Base64 flags 11 = URL_SAFE | NO_WRAP | NO_PADDING
        val stateBytes = ByteArray(16)
        SecureRandom().nextBytes(stateBytes)
        // 16 random bytes encode to 22 characters here, since 128 bits at 6 bits per character
        // rounds up to 22 and no padding is added.
        val state: String? = Base64.encodeToString(stateBytes, 11)
        if (state != null) {
            i2.z_2.g("state cannot be empty if defined", state)
        }

        val nonceBytes = ByteArray(16)
        SecureRandom().nextBytes(nonceBytes)
        // The nonce takes the same 22-character form as the state, and OpenID Connect returns it
        // inside the issued ID token.
        val nonce: String? = Base64.encodeToString(nonceBytes, 11)
        if (nonce != null) {
            i2.z_2.g("nonce cannot be empty if defined", nonce)
        }

        // PKCE code verifier and its challenge
        val verifierBytes = ByteArray(64)
        SecureRandom().nextBytes(verifierBytes)
        val codeVerifier: String? = Base64.encodeToString(verifierBytes, 11)
        val codeVerifierChallenge: String?
        val codeVerifierChallengeMethod: String?
        if (codeVerifier != null) {
            // checkCodeVerifier rejects verifiers outside 43 to 128 characters, and 64 bytes
            // encode to 86, so this check passes.
            CodeVerifierUtil.checkCodeVerifier(codeVerifier)
            codeVerifierChallenge = try {
                val digest = MessageDigest.getInstance("SHA-256")
                // The verifier's characters are all ASCII, so ISO-8859-1 yields exactly those
                // bytes, and the 32-byte digest encodes to a 43-character challenge.
                digest.update(codeVerifier.toByteArray(charset("ISO_8859_1")))
                Base64.encodeToString(digest.digest(), 11)
            } catch (e: NoSuchAlgorithmException) {
                Logger.getInstance().log(5, null, "SHA-256 is not supported on this device! Using plain challenge", e)
                // Without SHA-256 the challenge is the verifier itself, which the method below
                // labels plain.
                codeVerifier
            } catch (e: UnsupportedCharsetException) {
                Logger.getInstance().log(6, null, "ISO-8859-1 encoding not supported on this device!", e)
                throw IllegalStateException("ISO-8859-1 encoding not supported", e)
            }
            // A second SHA-256 probe keeps the method label in step with how the challenge was
            // computed.
            codeVerifierChallengeMethod = try {
                MessageDigest.getInstance("SHA-256")
                "S256"
            } catch (e: NoSuchAlgorithmException) {
                "plain"
            }
        } else {
            codeVerifierChallenge = null
            codeVerifierChallengeMethod = null
        }

        i2.z_2.g("prompt must be null or non-empty", "login")
        val scope = oAuthScopesAcquirer.getScopeList()
        // With prompt set to login, the server is asked to show its sign-in page even when a
        // session already exists.
        val authRequest = AuthorizationRequest.Builder(serviceConfig, idToken, "code", redirectUri)
            .setPrompt("login")
            .setScopes(scope)
            .setState(state)
            .setNonce(nonce)
            .setCodeVerifier(codeVerifier, codeVerifierChallenge, codeVerifierChallengeMethod)
            .setAdditionalParameters(additionalParameters.toMap())
            .build()

        // Wait briefly for the custom tabs client to connect
        val customTabManager = authorizationService.c
        // Null when no client connected within one second; the intent then carries no session.
        val client = customTabManager.client
        // The browser may refuse the session; the intent then carries none.
        val session = client?.newSession(null)
        if (client != null && session == null) {
            Logger.getInstance().log(5, null, "Failed to create custom tabs session through custom tabs client")
        }

        // The builder sets the session's package and SESSION extras (a null SESSION without a
        // session, which Custom Tabs browsers look for), instant apps, the default colour scheme
        // and the default share state.
        var browserIntent = CustomTabsIntent.Builder(session).build().intent

        // With no browser available the method throws before any intent is built, so callers must
        // handle ActivityNotFoundException.
        val browser = authorizationService.d ?: throw ActivityNotFoundException()
        val requestUri = authRequest.toUri()
        val useCustomTab = browser.d
        // A plain VIEW intent replaces the Custom Tabs one, dropping its session extras.
        if (!useCustomTab) {
            browserIntent = Intent("android.intent.action.VIEW")
        }
        // Setting the package sends the request URI to the chosen browser rather than to whichever
        // app resolves it.
        browserIntent.setPackage(browser.a)
        browserIntent.data = requestUri
        Logger.debug("Using %s as browser for auth, custom tab = %s", browserIntent.getPackage(), useCustomTab.toString())

        // The caller launches this wrapper, not the browser intent, and
        // AuthorizationManagementActivity reads these extras by key.
        val authIntent = Intent(authorizationService.a, AuthorizationManagementActivity::class.java)
        authIntent.putExtra("authIntent", browserIntent)
        authIntent.putExtra("authRequest", authRequest.jsonSerializeString())
        authIntent.putExtra("authRequestType", "authorization")
        // Casting null to Parcelable selects the Parcelable overload of putExtra, so both keys are
        // present with null values.
        authIntent.putExtra("completeIntent", null as Parcelable?)
        authIntent.putExtra("cancelIntent", null as Parcelable?)
        return authIntent
    }

}
