/*
 * Each call builds a Firebase parameter bundle, logs the event through Firebase Analytics, then
 * passes a text summary to reportEventToBraveMex, which picks the BraveMex severity by event name;
 * two of the three calls also write a Timber info line.
 */
package app.analytics

import android.os.Bundle
import app.bravemex.BraveMexManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import timber.log.Timber

/**
 * Sends each event to Firebase Analytics and mirrors it to BraveMex as a log line.
 */
class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val braveMexManager: BraveMexManager,
) : AnalyticsTracker {

    override fun logEvent(eventName: String, params: Map<String, String>) {
        val builder = ParametersBuilder()
        // Every entry becomes a string parameter under its own key; an empty map yields an empty
        // bundle.
        for ((key, value) in params) {
            builder.param(key, value)
        }
        val bundle = builder.bundle
        // Hands the event to the Firebase measurement client
        firebaseAnalytics.logEvent(eventName, bundle)
        // BraveMex gets the map's toString form, e.g. {source=meter}.
        reportEventToBraveMex(eventName, params.toString())
        // Timber's tag applies only to the next log call, so it has to come right before the i
        // call.
        val logger = Timber
        logger.tag("firebaseEventLogged")
        logger.i("eventName = %s, params = %s", eventName, params)
    }

    override fun logScreen(screenName: String) {
        val builder = ParametersBuilder()
        builder.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        val bundle = builder.bundle
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        reportEventToBraveMex(FirebaseAnalytics.Event.SCREEN_VIEW, screenName)
    }

    override fun logEventValue(eventName: String, eventValue: String) {
        val builder = ParametersBuilder()
        // The event name doubles as the parameter key, so logEventValue("sync", "ok") sends event
        // sync with parameter sync=ok.
        builder.param(eventName, eventValue)
        val bundle = builder.bundle
        firebaseAnalytics.logEvent(eventName, bundle)
        reportEventToBraveMex(eventName, eventValue)
        val logger = Timber
        logger.tag("firebaseEventLogged")
        logger.i("eventName = $eventName, eventValue = $eventValue")
    }

    private fun reportEventToBraveMex(eventName: String, eventSummary: String) {
        // Only these two sync failure names go to the instance's logError; every other event goes
        // through the static logInfo.
        if (eventName == "meter_sync_error" || eventName == "meter_sync_caught_exception") {
            braveMexManager.logError("firebase-event", "Firebase event $eventName: $eventSummary")
        } else {
            BraveMexManager.logInfo("firebase-event", "Firebase event $eventName: $eventSummary")
        }
    }
}
