/*
 * Draws a labelled, outlined row of equal-width toggle cells, one per ChannelListHolder value, and
 * highlights each holder whose sampleTypes list contains selectedSampleType. Tapping a cell runs a
 * SampleTypeClickHandler, which passes that holder to onSampleTypeSelected only when the toggle
 * turns on. The highlight moves only after the caller supplies a new selectedSampleType.
 */
package app.ui.manualreading

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Label
import app.readings.model.SampleType2
import com.mymojohealth.app.R

/**
 * SampleTypePickerScreen: Present a Material-styled chip picker for selecting between different
 * [ChannelListHolder] instances.
 */
@Composable
fun SampleTypeChips(
    selectedSampleType: SampleType2,
    onSampleTypeSelected: (ChannelListHolder) -> Unit
) {
    Label(stringResource(R.string.testing_method))
    val chipOutline = BorderStroke(1.dp, colorResource(R.color.color_primary))
    // In dark theme the chip background is the black colour resource rather than the theme's
    // surface colour.
    val chipSurface = if (isSystemInDarkTheme()) {
        colorResource(R.color.black)
    } else {
        MaterialTheme.colors.surface
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = chipSurface,
        border = chipOutline
    ) {
        // The minimum intrinsic height gives the fillMaxHeight dividers a bounded height that
        // matches the tallest cell.
        Row(Modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Max)) {
            ChannelListHolder.values().forEachIndexed { index, sampleType ->
                val isSelected = sampleType.sampleTypes.contains(selectedSampleType)
                // A selected cell is tinted with the primary colour at 8% alpha, and unselected
                // cells stay transparent.
                val background = if (isSelected) {
                    colorResource(R.color.color_primary).copy(alpha = 0.08f)
                } else {
                    Color.Transparent
                }
                val textColor = if (isSelected) {
                    colorResource(R.color.color_primary)
                } else {
                    // Unselected labels use the onSurface colour at 60% alpha, so they read as
                    // muted next to the primary-coloured selection.
                    MaterialTheme.colors.onSurface.copy(alpha = 0.60f)
                }

                // Add a divider between items
                if (index != 0) {
                    // With the three holders, a divider is drawn before cells 1 and 2, which gives
                    // two 1dp lines and none at the outer edges.
                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp),
                        color = colorResource(R.color.color_primary)
                    )
                }

                // Each cell takes weight 1f, so the cells share the row width equally. Because the
                // toggle value is isSelected, tapping an already selected cell reports false and
                // the handler ignores it.
                Box(
                    modifier = Modifier.weight(1f)
                        .background(background, RectangleShape)
                        .toggleable(
                            value = isSelected,
                            onValueChange = remember(onSampleTypeSelected, sampleType) {
                                // Keying remember on the callback and the holder keeps the same
                                // handler across recompositions until either of them changes.
                                SampleTypeClickHandler(onSampleTypeSelected, sampleType)
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The font size reuses the numeric value of the small text dimension resource
                    // as sp.
                    Text(
                        stringResource(sampleType.labelRes), Modifier.padding(
                            horizontal = dimensionResource(R.dimen.spacing_normal),
                            vertical = dimensionResource(R.dimen.spacing_medium)
                        ), color = textColor, fontSize = dimensionResource(R.dimen.text_size_small)
                                .value.sp
                    )
                }
            }
        }
    }
}
