package app.chart.data

import android.content.Context
import com.mymojohealth.app.R

/**
 * Collection of strings needed by the charts.
 */
class ChartStrings(context: Context) {
    /**
     * The "dbr_prefix" string.
     */
    val dbrPrefix = context.resources.getString(R.string.dbr_prefix)

    /**
     * The "unit_mmoll" string.
     */
    val mmollUnit = context.resources.getString(R.string.unit_mmoll)

    /**
     * The "unit_mg_dl" string.
     */
    val mgDlUnit = context.resources.getString(R.string.unit_mg_dl)

    /**
     * The "glucose" string.
     */
    val glucose = context.resources.getString(R.string.glucose)

    /**
     * The "ketones" string.
     */
    val ketones = context.resources.getString(R.string.ketones)
}
