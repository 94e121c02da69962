package signin.standin

import android.content.Context
import android.content.pm.Signature
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * What a device gives AppAuth and Robolectric doesn't: AppAuth opens only https links, and the
 * backend stand-in serves http on this machine. Tests that exchange a code use it with
 * `@Config(shadows = [AppAuthOnThisMachine::class], instrumentedPackages = ["net.openid.appauth.connectivity"])`.
 */
@Implements(className = "net.openid.appauth.connectivity.DefaultConnectionBuilder")
class AppAuthOnThisMachine {
    @Implementation
    fun openConnection(uri: Uri): HttpURLConnection = URL(uri.toString()).openConnection() as HttpURLConnection

    companion object {
        /** AppAuth's browser selection reads the browser's signatures, which Robolectric leaves unset. */
        fun signApp(context: Context) {
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
                arrayOf(Signature(byteArrayOf(1)))
        }
    }
}
