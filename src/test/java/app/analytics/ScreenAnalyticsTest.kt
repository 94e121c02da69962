package app.analytics

import com.bravemex.core.BraveMexCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/** J37 from the app's start: the readings screen that MainActivity opens logs its view to Firebase and the recorder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenAnalyticsTest {
    private val host = AppHost()

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    @Test
    fun theOpenedScreensViewReachesFirebaseAndTheRecorder() {
        host.mainActivity()

        val event = host.component.analyticsProvider.get().events.single { it.first == "screen_view" }
        assertEquals("Readings", event.second.getString("screen_name"))
        assertTrue(BraveMexCore.maybeGetInstance()!!.logs.contains("INFO firebase-event: Firebase event screen_view: Readings"))
    }
}
