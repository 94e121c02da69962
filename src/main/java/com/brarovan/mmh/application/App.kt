/*
 * Sets up the application process, in this order: attachBaseContext starts BraveMex before
 * anything else runs. Then super.onCreate() lets Hilt fill the three @Inject fields, and onCreate
 * uses them to register the state observer with the process lifecycle and to install the global
 * error handler. coil gets its image loader through newImageLoader.
 */
package com.brarovan.mmh.application

import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.brarovan.mmh.common.ApplicationStateObserver
import dagger.hilt.android.HiltAndroidApp
import app.telemetry.DebugMetricsHelper
import app.di.FunctionConsumer
import app.di.HiltBaseApplication
import app.di.RxErrorHandler
import errors.GlobalErrorHandler
import javax.inject.Inject
import app.bravemex.BraveMexManager

@HiltAndroidApp
class App : HiltBaseApplication(), coil.ImageLoaderFactory {
    /**
     * Each call builds a new di.AppModule around this application and hands back the loader it
     * creates.
     */
    override fun newImageLoader() = di.AppModule(this).newImageLoader()

    companion object {
        // Used as the getSharedPreferences mode; 0 is Context.MODE_PRIVATE.
        const val DEFAULT_FLAGS = 0
    }

    @Inject
    lateinit var debugMetricsHelper: DebugMetricsHelper

    @Inject
    lateinit var applicationStateObserver: ApplicationStateObserver

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Stays null until attachBaseContext succeeds, so callers must handle null.
     */
    var braveMexManager: BraveMexManager? = null

    /**
     * Runs before onCreate(), so BraveMex starts before any injected field is set. Any failure is
     * swallowed, which leaves braveMexManager null and lets startup continue.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        try {
            // Works only after super.attachBaseContext, because getSharedPreferences needs the
            // base context that call sets.
            val braveMexPreferences = getSharedPreferences("mmh_braveMex_shared_prefs", DEFAULT_FLAGS)
            braveMexManager = BraveMexManager(braveMexPreferences).also { it.initialize(this, base) }
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Uses an injected field, so it must come after super.onCreate(); the observer then gets
        // process-wide foreground and background events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationStateObserver)
        // fails fast if the helper was not injected
        debugMetricsHelper
        // Replaces the process-wide GlobalErrorHandler.handler with RxErrorHandler for this
        // application, wrapped in a FunctionConsumer.
        GlobalErrorHandler.handler = FunctionConsumer(RxErrorHandler(this))
    }
}
