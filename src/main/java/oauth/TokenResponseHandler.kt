package oauth

import auth2.OAuthFlow
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Takes the answer to the login's code exchange: the flow's auth state is updated with it and
 * stored, and onLoginSuccess runs only when tokens came.
 */
class TokenResponseHandler(
    private val flow: OAuthFlow,
    private val onLoginSuccess: () -> Unit,
) : AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        val authState = flow.authState ?: return
        authState.update(response, ex)
        flow.authStateStorage.setAuthState(authState)
        if (response != null) {
            onLoginSuccess()
        }
    }
}
