package card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.mymojohealth.app.R
import glucose.format.GlucoseFormatter
import range2.MinMaxRange

/**
 * The head of a reading card: for a GKI pair, its ratio (GKI or DBR, as the user chose) with the
 * ratio's name; single readings have no summary, their cell shows the value. Highlighted, the ratio
 * is bold.
 */
@Composable
fun ReadingSummary(
    modifier: Modifier,
    reading: ReadingModel,
    glucoseUnit: GlucoseUnit,
    ratioType: RatioType2,
    formatter: GlucoseFormatter,
    highlight: Boolean,
    minMaxValue: MinMaxRange,
    onClick: () -> Unit,
) {
    if (reading !is CombinedReading) return
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            stringResource(
                when (ratioType) {
                    RatioType2.GKI -> R.string.ratio_type_gki
                    RatioType2.DBR -> R.string.ratio_type_dbr
                }
            )
        )
        Text(
            formatter.formatRatio(reading.value, ratioType),
            Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
            fontSize = 28.sp,
            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
