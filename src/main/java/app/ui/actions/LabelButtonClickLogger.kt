/*
 * Stateless click action that only logs that a button click reached no listener.
 */
package app.ui.actions

import logging.AppLogger

object LabelButtonClickLogger: () -> Unit {
    override fun invoke() {
        AppLogger.log("LabelButtonSectionCardView's button was clicked but no " +
                "listener was set to receive it")
    }
}
