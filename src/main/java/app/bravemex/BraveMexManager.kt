/*
 * Gates BraveMex startup on each launch and passes log calls to it once it has started. In
 * initialize, a countdown stored in shared preferences, a first-launch flag and a debug flag
 * decide whether the SDK builder is configured and BraveMexCore.i is called. logError and
 * logException set the countdown back to one run, so a launch after an error starts BraveMex
 * again. The companion's initialized flag, set by initialize, is state that every logging method
 * checks, so any log call made before initialize is dropped.
 */
package app.bravemex

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.bravemex.core.BraveMexCore
import com.bravemex.core.SDK
import com.bravemex.core.b0_2
import com.bravemex.core.d_2
import com.bravemex.core.persistence.PersistenceError
import com.bravemex.core.s_2
import com.bravemex.core.u_2
import com.bravemex.core.z_2
import com.mymojohealth.app.R

import java.util.Date

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ow.c_2
import timber.log.Timber

/**
 * Decides at each launch whether BraveMex starts, using a run countdown and flags kept in these
 * preferences.
 */
class BraveMexManager(val braveMexManager: SharedPreferences) {

    companion object {
        /*
         Preferences that keep track of BraveMex configurations
         */
        private const val TIMES_TO_INIT_KEY = "mmh-braveMex-times-to-init"
        private const val IS_FIRST_LAUNCH_KEY = "mmh-braveMex-is-first-launch-in-1432"
        private const val IS_FULL_DEBUG_MODE_KEY = "mmh-braveMex-is-full-debug-mode-on"
        /**
         * Holds the time in milliseconds of the last 'Device not found' error that re-armed
         * initialization; when the key is missing it reads as 0, so the first such error passes
         * the 30-day check.
         */
        private const val MNF_TIMESTAMP_KEY = "mmh-braveMex-timestamp-last-mnf"

        /*
        Set to true once initialize() has run.
         */
        @JvmField
        var initialized = false

        @JvmStatic
        fun setUserId(id: String?) {
            if (initialized) {
                SDK.a(id)
                s_2.a(c_2.b_2.INFO, "BraveMexManager", "BraveMexManager: user id set")
                // Timber.tag applies only to the next log call on this thread, so it must come
                // directly before Timber.i.
                Timber.tag("mmh_bravemex")
                Timber.i("Logged info: %s", "BraveMexManager: user id set: $id (id not logged)")
            }
        }

        @JvmStatic
        fun logMobileDataUsage(enabled: Boolean) {
            if (initialized) {
                // With enabled false the text reads 'Mobile Data Usage disabled (roaming
                // detected)'; s_2.a gets it with the 'BraveMexManager: ' prefix and Timber gets it
                // without.
                val logMessage = "Mobile Data Usage " +
                        if (enabled) "enabled" else "disabled (roaming detected)"
                val message = "BraveMexManager: $logMessage"
                s_2.a(c_2.b_2.INFO, "BraveMexManager", message)
                Timber.tag("mmh_bravemex")
                Timber.i(logMessage)
            }
        }

        @JvmStatic
        fun logInfo(tag: String?, text: String) {
            if (initialized) {
                s_2.a(c_2.b_2.INFO, tag, text)
                Timber.tag("mmh_bravemex")
                Timber.i("Logged info: %s", text)
            }
        }

        @JvmStatic
        fun log(tag: String?, text: String) = logInfo(tag, text)

        @JvmStatic
        fun logDebug(tag: String?, text: String) {
            if (initialized) {
                s_2.a(c_2.b_2.DEBUG, tag, text)
                Timber.tag("mmh_bravemex")
                Timber.i("Logged debug: %s", text)
            }
        }
    }

    /**
     * Evaluated once, at construction: reads the flag, which is true when missing, and if it is
     * true writes false back, so later instances read false while this instance keeps true for its
     * whole life.
     */
    val isFirstLaunch: Boolean = braveMexManager.getBoolean(IS_FIRST_LAUNCH_KEY, true).also { isFirstLaunch ->
        // Update value for subsequent launches
        if (isFirstLaunch) {
            braveMexManager.edit().putBoolean(IS_FIRST_LAUNCH_KEY, false).apply()
        }
    }

    val preferences: SharedPreferences get() = braveMexManager

    fun isFullDebugModeOn(): Boolean {
        return braveMexManager.getBoolean(IS_FULL_DEBUG_MODE_KEY, false)
    }

    fun resetTimesToInit() {
        // Sets the countdown to exactly one instead of adding to it, so repeated errors still arm
        // only one extra initialization run.
        braveMexManager.edit().putInt(TIMES_TO_INIT_KEY, 1).apply()
        Timber.tag("mmh_bravemex")
        Timber.i("Setting times to init: 1")
    }

