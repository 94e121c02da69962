package app.ui.manualreading

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.tags.TagList

/**
 * The row of the tag at an index of list: checked while the selection in listState holds it;
 * toggling reports the tag and its new state to onItemClick.
 */
fun TagChipItemLambda(
    list: List<String>,
    items: TagList,
    listState: MutableState<TagList>,
    onItemClick: (String, Boolean) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tag = list[index]
    val checked = listState.value.contains(tag)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = TagToggleLambda(tag, onItemClick))
        Text(tag)
    }
}
