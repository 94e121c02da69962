package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.tags.TagList

class ReadingListContent(
    val items: TagList,
    val listState: MutableState<TagList?>,
    val onItemClick: (String, Boolean) -> Unit,
) : (e0.g0_2) -> Unit {

    override fun invoke(
        scope: e0.g0_2,
    ) {
        // Snapshot the tags once so the item count, the key and every item lambda read the same
        // list.
        val list = items.toList()
        scope.b(
            list.size,
            ReadingItemKey(list),
            x0.a_2(
                -1091073711,
                TagChipItemLambda(list = list, items = items, listState = listState, onItemClick = onItemClick),
                true,
            ),
        )
    }
}
