/*
 * Fallback ratio-type change handler that logs the chosen type when no listener is set.
 */
package app.settings.listener

import logging.AppLogger
import app.readings.model.RatioType2

internal object RatioChangeDefault : (RatioType2) -> Unit {
    override fun invoke(ratioType: RatioType2) {
        AppLogger.log("Unit was changed to $ratioType but no listener was set.")
    }
}
