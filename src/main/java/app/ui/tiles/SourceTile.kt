/*
 * Shows a source label as an info card with a localized title, end alignment and fixed light-gray
 * tile and text colors from resources; only the title color can be overridden.
 */
package app.ui.tiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.mymojohealth.app.R

// ---------------------------------------------------------------------------
// Tile: Source
// ---------------------------------------------------------------------------
@Composable
fun ShowSource(
    modifier: Modifier = Modifier,
    source: String,
    titleColor: Color = Color.DarkGray
) {
    // The default title color here is Compose's DarkGray constant, whereas ShowInfoCard's own
    // default reads the dark_gray resource.
    ShowInfoCard(
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.tile_light_gray),
        title = stringResource(id = R.string.source),
        titleColor = titleColor,
        horizontalAlignment = Alignment.End,
        contentText = source,
        contentColor = colorResource(id = R.color.tile_light_gray_text_color)
    )
}
