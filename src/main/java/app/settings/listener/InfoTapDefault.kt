/*
 * Fallback info-tap handler that only logs that no listener was set.
 */
package app.settings.listener

import logging.AppLogger

internal object InfoTapDefault : () -> Unit {
    override fun invoke() {
        AppLogger.log("Info was tapped but no listener was set.")
    }
}
