package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.tags.TagList

/**
 * Adds the typed (comma-separated) tags to both lists, empties the text field and hides the
 * keyboard.
 */
fun saveTagsAndClear(
    textState: MutableState<String>,
    keyboard: SoftwareKeyboardController?,
    tags: TagList,
    otherTags: TagList,
    onTagsChange: (TagList) -> Unit,
    onOtherTagsChange: (TagList) -> Unit,
) {
    onTagsChange(tags.withTag(textState.value))
    onOtherTagsChange(otherTags.withTag(textState.value))
    textState.value = ""
    keyboard?.hide()
}
