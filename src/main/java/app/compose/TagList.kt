package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.tiles.ShowInfoCard
import com.mymojohealth.app.R

@Composable
fun TagList(
    modifier: Modifier = Modifier,
    tags: List<String>
) {
    // Every tag is composed on each pass; an empty list emits nothing.
    tags.forEachIndexed { index, tag ->
        // Only the first card carries the "TAGS" header
        ShowInfoCard(
            modifier,
            colorResource(R.color.tile_gray),
            if (index == 0) "TAGS" else null,
            contentText = tag,
            contentColor = colorResource(R.color.tile_gray_text_color)
        )
    }
}
