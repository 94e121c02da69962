// Joins datatransport's log helper (com.google.android.datatransport.runtime.logging.Logging) under the
// names of the merged CCT upload in app.bridge.SwitchDelegate; its tag builder is private there.
package logging

import android.os.Build
import com.google.android.datatransport.runtime.logging.Logging

object TransportLog {
    /** The "TRuntime." tag of [name], cut to the 23 characters that Android before 8.0 allows. */
    fun tag(name: String): String {
        val tag = "TRuntime.$name"
        return if (Build.VERSION.SDK_INT >= 26 || tag.length <= 23) tag else tag.substring(0, 23)
    }

    fun error(name: String, message: String, e: Throwable) = Logging.e(name, message, e)

    fun debug(value: Any?, name: String, format: String) = Logging.d(name, format, value)
}
