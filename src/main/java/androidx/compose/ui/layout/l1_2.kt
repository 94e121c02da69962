// Joins R8's androidx.compose.ui.layout.l1_2, a merge group holding one of the app's Hilt modules:
// the module instance HiltBaseApplication hands to AppComponent. It holds no state. R8 merged into
// it the app's statics e and d: the lowest and highest values that a meter shows as a number; a
// reading at or past them shows as "LO" or "HI".
package androidx.compose.ui.layout

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind

class l1_2 {
    companion object {
        @JvmStatic
        fun e(type: ReadingKind, unit: GlucoseUnit): Double = limits(type, unit)?.first ?: Double.NEGATIVE_INFINITY

        @JvmStatic
        fun d(type: ReadingKind, unit: GlucoseUnit): Double = limits(type, unit)?.second ?: Double.POSITIVE_INFINITY

        // Blood glucose 20-600 mg/dL (1.1-33.3 mmol/L), blood ketones 0.1-8.0 mmol/L; other
        // readings have no limits.
        private fun limits(type: ReadingKind, unit: GlucoseUnit): Pair<Double, Double>? = when {
            type in listOf(ReadingKind.GLUCOSE, ReadingKind.GLUCOSE_GKI, ReadingKind.GLUCOSE_QC) -> when (unit) {
                GlucoseUnit.MGDL -> 20.0 to 600.0
                GlucoseUnit.MMOLL -> 1.1 to 33.3
                else -> null
            }
            type in listOf(ReadingKind.KETONE, ReadingKind.KETONE_GKI, ReadingKind.KETONE_QC) && unit == GlucoseUnit.MMOLL -> 0.1 to 8.0
            else -> null
        }
    }
}
