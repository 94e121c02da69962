package app.ui.manualreading

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.tags.TagList

class ReadingListContent(
    val items: TagList,
    val listState: MutableState<TagList>,
    val onItemClick: (String, Boolean) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(
        scope: LazyListScope,
    ) {
        // Snapshot the tags once so the item count, the content type and every item read the same
        // list.
        val list = items.toList()
        scope.items(
            list.size,
            contentType = IndexedListLambda(list),
            itemContent = TagChipItemLambda(list = list, items = items, listState = listState, onItemClick = onItemClick),
        )
    }
}
