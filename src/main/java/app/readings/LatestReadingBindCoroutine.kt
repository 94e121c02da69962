/*
 * Loads the reading's note from the adapter and publishes it to Compose state, writing an empty
 * string when the note is null.
 */
package app.readings

import androidx.compose.runtime.MutableState
import com.brarovan.mmh.domain.model.ReadingModel

suspend fun loadLatestNote(adapter: ReadingAdapter, item: ReadingModel, outputState: MutableState<String>) {
    val note = adapter.loadNote(item)
    outputState.value = note ?: ""
}
