/*
 * Updates the tag-list state when a tag checkbox changes. Checking adds the tag through withTag,
 * and unchecking builds a fresh TagList without the tag's parts.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.tags.TagList

internal class TagToggleHandler(
    private val tagsState: MutableState<TagList>,
) : (String, Boolean) -> Unit {
    override fun invoke(tagValue: String, checked: Boolean) {
        val currentTags = tagsState.value
        tagsState.value = if (checked) {
            currentTags.withTag(tagValue)
        } else {
            // Drops every comma-separated part of the tag from the current list
            val nextItems = TagList.normalize(
                currentTags.items.minus(
                    TagList.normalize(tagValue.split(",")).toSet(),
                ),
            )
            // The result goes into a new TagList, and minus leaves the old list's items as they
            // were.
            TagList().also { it.items = nextItems }
        }
    }
}
