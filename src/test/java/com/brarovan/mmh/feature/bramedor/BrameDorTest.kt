package com.brarovan.mmh.feature.bramedor

import androidx.fragment.app.Fragment
import backend.StateFile
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.network.tradein.model.BrameDorApiResponse
import com.brarovan.mmh.network.tradein.model.BrameDorDevice
import com.mymojohealth.app.databinding.FragmentBramedorBinding
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.AppHost

/**
 * J32 from the app's start: a meter sync leaves the trade-up state of its meter in the app's
 * BrameDorRepository (updateBrameDorStatus, the backend stand-in answering the trade-up API and
 * page), and MainActivity opens the trade-up screen when it comes back to the front.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BrameDorTest {
    private val now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    private fun at(days: Long) = now.plusDays(days).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @get:Rule
    val host = AppHost(StateFile(
        tradeUp = BrameDorApiResponse(true, listOf(
            BrameDorDevice("SN-LATER", at(300), at(-65)),
            BrameDorDevice("SN-NEAR", at(65), at(-300)),
            BrameDorDevice("SN-GONE", at(-1), at(-366)),
        )),
        tradeUpPage = "<form id=\"trade-in-program-form\"></form>",
    ))

    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun mainScreen() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.idle()
    }

    /** The screen shown once a sync of the meter [name] with [serial] ended and the main screen is back. */
    private fun afterSync(name: String, serial: String): Fragment {
        val region = runBlocking { main.get().viewModel.remoteConfig.getRegion() }
        runBlocking { host.component.sessionManagerProvider.get().updateBrameDorStatus(name, serial, region.locations.apiService, region.code) }
        main.pause().resume()
        host.idle()
        return host.screen(main.get())
    }

    private fun notice(name: String, serial: String) = (afterSync(name, serial) as BrameDorFragment).requireBinding() as FragmentBramedorBinding

    @Test
    fun aMeterNotOnTheListIsOfferedTheTradeUpAndLearnMoreOpensItsPage() {
        val offer = notice("KETO-MOJO", "SN-NEW")
        assertEquals("Free meter upgrade", offer.titleText.text.toString())
        offer.learnMoreButton.performClick()
        host.idle()
        assertEquals("https://www.vendor.example/trade-up/classic", shadowOf(main.get()).nextStartedActivity.dataString)
        assertTrue(host.screen(main.get()) is ReadingsFragment)
        // Back on the main screen again, nothing is left to show.
        main.pause().resume()
        host.idle()
        assertTrue(host.screen(main.get()) is ReadingsFragment)
    }

    @Test
    fun inTheEuTheOfferNamesTheGkiMeterAndTradingUpOpensTheEuPage() {
        main.get().viewModel.remoteConfig.sharedPreferences.edit().putString("region_code", "EU").commit()
        val offer = notice("KETO-MOJO", "SN-NEW")
        assertEquals("Your meter can be upgraded to the new GKI meter for free.", offer.descriptionText.text.toString())
        offer.brameDorNowButton.performClick()
        assertEquals("https://eu.vendor.example/trade-up/classic", shadowOf(main.get()).nextStartedActivity.dataString)
    }

    @Test
    fun eachTradeUpStatusShowsItsNotice() {
        // An expired trade-up leaves no meter state, so the screen does not open.
        assertTrue(afterSync("KETO-MOJO", "SN-GONE") is ReadingsFragment)

        val blocked = notice("KETO-MOJO", "SN-LATER")
        val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(now.plusDays(300).atZoneSameInstant(ZoneId.systemDefault()))
        assertEquals("Your old meter will be blocked", blocked.titleText.text.toString())
        assertEquals("From $date this meter can no longer be synced. Please use your GK+ meter.", blocked.descriptionText.text.toString())
        blocked.detailsButton.performClick()
        host.idle()
        assertTrue(host.screen(main.get()) is ReadingsFragment)

        // Past the midpoint between trade-up and expiry the old meter is to be recycled.
        val recycle = notice("BKT-1", "SN-NEAR")
        assertEquals("Recycle your old ketone meter", recycle.titleText.text.toString())
        assertEquals(listOf(false, false, true), listOf(recycle.brameDorNowButton, recycle.learnMoreButton, recycle.contactSupportButton).map { it.isShown })
        recycle.contactSupportButton.performClick()
        host.idle()
        assertTrue(host.screen(main.get()).childFragmentManager.findFragmentByTag(HelpCenterFragment::class.java.name)!!.isAdded)
    }
}
