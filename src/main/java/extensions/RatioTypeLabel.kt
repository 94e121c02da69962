package extensions

import android.content.Context
import app.readings.model.RatioType2
import app.readings.model.ReadingKind
import app.readings.model.SampleType2
import com.brarovan.mmh.domain.model.ReadingType2
import com.mymojohealth.app.R

/**
 * The name of a reading type as the charts show it; the glucose ketone ratio is named after
 * [ratioType] (GKI or DBR).
 */
fun ReadingType2.ratioTypeLabel(context: Context, ratioType: RatioType2): String = when (analyte) {
    ReadingKind.GLUCOSE -> context.getString(R.string.glucose)
    ReadingKind.KETONE -> when (sampleType) {
        SampleType2.URINE -> context.getString(R.string.ketones_urine)
        SampleType2.BREATH_ACE -> context.getString(R.string.breath_ketones) + " (" + context.getString(R.string.unit_ace) + ")"
        SampleType2.BREATH_PPM -> context.getString(R.string.breath_ketones) + " (" + context.getString(R.string.unit_ppm) + ")"
        else -> context.getString(R.string.ketones)
    }
    else -> when (ratioType) {
        RatioType2.GKI -> context.getString(R.string.ratio_type_gki)
        RatioType2.DBR -> context.getString(R.string.ratio_type_dbr)
    }
}
