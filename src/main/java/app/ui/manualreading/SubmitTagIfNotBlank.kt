/*
 * Keyboard action handler for the tag input. Text that is empty or only whitespace is ignored;
 * otherwise every held state value and callback goes to saveTagsAndClear. The KeyboardActionScope
 * argument is unused.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardActionScope
import app.tags.TagList

class SubmitTagIfNotBlank(
    private val textState: MutableState<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val tags: TagList,
    private val previousTags: TagList,
    private val onAdd: (TagList) -> Unit,
    private val onRemove: (TagList) -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        if (!textState.value.isBlank()) {
            saveTagsAndClear(textState, keyboard, tags, previousTags, onAdd, onRemove)
        }
    }
}
