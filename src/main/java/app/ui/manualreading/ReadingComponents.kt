/*
 * Compose UI for picking tags: a coloured title card with an optional close icon, and a modal
 * dialog that lists `availableTags` with checkboxes. The dialog keeps its own working selection in
 * remembered state, seeded from `selectedTags`. Row clicks and checkbox changes both go through
 * one `onToggle`, which adds or removes the trimmed tag. Nothing reaches the caller until Save
 * passes the working `TagList` to `onDataSaveClick`; Cancel and the close icon call
 * `onDismissClick`. Colours switch on the system dark theme setting.
 */
package app.ui.manualreading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme as isNightMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.tags.TagList
import com.mymojohealth.app.R

/**
 * Title card with white text. When `onClose` is null, no close icon is drawn and the card has no
 * clickable area.
 */
@Composable
fun TitleWithCloseButton(
    text: String,
    onClose: (() -> Unit)? = null,
) {
    // Background follows the system dark theme: a gray tile colour at night, the primary colour by
    // day.
    Card(
        shape = MaterialTheme.shapes.medium,
        backgroundColor = if (isNightMode()) colorResource(id = R.color.tile_gray_text_color) else colorResource(
            id = R.color.color_primary
        )
    )
    {

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
        )
        {

            Text(
                text = text,
                modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_small)),
                color = colorResource(id = R.color.white),
            )

            // The close box exists only when a callback is supplied; the callback itself is the
            // click handler.
            onClose?.let {

                Box(
                    modifier = Modifier
                        .height(32.dp)
                        .clickable(onClick = it),
                    contentAlignment = Alignment.Center
                )
                {
                    // `Color.Unspecified` keeps the drawable's own colours instead of tinting it.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_close_small),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }

}


/**
 * Modal tag picker. Edits stay local until Save, so dismissing or cancelling leaves the caller's
 * selection untouched.
 */
@Composable
fun TagSelectionDialog(
    selectedTags: TagList,
    availableTags: TagList,
    onDataSaveClick: (TagList) -> Unit,
    onDismissClick: () -> Unit,
) {

    // `remember` has no key, so `selectedTags` is read only on first composition; a new value
    // passed while the dialog stays composed does not reset the working selection.
    val tagsSelected = remember {
        mutableStateOf(selectedTags)
    }

    // Tapping outside or pressing back calls `onDismissClick`, the same as Cancel, and nothing is
    // saved.
    Dialog(
        onDismissRequest = onDismissClick,
        properties = DialogProperties(),
    )
    {

        // Fixed 400dp width; the background follows the system dark theme.
        Card(
            modifier = Modifier.width(400.dp),
            backgroundColor = if (isNightMode()) colorResource(id = R.color.background_night_color) else colorResource(
                id = R.color.modal_background_color
            )
        )
        {

            // Adds or removes the trimmed tag from the current selection
            val onToggle: (String, Boolean) -> Unit = { tag, checked ->
                if (checked) {

                    // Copies the current items into a new list instead of mutating them, then
                    // assigns a fresh `TagList` so the state holder gets a new value.
                    val updated = ArrayList(tagsSelected.value.items).also { list ->
                        list.add(tag.trim())
                    }

                    tagsSelected.value = TagList(updated)

                } else {

                    // `remove` drops only the first element equal to the trimmed tag; e.g. items
                    // `["a", "b"]` with tag `" b"` unchecked become `["a"]`.
                    val updated = ArrayList(tagsSelected.value.items).also { list ->
                        list.remove(tag.trim())
                    }

                    tagsSelected.value = TagList(updated)
                }
            }

            Column {

                // Close icon dismisses without saving.
                TitleWithCloseButton(text = "Your tags:", onClose = onDismissClick)

                Row(
                    Modifier
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                )
                {

                    // Thin vertical divider beside the list, stretched to the row's height.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                    )

                    LazyColumn() {

                        // One row per available tag; the index is used only to decide whether a
                        // divider follows.
                        itemsIndexed(availableTags.items) { index, tag ->

                            val selected = tagsSelected.value.items.contains(tag.trim())

                            // Selected rows get a chip colour at night and blue by day; unselected
                            // rows are transparent at night and white by day.
                            val background = if (isNightMode()) {
                                if (selected) {
                                    colorResource(id = R.color.background_chip_night_color)
                                } else Color.Transparent
                            } else {
                                if (selected) {
                                    colorResource(id = R.color.ketone_blue)
                                } else {
                                    colorResource(id = R.color.white)
                                }
                            }

                            // `TagToggleAction` captures `selected` and sends its opposite, so it
                            // is keyed on `selected` as well. A stale instance would send the
                            // wrong direction; for example, created with `selected = false`, a
                            // click sends `(tag, true)`.
                            val onTagClick = remember(tag, selected) { TagToggleAction(tag, onToggle, selected) }

                            // The whole row is clickable, so tapping the label toggles the same
                            // way as the checkbox.
                            Row(
                                modifier = Modifier
                                    .background(background, RectangleShape)
                                    .clickable(onClick = onTagClick)
                                    .padding(dimensionResource(id = R.dimen.spacing_normal)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // Keyed on `tag` only, because the checkbox hands over the
                                // requested checked value itself and the lambda does not depend on
                                // `selected`.
                                val onCheckedChange = remember(tag) { TagToggleLambda(tag, onToggle) }

                                // The checked state comes from the working selection, so it
                                // updates only after `onToggle` changes `tagsSelected`.
                                Checkbox(
                                    checked = selected,
                                    onCheckedChange = onCheckedChange,
                                    colors = if (isNightMode()) {
                                        CheckboxDefaults.colors(
                                            checkedColor = colorResource(id = R.color.ketone_night)
                                        )
                                    } else {
                                        CheckboxDefaults.colors(
                                            checkedColor = colorResource(id = R.color.color_primary)
                                        )
                                    }
                                )

                                // The label shows the tag untrimmed, while the selection check
                                // compares the trimmed form.
                                Text(
                                    text = tag,
                                    modifier = Modifier.fillMaxWidth(),
                                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                                )
                            }

                            // Dividers go between rows only, none after the last; an empty list
                            // emits no rows at all.
                            if (index != availableTags.items.lastIndex) {
                                Divider()
                            }
                        }
                    }
                }

                // Action buttons aligned to the end.
                Row(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_small)),
                    horizontalArrangement = Arrangement.End,
                ) {

                    // Cancel discards the working selection by only calling `onDismissClick`.
                    TextButton(
                        onClick = { onDismissClick() }
                    ) {
                        Text(
                            text = "Cancel",
                            style = FontStyles.bodyRegular,
                            color = if (isNightMode()) {
                                colorResource(id = R.color.ketone_night)
                            } else {
                                colorResource(id = R.color.color_primary)
                            },
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_small))
                        )
                    }

                    // Save hands over the working selection as it stands, with trimmed tags;
                    // closing the dialog is left to the callback.
                    TextButton(
                        onClick = { onDataSaveClick(tagsSelected.value) }
                    ) {
                        Text(
                            text = "Save",
                            style = FontStyles.bodyRegular,
                            color = if (isNightMode()) {
                                colorResource(id = R.color.ketone_night)
                            } else {
                                colorResource(id = R.color.color_primary)
                            },
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_small))
                        )
                    }
                }
            }
        }
    }
}
