// Stand-in for the account server's sign-in page, which AppAuth opens in a browser (Custom) tab: the
// sign-in service can't be had here. Declared in the manifest as a browser (VIEW of http and https
// links), so AppAuth's browser selection finds it. It signs the user in at once: it answers an
// authorization request (response_type=code) with a redirect to the request's redirect_uri that
// carries a new code and the request's state, which AppAuth's RedirectUriReceiverActivity takes and
// hands to the login's result. The backend stand-in (stubs/backend) exchanges any such code for tokens.
// Other links are dropped. Nothing leaves the machine.
package signin.standin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.util.UUID

class SignInPageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let(::answer)?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
        finish()
    }

    companion object {
        /** The redirect that signs in at once, or null unless [request] is an authorization request. */
        fun answer(request: Uri): Uri? {
            val redirect = request.getQueryParameter("redirect_uri")
            if (request.getQueryParameter("response_type") != "code" || redirect.isNullOrEmpty()) return null
            val answer = Uri.parse(redirect).buildUpon().appendQueryParameter("code", UUID.randomUUID().toString())
            request.getQueryParameter("state")?.let { answer.appendQueryParameter("state", it) }
            return answer.build()
        }
    }
}
