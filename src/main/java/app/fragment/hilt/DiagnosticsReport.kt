/*
 * Writes a plain-text debug report into the app's files directory: build and device details, then
 * reading data from the readings repository. generateDebugFile opens one writer, adds the text
 * from buildDeviceInfo and hands the same writer to writeReadings, so the sections always appear
 * in that order.
 */
package app.fragment.hilt

import android.content.Context
import android.os.Build
import app.bravemex.BraveMexManager
import app.repository.DeviceRepository
import app.repository.ReadingsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileWriter
import javax.inject.Inject

class DiagnosticsReport @Inject constructor(
    private val readingsRepository: ReadingsRepository,
    private val diagnosticsRepository: DeviceRepository,
    private val braveMexManager: BraveMexManager,
    @param:ApplicationContext private val context: Context
) {

    /**
     * Appends the reading count, then the non-GKI readings and the GKI relations, each passed with
     * let to its own writer object and preceded by a header line.
     */
    private suspend fun writeReadings(w: FileWriter) {
        val allReadings = readingsRepository.getAllReadings()
        w.append("\nNumber of readings: " + allReadings.count)
        w.append("\nNon-GKI readings:\n")
        allReadings.nonGkiReadings.let(ReadingsWriter(w))
        w.append("\nGKI relations:\n")
        allReadings.gkiRelation.let(GkiRelationsWriter(w))
        w.append("\nEnd of readings data")
    }

    /**
     * Writes the device information and then every reading to the debug data file, which it
     * replaces, and returns that file.
     */
    suspend fun generateDebugFile(): File {
        val file = File(context.filesDir, "debug_data.txt")
        // use closes the writer even if a repository call throws, which leaves a partly written
        // file behind.
        FileWriter(file).use { w ->
            w.append(buildDeviceInfo())
            writeReadings(w)
        }
        return file
    }

    /**
     * Builds four lines: app version, manufacturer and model, Android release, and the stored
     * BraveMex session URL.
     */
    private fun buildDeviceInfo(): String {
        val device = "Device: " + Build.MANUFACTURER + " " + Build.MODEL
        val osInfo = "Android version: " + Build.VERSION.RELEASE
        // With no stored session URL this line reads "Latest BraveMex session: null".
        val braveMexUrl = "Latest BraveMex session: " +
            braveMexManager.preferences.getString("mmh-braveMex-latest-session-url", null)

        // The text ends with a newline, and writeReadings starts with one, so a blank line
        // separates the two parts.
        return "App version: 1.10.0\n$device\n$osInfo\n$braveMexUrl\n"
    }
}
