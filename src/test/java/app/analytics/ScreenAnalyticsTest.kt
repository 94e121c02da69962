package app.analytics

import com.bravemex.core.BraveMexCore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/** J37 from the app's start: the readings screen that MainActivity opens logs its view to Firebase and the recorder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenAnalyticsTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun theOpenedScreensViewReachesFirebaseAndTheRecorder() {
        // Firebase and the recorder live as long as the process, so only what this start adds counts.
        val events = host.component.analyticsProvider.get().events
        val logged = { BraveMexCore.maybeGetInstance()!!.logs.count { it == "INFO firebase-event: Firebase event screen_view: Readings" } }
        val (eventsBefore, logsBefore) = events.size to logged()

        host.mainActivity()

        val event = events.drop(eventsBefore).single { it.first == "screen_view" }
        assertEquals("Readings", event.second.getString("screen_name"))
        assertEquals(logsBefore + 1, logged())
    }
}
