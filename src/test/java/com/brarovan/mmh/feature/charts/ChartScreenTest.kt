package com.brarovan.mmh.feature.charts

import app.repository.openDatabase
import app.repository.readingsRepository
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.bravemex.BraveMexManager
import app.chart.data.ChartStrings
import app.chart.data.ListenerList
import app.chat.api.ChatTokenApi
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatApiKeyAcquirer
import app.chat2.StreamChatHelper
import app.data.ReadingFlowHolder
import app.fragment.hilt.InjectingHost
import app.fragment.hilt.RegionProvider
import app.mapper.ReadingMapper
import app.mapper.ReadingOriginEntityMapper
import app.network.OAuthApi
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.network3.UrlAcquirerImpl
import app.practice.api.PracticeApi
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.repository.DeviceRepository
import app.repository.FilterSelectionsRepository
import app.repository.PracticesRepository
import app.repository.ReadingOriginSources
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import app.ui.font.FontLoader
import app.viewbinding.SessionManager
import auth.ClientIdAcquirerImpl
import auth.OAuthScopeStore
import auth2.AuthStateManager
import backend.Backend
import charts.ChartFragmentInjector
import com.brarovan.mmh.feature.charts.ui.ChartFragment
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import com.mymojohealth.app.R
import dagger.hilt.android.components.FragmentComponent
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mapper.ChatTokenMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * J17: the chart tab as ChartFragment starts it, its view models built as ViewModelFactory builds
 * them (ids 0 and 1) on a Room database, the fragment injected as FragmentInjectorImpl does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class, qualifiers = "w411dp-h800dp")
class ChartScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    private val retrofit = Retrofit.Builder().baseUrl(backend.start()).build()
    private val database = openDatabase(context, "charts.db")
    private val prefs = context.getSharedPreferences("charts", 0)
    private val practices = PracticesRepository(retrofit.create(PracticeApi::class.java))
    private val settings = UserDetailsRepository(prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), practices)
    private val regionProvider = RegionProvider(context, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader()))
    private val readingsRepository = readingsRepository(retrofit, database, settings, regionProvider)
    private val sources = ReadingOriginSources(database.readingStore(), ReadingOriginEntityMapper(), database.readingDao())
    private val chatRepository = StreamChatRepository(retrofit.create(ChatTokenApi::class.java), chat.ChatTokenMapper(), prefs)
    private val sessionManager = SessionManager(
        UrlAcquirerImpl(regionProvider),
        AuthStateManager(prefs, Json { ignoreUnknownKeys = true }, retrofit.create(OAuthApi::class.java),
            ClientIdAcquirerImpl(regionProvider), OAuthScopeStore(prefs)),
        readingsRepository, settings, DeviceRepository(database.readingQueryDao(), ReadingMapper(), prefs), chatRepository,
        StreamChatHelper(context, chatRepository, StreamChatApiKeyAcquirer(regionProvider), BraveMexManager(prefs),
            ChatChannelTitleResolver(practices, context)),
    )
    private val chartViewModel = ChartViewModel(readingsRepository, ChartDateHelper(context, settings), settings, regionProvider,
        FilterSelectionsRepository(prefs, sources))
    private val filtersViewModel = ChartFiltersViewModel(ReadingFlowHolder(database.readingFlowProvider()), sources, sessionManager,
        FilterSelectionsRepository(prefs, sources), ListenerList().apply { listeners = ArrayList() })
    private val screens = mutableListOf<String>()

    private val injector = object : FragmentComponent, ChartFragmentInjector {
        override fun injectChartFragment(chartFragment: ChartFragment) {
            chartFragment.analyticsTracker = object : AnalyticsTracker {
                override fun logEvent(eventName: String, params: Map<String, String>) {}
                override fun logScreen(screenName: String) { screens += screenName }
                override fun logEventValue(eventName: String, eventValue: String) {}
            }
            chartFragment.chartValueFormatter = ChartValueFormatter(ChartStrings(context))
        }
    }

    @After
    fun close() {
        database.close()
        backend.stop()
    }

    private fun reading(type: ReadingType2, value: Double, unit: Unit, time: Long) = Reading2(
        null, "local-$type-$value", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, emptyList(), null, null,
        null, "Europe/Berlin", "+01:00",
    )

    /** The chart tab opened in a host that holds both activity-scoped view models. */
    private fun openChart(): ChartFragment {
        val nav = InjectingHost.open(injector, R.id.readingsFragment, R.id.readingsFragment, null) {
            fragment<Fragment>(R.id.readingsFragment)
            fragment<ChartFragment>(R.id.chartFragment)
        }
        val host = nav.context as InjectingHost
        ViewModelProvider(host, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                (if (modelClass == ChartViewModel::class.java) chartViewModel else filtersViewModel) as T
        }).let { it[ChartViewModel::class.java]; it[ChartFiltersViewModel::class.java] }
        nav.navigate(R.id.chartFragment)
        InjectingHost.idle()
        val navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return navHost.childFragmentManager.primaryNavigationFragment as ChartFragment
    }

    /** The texts that the screen composes. */
    private fun texts(view: View): List<String> {
        val root = (view as ViewGroup).getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun readingsInRoomBecomeTheTwoAxesThatTheChartDraws() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = database.readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 3 * 3_600_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 126.0, Unit.MGDL, now - 3_600_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 2 * 3_600_000))
        }
        val fragment = openChart()
        InjectingHost.idleUntil { chartViewModel.state.value is ChartViewModel.ViewState.ChartSeriesState }

        val state = chartViewModel.state.value as ChartViewModel.ViewState.ChartSeriesState
        val glucose = state.leftAxisData.chartData.series.single().points
        val ketones = state.rightAxisData!!.chartData.series.single().points
        assertEquals(listOf(90f, 126f), glucose.map { it.value })
        assertEquals(listOf(1.2f), ketones.map { it.value })
        assertTrue(glucose.first().timestamp < glucose.last().timestamp)

        val texts = texts(fragment.requireView())
        // Two axes: each gets its title above the chart and its legend entry with the unit below.
        assertEquals(listOf("GlucoseBlood", "KetoneBlood", "Glucose mg/dL", "Ketones mmol/L"), texts)
        assertFalse(context.getString(R.string.no_readings_found_info) in texts)
        assertEquals(listOf("Graphs"), screens)
    }
}
