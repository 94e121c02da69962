/*
 * Toggle action that ignores its Boolean argument and logs that a switch card's toggle reached no
 * listener, naming its label text.
 */
package app.ui.actions

import com.brarovan.mmh.common.view.SwitchSectionCardView
import logging.AppLogger

class SwitchToggleLogger(
    val switchView: SwitchSectionCardView
): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        AppLogger.log("SwitchSectionCardView's (${switchView.labelText ?: "no label text"})" +
                " switch was toggled but no listener was set to receive it")
    }
}
