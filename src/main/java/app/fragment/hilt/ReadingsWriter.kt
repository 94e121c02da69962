/*
 * Encodes a list of readings as one JSON array and appends it to the wrapped file writer,
 * returning that writer; flushing and closing stay with the caller.
 */
package app.fragment.hilt

import com.brarovan.mmh.network.readings.model.Reading
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.FileWriter
import java.io.Writer

class ReadingsWriter(private val fileWriter: FileWriter) :
    Function1<List<Reading>, Writer> {
    override fun invoke(list: List<Reading>): Writer {
        return fileWriter.append(
            Json.encodeToString(list)
        )
    }
}
