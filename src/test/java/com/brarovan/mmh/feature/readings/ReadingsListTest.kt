package com.brarovan.mmh.feature.readings

import app.repository.openDatabase
import app.repository.readingsRepository
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.fragment.hilt.RegionProvider
import app.gki.GkiEntity
import app.mapper.SummaryEntityMapper
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.practice.api.PracticeApi
import app.ranges.RangeProvider
import app.readings.ReadingAdapter
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.repository.PracticesRepository
import app.repository.RangesRepository
import app.repository.SelectedRegionsRepository
import app.repository.UserDetailsRepository
import app.ui.font.FontLoader
import backend.Backend
import com.brarovan.mmh.common.view.UnitTileView
import com.google.android.material.card.MaterialCardView
import com.mymojohealth.app.R
import glucose.format.FormatConfig
import glucose.format.GlucoseFormatter
import java.util.Date
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.ranges.RangesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import units.DimensionUnits

/**
 * J12 below the readings screen, which waits in the excluded list for the shared click
 * dispatchers: the view model and the list adapter, built as AppComponent builds them
 * (createStatsCalculator, branches 33 and 73), on a Room database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2000dp")
class ReadingsListTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    private val retrofit = Retrofit.Builder().baseUrl(backend.start()).build()
    private val database = openDatabase(context, "readings.db")
    private val prefs = context.getSharedPreferences("readings-list", 0)
    private val settings = UserDetailsRepository(
        prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), PracticesRepository(retrofit.create(PracticeApi::class.java)),
    )
    private val regionProvider = RegionProvider(context, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader()))
    private val rangesRepository = RangesRepository(retrofit.create(RangesApi::class.java), database.rangeDao(), DimensionUnits(), SummaryEntityMapper(), prefs)
    private val readingsRepository = readingsRepository(retrofit, database, settings, regionProvider)
    private val viewModel = ReadingsViewModel(readingsRepository, RangeProvider(rangesRepository, settings, regionProvider), rangesRepository)

    @After
    fun close() {
        database.close()
        backend.stop()
    }

    private fun reading(type: ReadingType2, value: Double, unit: Unit, gkiId: String?, time: Long) = Reading2(
        null, "local-$value", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, listOf("fasting"), null, gkiId,
        null, "Europe/Berlin", "+01:00",
    )

    private fun uiState() = runBlocking { withTimeout(10_000) { viewModel.uiState.filterNotNull().first() } }

    @Test
    fun readingsHeldInRoomShowInTheListGroupedAsTheAdapterGroupsThem() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = database.readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 101.0, Unit.MGDL, null, now - 60_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, "gki-1", now - 120_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, "gki-1", now - 120_000))
            database.readingDeleter().insertGkisBlocking(
                listOf(GkiEntity("gki-1", ReadingValue(4.2, Unit.EMPTY), Reading2.GenerationType.GENERATED, Date(now - 120_000))),
            )
            dao.insertReading(reading(ReadingType2.GLUCOSE, 95.0, Unit.MGDL, null, now - 180_000))
        }

        val state = uiState() as ReadingsViewModel.UiState.Success
        val list = show(state)

        // Newest first: the latest reading as the compose card, then the GKI pair's card with its
        // ketone and glucose tiles, then a single reading's card.
        assertEquals(3, list.childCount)
        assertTrue(list.getChildAt(0) is ComposeView)
        val gki = list.getChildAt(1) as MaterialCardView
        assertEquals("GKI 4.2", gki.findViewById<UnitTileView>(R.id.gkiTileView).valueText)
        assertEquals("1.2 mmol/L", gki.findViewById<UnitTileView>(R.id.ketonesUnitTileView).valueText)
        assertEquals("90 mg/dL", gki.findViewById<UnitTileView>(R.id.glucoseUnitTileView).valueText)
        assertEquals("95 mg/dL", list.getChildAt(2).findViewById<UnitTileView>(R.id.unitTileView).valueText)
    }

    @Test
    fun anEmptyDatabaseShowsTheEmptyState() {
        assertEquals(ReadingsViewModel.UiState.Empty, uiState())
    }

    /** The adapter in a list on screen, as ReadingsViewSetup sets it up. */
    private fun show(state: ReadingsViewModel.UiState.Success): RecyclerView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adapter = ReadingAdapter(
            activity, GlucoseFormatter(FormatConfig.Factory.create(activity)), {}, { _, _ -> }, { _, _ -> },
            viewModel::provideValueDescription, viewModel::provideMinMaxValue, { activity.lifecycleScope }, { false },
        )
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        adapter.submitReadings(state.readings, null)
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }
}
