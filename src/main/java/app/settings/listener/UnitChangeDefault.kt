/*
 * Fallback glucose-unit change handler that logs the chosen unit when no listener is set.
 */
package app.settings.listener

import logging.AppLogger
import app.readings.model.GlucoseUnit

internal object UnitChangeDefault : (GlucoseUnit) -> Unit {
    override fun invoke(glucoseUnit: GlucoseUnit) {
        AppLogger.log("Unit was changed to $glucoseUnit but no listener was set.")
    }
}
