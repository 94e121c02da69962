package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.p4_2
import j0.w0_2
import app.tags.TagList

class SubmitTagIfNotBlank(
    private val textState: MutableState<String>,
    private val keyboard: p4_2?,
    private val tags: TagList,
    private val previousTags: TagList,
    private val onAdd: (TagList) -> Unit,
    private val onRemove: (TagList) -> Unit
) : (w0_2) -> Unit {
    /**
     * The argument is ignored. Empty or whitespace-only text saves nothing and leaves the text and
     * keyboard as they are.
     */
    override fun invoke(p1: w0_2) {
        if (!textState.value.isBlank()) {
            saveTagsAndClear(textState, keyboard, tags, previousTags, onAdd, onRemove)
        }
    }
}
