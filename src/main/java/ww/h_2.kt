// Joins ww.h_2 to net.openid.appauth.CodeVerifierUtil: a = checkCodeVerifier.
package ww

import net.openid.appauth.CodeVerifierUtil

object h_2 {
    @JvmStatic
    fun a(codeVerifier: String) = CodeVerifierUtil.checkCodeVerifier(codeVerifier)
}
