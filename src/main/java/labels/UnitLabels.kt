package labels

import app.readings.model.GlucoseUnit
import com.mymojohealth.app.R

/**
 * The label of a reading unit that the editor shows beside a value: the glucose, ketone and breath
 * units; the others use the mmol/L label.
 */
fun GlucoseUnit.stringRes(): Int = when (this) {
    GlucoseUnit.MGDL -> R.string.unit_mg_dl
    GlucoseUnit.ACE -> R.string.unit_ace
    GlucoseUnit.PPM -> R.string.unit_ppm
    else -> R.string.unit_mmoll
}
