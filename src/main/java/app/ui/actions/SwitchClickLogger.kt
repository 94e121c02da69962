/*
 * Logs that a switch section card was clicked with no listener set, naming its label text or "no
 * label text" when it is null.
 */
package app.ui.actions

import com.brarovan.mmh.common.view.SwitchSectionCardView
import logging.AppLogger

class SwitchClickLogger(
    val switchView: SwitchSectionCardView
): () -> Unit {
    override fun invoke() {
        AppLogger.log("SwitchSectionCardView (${switchView.labelText ?: "no label text"})" +
                " was clicked but no listener was set to receive it")
    }
}
