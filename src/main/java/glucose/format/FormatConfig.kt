/*
 * Holds the localized strings GlucoseFormatter outputs for infinite ratios, ratio labels, Lo/Hi
 * out-of-range markers and unit names, with a factory that reads them from Android string
 * resources.
 */
package glucose.format

import android.content.Context
import com.mymojohealth.app.R

/**
 * Localized texts used by [GlucoseFormatter] for ratios, out-of-range values and unit labels.
 */
data class FormatConfig(
    val gkiInfinityText: String,
    val gkiText: String,
    val dbrInfinityText: String,
    val dbrText: String,
    val loText: String,
    val hiText: String,
    val unitMmoll: String,
    val unitMgDl: String,
    val unitAce: String,
    val unitPpm: String
) {
    object Factory {
        /**
         * Arguments are positional, so their order must match the constructor's parameter order,
         * or texts end up under the wrong field.
         */
        fun create(context: Context) = FormatConfig(
            context.getString(R.string.gki_infinity),
            context.getString(R.string.gki_prefix),

            context.getString(R.string.dbr_infinity),
            context.getString(R.string.dbr_prefix),

            context.getString(R.string.value_lo),
            context.getString(R.string.value_hi),

            context.getString(R.string.unit_mmoll),
            context.getString(R.string.unit_mg_dl),
            context.getString(R.string.unit_ace),
            context.getString(R.string.unit_ppm)
        )
    }
}
