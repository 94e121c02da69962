/*
 * Lays out the tags panel as a title row whose close-style button is wired to onAddTag, a
 * scrolling tag list that fills the remaining height, and a save button. All parts share one
 * tagsState: the list's toggle handler edits it, and the save handler reads it only when clicked.
 * As a result, the saved list includes every toggle made in the panel.
 */
package app.ui.manualreading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R
import app.compose.SmallCloseButton
import app.compose.TextActionButton
import app.tags.TagList

@Composable
internal fun TagsSectionContent(
    onSave: (TagList) -> Unit,
    onAddTag: () -> Unit,
    tagsState: MutableState<TagList>,
    tags: TagList,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.spacing_normal))
            .padding(top = dimensionResource(R.dimen.spacing_normal))
            .padding(bottom = dimensionResource(R.dimen.spacing_small))
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.title_tags),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            SmallCloseButton(onClick = onAddTag)
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_big)))
        // Remembered without keys, so the handler keeps the tagsState from the first composition
        // even if a different state object is passed later.
        val onTagToggle = remember { TagToggleHandler(tagsState) }
        // weight(1f) gives the list the height left after the title row and the save button;
        // ReadingListContent builds the items from tags, tagsState and the toggle handler.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .clip(MaterialTheme.shapes.medium),
            content = ReadingListContent(tags, tagsState, onTagToggle),
        )
        // SaveClickHandler is rebuilt only when onSave changes, and because it reads tagsState at
        // click time it still saves the latest toggles.
        TextActionButton(
            text = stringResource(R.string.save),
            onClick = remember(onSave) { SaveClickHandler(tagsState, onSave) },
            modifier = Modifier.align(Alignment.End),
        )
    }
}
