/*
 * Supplies the Firebase Analytics instance, obtained from the application context rather than from
 * an activity.
 */
package di.modules

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import app.telemetry.DiModule

object FirebaseModule : DiModule {
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application.applicationContext)
}
