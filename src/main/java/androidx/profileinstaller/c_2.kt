// Joins androidx.profileinstaller.c_2 to ProfileInstaller (b = writeProfile, a = EMPTY_DIAGNOSTICS, read by reflection).
package androidx.profileinstaller

import android.content.Context
import java.util.concurrent.Executor

object c_2 {
    /**
     * Read once, when c_2 is first initialized; get(null) works because EMPTY_DIAGNOSTICS is a
     * static field.
     */
    @JvmField
    val a: ProfileInstaller.DiagnosticsCallback = ProfileInstaller::class.java.getDeclaredField("EMPTY_DIAGNOSTICS")
        .apply { isAccessible = true }.get(null) as ProfileInstaller.DiagnosticsCallback

    /**
     * Forwards all four arguments unchanged and returns what writeProfile returns.
     */
    @JvmStatic
    fun b(context: Context, executor: Executor, diagnostics: ProfileInstaller.DiagnosticsCallback, forceWriteProfile: Boolean) =
        ProfileInstaller.writeProfile(context, executor, diagnostics, forceWriteProfile)
}
