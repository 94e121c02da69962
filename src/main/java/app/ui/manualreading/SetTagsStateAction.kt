/*
 * Writes the given tag list into a Compose state, which recomposes its readers.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.tags.TagList

class SetTagsStateAction(private val state: MutableState<TagList>) : (TagList) -> Unit {
    override fun invoke(it: TagList) {
        state.value = it
    }
}
