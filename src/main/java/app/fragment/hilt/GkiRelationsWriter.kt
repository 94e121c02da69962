/*
 * Encodes a list of GkiRelationSerializable items as one JSON array and appends it to the wrapped
 * file writer, returning that writer for chaining.
 */
package app.fragment.hilt

import com.brarovan.mmh.domain.model.GkiRelationSerializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.FileWriter
import java.io.Writer

class GkiRelationsWriter(private val fileWriter: FileWriter) :
    Function1<List<GkiRelationSerializable>, Writer> {
    override fun invoke(data: List<GkiRelationSerializable>): Writer {
        // Each call appends a separate array, so two calls leave two arrays back to back in the
        // file; flushing and closing are left to the caller.
        return fileWriter.append(
            Json.encodeToString(data)
        )
    }
}
