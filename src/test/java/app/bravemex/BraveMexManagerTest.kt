/*
 * Checks when BraveMexManager.initialize starts the recorder, counting starts by the debug-mode
 * line each start logs. The @Before step makes the first launch, so every later launch sees the
 * state it left in the shared preferences. Tests steer that state through logException, logError
 * and direct preference writes, and each launch builds a fresh manager over the same preferences.
 */
package app.bravemex

import android.app.Application
import android.content.Context
import com.bravemex.core.BraveMexCore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BraveMexManagerTest {
    private lateinit var app: Application
    private val prefs get() = app.getSharedPreferences("mmh_braveMex_shared_prefs", Context.MODE_PRIVATE)

    @Before
    fun startRecorder() {
        app = RuntimeEnvironment.getApplication()
        // The first launch starts the recorder, as App.attachBaseContext does.
        BraveMexManager(prefs).initialize(app, app)
    }

    /** Each start runs the post-start task, which logs the debug-mode line. */
    private fun starts(): Int =
        BraveMexCore.maybeGetInstance()!!.logs.count { it.contains("BraveMexManager: full debug mode") }

    /**
     * True only when this launch added a start line beyond the count taken just before it.
     */
    private fun launchStarts(): Boolean {
        val before = starts()
        BraveMexManager(prefs).initialize(app, app)
        return starts() > before
    }

    @Test
    fun onlyTheFirstLaunchStartsUntilAnExceptionReArmsOneStart() {
        assertFalse(launchStarts())

        // One exception re-arms exactly one start: the next launch starts and the one after does
        // not.
        BraveMexManager(prefs).logException(IllegalStateException("boom"))
        assertTrue(launchStarts())
        assertFalse(launchStarts())
    }

    @Test
    fun fullDebugModeStartsEveryLaunch() {
        prefs.edit().putBoolean("mmh-braveMex-is-full-debug-mode-on", true).apply()
        assertTrue(launchStarts())
        assertTrue(launchStarts())
    }

    @Test
    fun deviceNotFoundReArmsAtMostOnceIn30Days() {
        val manager = BraveMexManager(prefs)
        manager.logError("sync", "Device not found")
        assertTrue(launchStarts())

        // A second "Device not found" inside the window does not re-arm.
        manager.logError("sync", "Device not found")
        assertFalse(launchStarts())

        // Backdating the stored time by 31 days puts it past the 30-day window, so the third
        // report re-arms again.
        val daysAgo31 = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)
        prefs.edit().putLong("mmh-braveMex-timestamp-last-mnf", daysAgo31).apply()
        manager.logError("sync", "Device not found")
        assertTrue(launchStarts())

        // A different error message re-arms a start right after the last one.
        manager.logError("sync", "Meter disconnected")
        assertTrue(launchStarts())
    }
}
