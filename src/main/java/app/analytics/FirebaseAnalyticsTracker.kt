package app.analytics

import android.os.Bundle
import app.bravemex.BraveMexManager
import com.google.android.gms.internal.measurement.r1_2
import com.google.android.gms.internal.measurement.z1_2
import com.google.firebase.analytics.FirebaseAnalytics
import k5.d_2

/**
 * Sends each event to Firebase Analytics and mirrors it to BraveMex as a log line.
 */
class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val braveMexManager: BraveMexManager,
) : AnalyticsTracker {

    override fun logEvent(eventName: String, params: Map<String, String>) {
        val builder = d_2(3)
        for ((key, value) in params) {
            builder.i(key, value)
        }
        val bundle = builder.a as Bundle
        // Hands the event to the Firebase measurement client
        val measurement: z1_2 = firebaseAnalytics.a
        measurement.b(r1_2(measurement, null, eventName, bundle, false))
        // BraveMex gets the map's toString form, e.g. {source=meter}.
        reportEventToBraveMex(eventName, params.toString())
        val logger = gy.a_2.a
        logger.g("firebaseEventLogged")
        logger.b("eventName = %s, params = %s", eventName, params)
    }

    override fun logScreen(screenName: String) {
        val builder = d_2(3)
        // Screen views go out as the standard screen-view event, with the screen name as their
        // only parameter.
        builder.i(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        val bundle = builder.a as Bundle
        val measurement: z1_2 = firebaseAnalytics.a
        measurement.b(r1_2(measurement, null, FirebaseAnalytics.Event.SCREEN_VIEW, bundle, false))
        reportEventToBraveMex(FirebaseAnalytics.Event.SCREEN_VIEW, screenName)
    }

    override fun logEventValue(eventName: String, eventValue: String) {
        val builder = d_2(3)
        // The event name doubles as the only parameter key, so the bundle holds a single entry
        // keyed by eventName.
        builder.i(eventName, eventValue)
        val bundle = builder.a as Bundle
        val measurement: z1_2 = firebaseAnalytics.a
        measurement.b(r1_2(measurement, null, eventName, bundle, false))
        reportEventToBraveMex(eventName, eventValue)
        val logger = gy.a_2.a
        logger.g("firebaseEventLogged")
        logger.b("eventName = $eventName, eventValue = $eventValue")
    }

    private fun reportEventToBraveMex(eventName: String, eventSummary: String) {
        // Only the two meter sync failure events are logged as errors; every other event goes out
        // as info.
        if (eventName == "meter_sync_error" || eventName == "meter_sync_caught_exception") {
            braveMexManager.logError("firebase-event", "Firebase event $eventName: $eventSummary")
        } else {
            BraveMexManager.logInfo("firebase-event", "Firebase event $eventName: $eventSummary")
        }
    }
}
