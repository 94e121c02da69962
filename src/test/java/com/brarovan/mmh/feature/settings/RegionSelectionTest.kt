package com.brarovan.mmh.feature.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fragment.hilt.RegionBottomSheetFragment
import backend.StateFile
import com.brarovan.mmh.network.readings.model.Location
import com.brarovan.mmh.network.readings.model.RegionModel
import com.brarovan.mmh.network.readings.model.RegionProperties
import com.mymojohealth.app.R
import java.net.ServerSocket
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost
import testing.click
import testing.texts

/**
 * J34: the region sheet of Settings' account card lists the backend's regions and the chosen one takes the next
 * request. Both regions are the one stand-in, the second reached as localhost.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RegionSelectionTest {
    /**
     * ServerSocket(0) lets the system choose a free port, and use closes the socket at once. The
     * number is then passed to AppHost and written into every region's URLs.
     */
    private val port = ServerSocket(0).use { it.localPort }

    private fun region(name: String, code: String, host: String) =
        "http://$host:$port/".let { RegionModel(name, code, "mgdl", Location(it, it), RegionProperties("mmh-android")) }

    @get:Rule
    val host = AppHost(StateFile(regions = listOf(region("United States", "US", "127.0.0.1"), region("Europe", "EU", "localhost"), region("QA", "QA", "localhost"))), port)

    @Test
    fun theSheetListsTheRegionsButQaAndTheChosenOneTakesTheNextRequest() {
        val main = host.mainActivity()
        main.binding.settingsButton.performClick()
        host.idle()
        val settings = host.screen(main) as SettingsFragment
        settings.binding.mmhSectionCardView.findViewById<View>(R.id.connectButton).performClick()
        host.idle()
        val sheet = settings.childFragmentManager.findFragmentByTag(RegionBottomSheetFragment::class.java.name)!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.regionList)
        // Waits until the adapter has more than one item and more than one row is laid out, so
        // texts() reads both rows and not just the first.
        host.idleUntil { list.adapter!!.itemCount > 1 && list.childCount > 1 }
        assertEquals(listOf(main.getString(R.string.region_name_us), main.getString(R.string.region_name_eu)), texts(list))

        // publish may be called from OkHttp's own threads, so each add is synchronized on the
        // list.
        val sent = ArrayList<String>()
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(sent) { sent += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        // Logger.getLogger returns the one named logger shared across the JVM, so the handler must
        // not outlive this test.
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        okHttpLog.addHandler(log)
        try {
            click(list, main.getString(R.string.region_name_eu))
            // Waits for the card's region to become EU before comparing it with the stored
            // region_code.
            host.idleUntil { settings.binding.mmhSectionCardView.region?.code == "EU" }
            assertEquals("EU" to "EU", settings.settingsViewModel.scopeRepository.sharedPreferences.getString("region_code", null) to settings.binding.mmhSectionCardView.region?.code)
            runBlocking { settings.settingsViewModel.refreshSettings() }
            // The failure message dumps every collected log line.
            assertTrue(sent.toString(), sent.any { it.startsWith("--> GET http://localhost:$port/api/v1/regions") })
        } finally {
            // Removed in finally so a failed assertion doesn't leave the handler attached for
            // later tests.
            okHttpLog.removeHandler(log)
        }
    }
}
