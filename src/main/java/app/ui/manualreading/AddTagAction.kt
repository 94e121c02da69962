package app.ui.manualreading

import app.tags.TagList

class AddTagAction(
    private val onChange: (TagList) -> Unit,
    private val tags: TagList,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        // The text may hold several comma-separated tags; each distinct one is appended
        val list = tags.items + TagList.normalize(text.split(",")).toSet()
        // A fresh TagList is built so onChange receives a new object instead of a mutated tags.
        val updated = TagList()
        // Normalized again because toSet only drops repeats within the new text, not repeats of
        // tags already in the list.
        updated.items = TagList.normalize(list)
        onChange.invoke(updated)
    }
}
