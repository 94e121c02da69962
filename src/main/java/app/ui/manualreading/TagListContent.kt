/*
 * Composable that draws one chip per tag. Clicking a chip passes the whole list and that tag's
 * text to AddTagAction, which reports the result through onTagsChanged.
 */
package app.ui.manualreading

import androidx.compose.runtime.Composable
import app.compose.ChipButton as TagChip
import app.tags.TagList

class TagListContent(
    private val tags: TagList,
    private val onTagsChanged: (TagList) -> Unit
) {
    @Composable
    operator fun invoke() {
        tags.forEach {
            TagChip(
                text = it,
                onClick = AddTagAction(onTagsChanged, tags, it)
            )
        }
    }
}
