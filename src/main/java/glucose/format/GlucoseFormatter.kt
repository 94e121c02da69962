package glucose.format

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.RatioType2
import app.readings.model.SampleType2
import androidx.compose.ui.layout.l1_2
import com.brarovan.mmh.domain.model.ReadingModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Turns readings and ratios into display strings using the texts in [config].
 */
class GlucoseFormatter(private val config: FormatConfig) {

    /**
     * The lower bound is checked first, so the low text wins if both bounds match the value.
     */
    fun formatRange(value: Double, type: ReadingKind, unit: GlucoseUnit) = when {
        value <= l1_2.e(type, unit) -> config.loText
        value >= l1_2.d(type, unit) -> config.hiText
        else -> value.toString()
    }

    fun formatRatio(value: Double, ratioType: RatioType2) = when (ratioType) {
        RatioType2.GKI -> formatGki(value, labelFirst = false)
        RatioType2.DBR -> formatDbr(value, labelFirst = false)
    }

    fun formatDbr(value: Double, labelFirst: Boolean = false) = when {
        value == Double.POSITIVE_INFINITY -> config.dbrInfinityText
        else -> "${if (labelFirst) "${config.dbrText} " else ""}${decimalFormat(GlucoseUnit.MGDL).format(value * 18)}"
    }

    fun formatGki(value: Double, labelFirst: Boolean = false): String {
        return when {
            value == Double.POSITIVE_INFINITY -> config.gkiInfinityText
            else -> {
                val dcnt = GlucoseUnit.EMPTY
                // EMPTY falls to the one-decimal pattern with floor rounding, so 2.37 shows as
                // "2.3".
                val dformat = decimalFormat(dcnt)
                "${if (labelFirst) config.gkiText + " " else ""}${dformat.format(value)}"
            }
        }
    }

    /**
     * Flagged readings are labelled in the requested unit and others in their stored unit. Any
     * other unit gets an empty label.
     */
    fun unitLabel(reading: ReadingModel, glucoseUnit: GlucoseUnit) = when ((if (reading.isFlagged) glucoseUnit else reading.unit)) {
        GlucoseUnit.MGDL -> config.unitMgDl
        GlucoseUnit.MMOLL -> config.unitMmoll
        GlucoseUnit.ACE  -> config.unitAce
        GlucoseUnit.PPM  -> config.unitPpm
        else   -> ""
    }

    fun formatReading(reading: ReadingModel, glucoseUnit: GlucoseUnit): String {
        val vunit = if (reading.isFlagged) glucoseUnit else reading.unit

        // A flagged reading is converted into the requested unit. A missing value is then treated
        // as 0.0.
        val  value = if (reading.isFlagged) reading.getValueIn(vunit) else reading.value

        val low = l1_2.e(reading.readingType, vunit)
        val high = l1_2.d(reading.readingType, vunit)
         val v = value ?: 0.0

        return when {
            // Low and high texts apply only to blood samples not entered by the user. Other
            // readings show their number even beyond the bounds.
            v <= low && reading.status == SampleType2.BLOOD && reading.origin != ReadingSource.USER_ENTERED -> config.loText
            v >= high && reading.status == SampleType2.BLOOD && reading.origin != ReadingSource.USER_ENTERED -> config.hiText
            else ->  format2( v, vunit, reading.readingType, reading.origin)
        }
    }

    fun decimalFormat(unit: GlucoseUnit): DecimalFormat {
        val dcnt = when (unit) {
            GlucoseUnit.MGDL -> "0"
            GlucoseUnit.PPM -> "0"
            GlucoseUnit.ACE -> "0"
            else -> "0.0"
        }
        // Forces '.' as the separator whatever the default locale.
        val symbols = DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }
        // FLOOR truncates, so with the "0" pattern 99.9 shows as "99".
        val dformat = DecimalFormat(dcnt, symbols).apply { roundingMode = RoundingMode.FLOOR }
        return dformat
    }

    /**
     * Whole mg/dL values lose the fraction, so 120.0 becomes "120". Other values keep
     * Double.toString.
     */
    fun formatValue(value: Double, unit: GlucoseUnit) = when {
        unit == GlucoseUnit.MGDL && value % 1 == 0.0 -> value.toInt().toString()
        else -> value.toString()
    }

    companion object {
        /**
         * Shared by all instances, so each pattern and rounding combination is built once per key.
         */
        private val formatCache = HashMap<UnitTypeSource, DecimalFormat>()

        data class UnitTypeSource(
            val unit: GlucoseUnit,
            val type: ReadingKind,
            val source: ReadingSource,
            // PPM or ACE measurements can be displayed with different decimal places depending on the value
            val isHighValue: Boolean?
        )

        fun format2(
            value: Double, unit: GlucoseUnit,
            type: ReadingKind, source: ReadingSource?,
        ): String {
            /**
             * A null source is formatted as a device reading.
             */
            val source = source ?: ReadingSource.DEVICE
            val  isHighValue: Boolean? =  when {
                        // ACE and PPM change pattern at 100, so this flag is part of the cache
                        // key. Other units leave it null.
                        unit == GlucoseUnit.ACE || unit == GlucoseUnit.PPM -> value >= 100
                        else -> null
                    }
            val key = UnitTypeSource(unit, type, source, isHighValue)
            val formatter = GlucoseFormatter.formatCache[key] ?: run {
                val dcnt = when {
                    // For user-entered values, mmol 5.5 formats as "5.50" before the trailing zero
                    // is trimmed.
                    source == ReadingSource.USER_ENTERED &&
                        (type == ReadingKind.GLUCOSE || type == ReadingKind.GLUCOSE_GKI ||
                            type == ReadingKind.KETONE || type == ReadingKind.KETONE_GKI) ->
                        when (unit) {
                            GlucoseUnit.MGDL -> "0.0"

                            GlucoseUnit.ACE, GlucoseUnit.PPM -> when (isHighValue) {
                                true -> "0"
                                else -> "0.0"
                            }

                             else -> "0.00"
                        }

                    unit == GlucoseUnit.MGDL -> "0"
                    else -> "0.0"
                }
                val symbols = DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }
                DecimalFormat(dcnt, symbols).apply {
                    roundingMode = when (unit) {
                        // PPM and ACE round half up, so 12.36 gives "12.4" under "0.0". Floor
                        // would give "12.3".
                        GlucoseUnit.PPM, GlucoseUnit.ACE  -> RoundingMode.HALF_UP
                        else -> RoundingMode.FLOOR
                    }
                }.also { GlucoseFormatter.formatCache[key] = it }
            }

            // Remove a trailing '0' for manual readings and a trailing decimal point
            // the '0.0' rule should not apply to the PPM and ACE values
            return when {

                // Remove the trailing '0' from the manual readings
                // This does not apply to the PPM and ACE ketone values

                source == ReadingSource.USER_ENTERED &&
                        (type == ReadingKind.GLUCOSE || type == ReadingKind.GLUCOSE_GKI || type == ReadingKind.KETONE || type == ReadingKind.KETONE_GKI) ->
                    formatter.format(value).let {
                        when {
                            // Only one zero is dropped. "5.00" becomes "5.0", and mg/dL "120.0"
                            // becomes "120." before the final step removes the dot.
                            it.contains('.') && (it.lastOrNull() == '0' &&
                                    unit != GlucoseUnit.PPM &&
                                    unit != GlucoseUnit.ACE)
                                ->  it.dropLast(1)
                            else -> it
                        }
                    }
                else -> formatter.format(value)
            }.let { if (it.lastOrNull() == '.') it.dropLast(1) else it }
        }
    }
}
