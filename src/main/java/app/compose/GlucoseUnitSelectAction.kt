/*
 * Adapts a toggle's Boolean change into a unit choice, calling updateGlucoseUnit with its unit
 * only on true.
 */
package app.compose

import app.readings.model.GlucoseUnit

internal class GlucoseUnitSelectAction(
    private val glucoseUnit: GlucoseUnit,
    private val updateGlucoseUnit: (GlucoseUnit) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (selected) {
            updateGlucoseUnit.invoke(glucoseUnit)
        }
    }
}
