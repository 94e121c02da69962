/*
 * Replaces the tags held in a Compose state with the given list.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.tags.TagList

class ResetTagsStateAction(private val state: MutableState<TagList>) : (TagList) -> Unit {
    override fun invoke(it: TagList) {
        state.value = it
    }
}
