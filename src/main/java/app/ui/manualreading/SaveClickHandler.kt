/*
 * A click callback that passes the tag list held in state at click time to the save callback.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.tags.TagList

internal class SaveClickHandler(
    private val readingState: MutableState<TagList>,
    private val onSave: (TagList) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSave(readingState.value)
    }
}
