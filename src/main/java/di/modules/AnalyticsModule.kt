/*
 * Supplies the analytics tracker, built from the Firebase Analytics instance and the
 * BraveMexManager passed in as arguments.
 */
package di.modules

import app.analytics.FirebaseAnalyticsTracker
import app.bravemex.BraveMexManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.telemetry.DiModule

object AnalyticsModule : DiModule {

    fun provideAnalyticsTracker(
        firebaseAnalytics: FirebaseAnalytics,
        braveMexManager: BraveMexManager
    ): FirebaseAnalyticsTracker =
        FirebaseAnalyticsTracker(firebaseAnalytics, braveMexManager)
}
