/*
 * Renders a labelled tile: a semibold title above a rounded, tinted box that holds the body text,
 * both in the Inter font at 14sp. Callers supply the colors, and the alignment positions both
 * children within the column.
 */
package app.ui.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.interFontFamily

import com.mymojohealth.app.R

// ---------------------------------------------------------------------------
// Tile: Info Card
// ---------------------------------------------------------------------------
@Composable
fun ShowInfoCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    title: String?,
    titleColor: Color = colorResource(id = R.color.dark_gray),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    contentText: String,
    contentColor: Color
) {
    // The caller's modifier sizes and places the whole column, not only the inner box.
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        // A null title still renders an empty Text, so the box stays below a blank title line.
        Text(
            text = title ?: "",
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = interFontFamily,
            color = titleColor
        )
        // Modifier order matters: the first padding adds 4dp of space outside the background, and
        // the second adds 8dp inside it, between the rounded edge and the text.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
                .padding(8.dp)
        ) {
            Text(
                contentText,
                fontFamily = interFontFamily,
                color = contentColor,
                fontSize = 14.sp
            )
        }
    }
}
