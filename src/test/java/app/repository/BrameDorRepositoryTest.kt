/*
 * Each test writes trade-up rows, an enabled flag and a form page into a temporary state file,
 * starts a local backend from it and builds the repository against that URL. The tests then check
 * the status pair from updateBrameDorStatus, the repository's currentMeterState, the Room row for
 * a serial and the preference keys it keeps. Stored rows are read with deleteByRemoteId, which
 * returns the rows it removes, so each read also clears the row. All times are offsets from one
 * truncated `now`, so the expected ISO strings are built the same way as the served ones. The
 * database and every started backend are closed after each test.
 */
package app.repository

import androidx.room.Room
import app.network.di.ConverterFactoryProvider
import app.network.tradein.BrameDorApi
import app.network.tradein.BrameDorRepository as BrameDorClient
import app.readings.model.BrameDorStatus
import app.readings.model.GlucoseUnit
import app.readings.model.LocationDomainModel
import app.readings.model.MeterType2
import app.readings.model.Region
import app.readings.model.RegionPropertiesDomainModel
import app.tags.ErrorListener
import backend.Backend
import backend.StateFile
import com.brarovan.mmh.network.tradein.model.BrameDorApiResponse
import com.brarovan.mmh.network.tradein.model.BrameDorDevice
import java.io.File
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import network.di.NetworkModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * J32 through BrameDorRepository as AppComponent builds it (branches 65 to 68): the trade-up API
 * and the form page of the backend stand-in, the BrameDorEntity table in Room, preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrameDorRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Truncated to whole seconds, so at() produces strings with no fractional seconds that can be
     * compared directly with the stored expiry.
     */
    private val now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
    /**
     * Every backend started by a test is kept here so close() can stop it.
     */
    private val backends = ArrayList<Backend>()
    private val database = openDatabase(context, "bramedor.db")
    private val prefs = context.getSharedPreferences("bramedor", 0)
    /**
     * Collects any exception the repository hands to its error listener.
     */
    private val reported = ArrayList<Exception>()

    @After
    fun close() {
        database.close()
        backends.forEach { it.stop() }
    }

    /**
     * Formats now plus the offset as ISO_OFFSET_DATE_TIME in UTC; for example, Duration.ofDays(65)
     * gives the instant 65 days ahead with a Z offset.
     */
    private fun at(offset: Duration) = now.plus(offset).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * BrameDorDevice takes the expiry before the trade-up time, the reverse of this helper's
     * parameter order.
     */
    private fun device(serial: String, tradedUp: Duration, expires: Duration) = BrameDorDevice(serial, at(expires), at(tradedUp))

    /** A backend holding these trade-up rows; its URL ends with a slash, as the region URLs do. */
    private fun backend(enabled: Boolean, vararg devices: BrameDorDevice, page: String? = FORM): String {
        val file = File.createTempFile("trade-up", ".json").apply { deleteOnExit() }
        file.writeText(Json.encodeToString(StateFile.serializer(), StateFile(tradeUp = BrameDorApiResponse(enabled, devices.toList()), tradeUpPage = page)))
        // Returns the started backend's URL and registers the backend for shutdown.
        return Backend(file.path).also { backends.add(it) }.start()
    }

    /**
     * The trade-up API and the client for the form page both use the same cloud URL, so one
     * backend serves both.
     */
    private fun repository(cloudUrl: String) = BrameDorRepository(
        Retrofit.Builder().baseUrl(cloudUrl).addConverterFactory(ConverterFactoryProvider.create(NetworkModule()))
            .client(OkHttpClient()).build().create(BrameDorApi::class.java),
        database.readingInsertDao(),
        prefs,
        BrameDorClient(OkHttpClient(), cloudUrl),
        object : ErrorListener {
            override fun onError(exception: Exception) {
                reported.add(exception)
            }
        },
    )

    /**
     * Both service locations point at the same URL. The code "US" matches the region code used
     * when saving serials.
     */
    private fun region(url: String) = Region("United States", "US", GlucoseUnit.MGDL, LocationDomainModel(url, url), RegionPropertiesDomainModel("mmh-android"))

    /**
     * The meter state's expiration date is expected as a short localized date in the device's time
     * zone.
     */
    private fun shortDate(duration: Duration) =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(now.plus(duration).atZoneSameInstant(ZoneId.systemDefault()))

    @Test
    fun theStartupRefreshStoresTheTradeUpAndTheMeterGetsItsOffer() = runBlocking {
        // Traded up 300 days ago and expiring in 65, a 365-day span whose halfway point falls
        // about 182 days before the expiry, so 65 days left is well inside the near-expiry window.
        val url = backend(true, device("SN-1", Duration.ofDays(-300), Duration.ofDays(65)))
        val repository = repository(url)
        // The sync keeps the meter's serial for its region; the startup refresh then fetches it.
        repository.saveBrameDorSerials(arrayListOf("US"), "SN-1")
        // Fetches the saved serials for the given regions and writes the returned trade-up rows
        // into Room.
        repository.downloadBrameDorIfNeeded(listOf(region(url)), ZonedDateTime.now())

        // The expiry stored in Room is the exact string the backend served.
        assertEquals(at(Duration.ofDays(65)), database.readingInsertDao().deleteByRemoteId("SN-1").single().expires)
        val result = repository.updateBrameDorStatus("Keto-Mojo", "SN-1", url, "US")
        // The second value true means the meter is offered.
        assertEquals(BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE to true, result)
        val state = repository.currentMeterState!!
        assertEquals(MeterType2.KETO_MOJO, state.meterType)
        assertEquals(BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE, state.brameDorStatus)
        assertEquals(shortDate(Duration.ofDays(65)), state.expirationDate)
    }

    @Test
    fun theNearExpirationWindowOpensHalfwayAndTheExpiryEndsTheTradeUp() = runBlocking {
        val hour = Duration.ofHours(1)
        val url = backend(
            true,
            // 366 days from trade-up to expiry: the window opens 183 days before the expiry.
            device("SN-BEFORE", Duration.ofDays(-183).plus(hour), Duration.ofDays(183).plus(hour)),
            device("SN-AFTER", Duration.ofDays(-183).minus(hour), Duration.ofDays(183).minus(hour)),
            device("SN-LAST", Duration.ofDays(-365), hour),
            device("SN-GONE", Duration.ofDays(-365), hour.negated()),
        )
        val repository = repository(url)
        suspend fun status(name: String, serial: String) = repository.updateBrameDorStatus(name, serial, url, "US").first

        // 183 days plus an hour remain of a 366-day span, just before the halfway point, so the
        // reminder window is still closed.
        assertEquals(BrameDorStatus.TRADED_UP_NOT_EXPIRED, status("TAIDOC TD-4279", "SN-BEFORE"))
        // An hour past halfway, so the window has opened.
        assertEquals(BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE, status("TAIDOC TD-4279", "SN-AFTER"))
        // A FORA 6 meter is never reminded before its expiry.
        assertEquals(BrameDorStatus.TRADED_UP_NOT_EXPIRED, status("FORA 6 CONNECT", "SN-AFTER"))
        // An hour before expiry is still near expiry, and the BKT-1 name gives the BKT meter type
        // checked next.
        assertEquals(BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE, status("BKT-1", "SN-LAST"))
        assertEquals(MeterType2.BKT, repository.currentMeterState!!.meterType)

        // Expired an hour ago, so the status is expired with no offer. The repository also clears
        // its shown state and the meter-type preference stored for that serial.
        assertEquals(BrameDorStatus.TRADED_UP_EXPIRED to false, repository.updateBrameDorStatus("BKT-1", "SN-GONE", url, "US"))
        assertNull(repository.currentMeterState)
        assertNull(prefs.getString("brameDorMeterTypeForSerial_SN-GONE", null))
    }

    @Test
    fun aMeterNotOnTheListIsOfferedOnlyWhileTheProgrammeAndItsFormAreOn() = runBlocking {
        // Programme on, form present, no trade-up rows, so every serial comes back as not on the
        // list.
        val open = backend(true)
        val repository = repository(open)
        // A known meter type that is not on the list is offered.
        assertEquals(BrameDorStatus.NOT_ON_LIST to true, repository.updateBrameDorStatus("KETO-MOJO", "SN-2", open, "US"))
        assertEquals(BrameDorStatus.NOT_ON_LIST, repository.currentMeterState!!.brameDorStatus)
        // With no trade-up row there is no expiry date to show.
        assertNull(repository.currentMeterState!!.expirationDate)
        // A device that is no meter of the programme leaves the shown state as it was.
        assertEquals(BrameDorStatus.NOT_ON_LIST to false, repository.updateBrameDorStatus("Other", "SN-3", open, "US"))
        // The meter type from the earlier call is still shown.
        assertEquals(MeterType2.KETO_MOJO, repository.currentMeterState!!.meterType)

        // The programme flag is on, but the served page lacks the form.
        val noForm = backend(true, page = "<html>closed</html>")
        assertEquals(BrameDorStatus.BRAMEDOR_DISABLED to false, repository(noForm).updateBrameDorStatus("KETO-MOJO", "SN-4", noForm, "US"))

        // The programme itself is switched off.
        val off = backend(false)
        val offRepository = repository(off)
        assertEquals(BrameDorStatus.BRAMEDOR_DISABLED to false, offRepository.updateBrameDorStatus("KETO-MOJO", "SN-5", off, "US"))
        // A disabled programme leaves no meter state on a fresh repository.
        assertNull(offRepository.currentMeterState)
    }

    @Test
    fun aSerialIsFetchedAtMostHourlyAndAllSerialsEveryTwoDays() = runBlocking {
        // The first backend serves rows that expired a day ago. The second serves the same serials
        // expiring in 355 days, so the expiry shows which backend was last asked.
        val first = backend(true, device("SN-6", Duration.ofDays(-400), Duration.ofDays(-1)), device("SN-7", Duration.ofDays(-400), Duration.ofDays(-1)))
        val later = backend(true, device("SN-6", Duration.ofDays(-10), Duration.ofDays(355)), device("SN-7", Duration.ofDays(-10), Duration.ofDays(355)))
        val repository = repository(first)

        // The first lookup reaches the backend and stores the expired row.
        assertEquals(BrameDorStatus.TRADED_UP_EXPIRED, repository.updateBrameDorStatus("KETO-MOJO", "SN-6", first, "US").first)
        // Within the hour the stored row decides, whatever the server now says.
        assertEquals(BrameDorStatus.TRADED_UP_EXPIRED, repository.updateBrameDorStatus("KETO-MOJO", "SN-6", later, "US").first)
        // Moves this serial's last single sync 61 minutes back, past the one-hour limit, so the
        // next lookup goes to the backend again and picks up the later row.
        prefs.edit().putString("dateOfLastBrameDorSingleSync_SN-6", ZonedDateTime.now().minusMinutes(61).toString()).apply()
        assertEquals(BrameDorStatus.TRADED_UP_NOT_EXPIRED, repository.updateBrameDorStatus("KETO-MOJO", "SN-6", later, "US").first)

        // SN-7 is saved for the US region, so the regional download fetches it.
        repository.saveBrameDorSerials(arrayListOf("US"), "SN-7")
        val start = ZonedDateTime.now()
        suspend fun expires() = database.readingInsertDao().deleteByRemoteId("SN-7").single().expires
        // The first download at the start time stores the row that expired a day ago.
        repository.downloadBrameDorIfNeeded(listOf(region(first)), start)
        assertEquals(at(Duration.ofDays(-1)), expires())
        // 47 hours later is still inside the two-day interval, so nothing is fetched and the old
        // expiry stays.
        repository.downloadBrameDorIfNeeded(listOf(region(later)), start.plusHours(47))
        assertEquals(at(Duration.ofDays(-1)), expires())
        // At 49 hours the 48-hour interval has passed, so the second backend is asked and its
        // 355-day expiry is stored.
        repository.downloadBrameDorIfNeeded(listOf(region(later)), start.plusHours(49))
        assertEquals(at(Duration.ofDays(355)), expires())
    }

    private companion object {
        /**
         * The default page served by backend(), containing the form id that the form-page check
         * looks for.
         */
        const val FORM = "<form id=\"trade-in-program-form\"></form>"
    }
}
