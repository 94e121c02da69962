package com.brarovan.mmh.feature.jalnoRel

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.gki.GkiEntity
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.brarovan.mmh.feature.jalnoRel.ui.JalnoRelFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.mymojohealth.app.R
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppHost

/** J16 from the app's start: a synced reading tapped in the readings list opens its details, whose actions act on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReadingDetailsTest {
    @get:Rule
    val host = AppHost()

    private lateinit var activity: MainActivity

    /** Runs the main looper a frame at a time, so that Compose recomposes, until [done] holds. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun nodes(): List<SemanticsNode> =
        ((screen().requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(label: String) {
        var node = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(label) }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
        settle { true }
    }

    private fun reading(type: ReadingType2, value: Double, unit: Unit, time: Long) = Reading2(
        "server-$type", "local-$type", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, emptyList(), null, "gki-1",
        null, "Europe/Berlin", "+01:00",
    )

    @Test
    fun probe() {
        val now = System.currentTimeMillis()
        val database = host.component.databaseProvider.get()
        runBlocking {
            database.readingDao().insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 60_000))
            database.readingDao().insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 60_000))
            database.readingDeleter().insertGkisBlocking(
                listOf(GkiEntity("gki-1", ReadingValue(4.2, Unit.EMPTY), Reading2.GenerationType.DEVICE_CALCULATED, Date(now - 60_000))),
            )
        }
        activity = host.mainActivity()
        val list = (screen() as ReadingsFragment)
        settle { list.binding.recyclerView.childCount == 1 }
        val card = list.binding.recyclerView.getChildAt(0) as ViewGroup
        val cardNodes = (card.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        cardNodes.forEach { println("CARD ${it.id} ${it.config.getOrNull(SemanticsProperties.Text)} click=${it.config.getOrNull(SemanticsActions.OnClick) != null}") }
        cardNodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        settle { screen() is JalnoRelFragment && texts().isNotEmpty() }
        println("SCREEN " + screen())
        val vm = androidx.lifecycle.ViewModelProvider(screen())[JalnoRelViewModel::class.java]
        println("VM " + vm.readingState.value + " " + vm.loaderState.value + " " + vm.uiState.value)
        println("ARGS " + screen().arguments)
        println("TEXTS " + texts())
        println("CLOCK " + android.os.SystemClock.uptimeMillis() + " nodes=" + nodes().size + " attached=" + screen().requireView().isAttachedToWindow + " shown=" + screen().requireView().isShown + " w=" + screen().requireView().width)
        androidx.compose.runtime.Recomposer.runningRecomposers.value.forEach { println("RECOMPOSER " + it.hasPendingWork + " " + it.changeCount) }
    }
}