    /**
     * Initializes BraveMex on first launch, in full debug mode, or while initialization runs remain.
     */
    @SuppressLint("LogNotTimber")
    fun initialize(app: Application, context: Context?) {
        // Example: a stored 1 gives timesToInit 1, so 0 is written back and this launch
        // initializes; the next launch reads 0 and skips the SDK unless it is the first launch or
        // debug mode is on.
        val timesToInit = braveMexManager.getInt(TIMES_TO_INIT_KEY, 0)
        if (timesToInit > 0) {
            braveMexManager.edit().putInt(TIMES_TO_INIT_KEY, timesToInit - 1).apply()
        }
        // Uses the value read before the decrement, so the last remaining run still counts.
        if (timesToInit > 0 || isFirstLaunch || isFullDebugModeOn()) {
            val builder = d_2()
            builder.a = "example-org/example-app"
            builder.j = SDK.a_2.WIFI
            // The string resource is added to builder.c only outside full debug mode.
            if (!isFullDebugModeOn()) {
                app.resources.getString(R.string.view_sanitizing_tag)?.let { tag ->
                    builder.c.add(tag)
                }
            }

            hi.c_2.w = SDK.b_2.OFF

            // Each caught failure is only logged to Logcat; none of them ends the method, so
            // execution always reaches the flag below.
            try {
                BraveMexCore.i(app, context, builder)
            } catch (e: SDK.ConfigurationException) {
                Log.e("BraveMex", e.message!!)
            } catch (e: SDK.ReinitializationException) {
                Log.w("BraveMex", e.message!!)
            } catch (e: SDK.HybridReinitializationException) {
                Log.w("BraveMex", e.message!!)
            } catch (e: PersistenceError) {
                Log.e("BraveMex", "Failed to initialize persistence system.", e)
            } catch (t: Throwable) {
                Log.e("BraveMex", t.message, t.cause)
                b0_2.c(t)
            }

            // Set even when one of the catches above ran, so the logging methods become active
            // whether or not BraveMexCore.i succeeded.
            initialized = true

            // A task that logs the debug-mode state through logInfo; it runs at once when u_2.b is
            // true, and otherwise it is added to u_2.a while that list holds fewer than 100
            // entries.
            val task = z_2 { _: BraveMexCore? ->
                logInfo(
                    "BraveMexManager",
                    "BraveMexManager: full debug mode " + if (isFullDebugModeOn()) "on" else "off"
                )
            }

            if (u_2.b.get()) {
                val core = BraveMexCore.maybeGetInstance()
                try {
                    task.a(core)
                } catch (error: Throwable) {
                    Log.e("BraveMex", "Failed to run post acceptance task", error)
                }
            } else if (u_2.a.size < 100) {
                u_2.a.add(task)
            } else {
                val wasNotified = u_2.c.compareAndSet(false, true)
                if (!wasNotified) {
                    Log.w("BraveMex", "Initialization task queue has reached maximum size.")
                }
            }
        }
    }

    fun logError(tag: String?, text: String) {
        if (initialized) {
            s_2.a(c_2.b_2.ERROR, tag, text)
            Timber.tag("mmh_bravemex")
            Timber.i("Logged error: %s", text)
        }

        /*
        A 'Device not found' error re-arms initialization at most once every 30 days;
        any other error re-arms it right away.
         */
        if (text.contains("Device not found")) {
            // Example: a stored timestamp from 10 days ago gives 10, so the check fails, the
            // second condition is also false, and nothing is reset; at 31 days the countdown is
            // reset and the current time is stored, which starts a new 30-day window.
            val elapsed = (Date().time - braveMexManager.getLong(MNF_TIMESTAMP_KEY, 0L))
                .toDuration(DurationUnit.MILLISECONDS)
            if (elapsed.toLong(DurationUnit.DAYS) > 30L) {
                resetTimesToInit()
                braveMexManager.edit().putLong(MNF_TIMESTAMP_KEY, Date().time).apply()
                return
            }
        }
        if (!text.contains("Device not found")) {
            resetTimesToInit()
        }
    }

    fun captureException(e: Throwable) = logException(e)

    /**
     * Unlike logError, every exception re-arms the countdown, with no 30-day limit, and it does so
     * even before initialization.
     */
    fun logException(e: Throwable) {
        if (initialized) {
            s_2.b(e)
            Timber.tag("mmh_bravemex")
            Timber.i("Logged exception: %s", e.message)
        }

        resetTimesToInit()
    }
}
