/*
 * Composes a text label that names a ratio type, with its string and gray shade taken from
 * resources.
 */
package app.ui.manualreading

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.readings.model.RatioType2 as RatioType
import com.mymojohealth.app.R

@Composable
internal fun RatioTypeLabel(
    ratioType: RatioType,
) {
    // This when is an expression with no else, so it must cover every RatioType, and any added
    // type needs a string here.
    val labelText = stringResource(
        when (ratioType) {
            RatioType.DBR -> R.string.ratio_type_dbr
            RatioType.GKI -> R.string.ratio_type_gki
        }
    )
    val colorResId = if (isSystemInDarkTheme()) {
        R.color.input_field_gray
    } else {
        R.color.input_field_dark_gray
    }
    // End padding of spacing_medium separates the label from whatever is laid out after it.
    Text(
        text = labelText,
        modifier = Modifier.padding(end = dimensionResource(R.dimen.spacing_medium)),
        color = colorResource(colorResId),
        fontSize = 16.sp,
    )
}
