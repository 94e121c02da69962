/*
 * Logs that a label-arrow section card was clicked with no listener set, naming its label or "no
 * label text" when it is null.
 */
package app.ui.actions

import com.brarovan.mmh.common.view.LabelArrowRightSectionCardView
import logging.AppLogger

class LabelArrowRightClickLogger(
    val labelView: LabelArrowRightSectionCardView
): () -> Unit {
    override fun invoke() {
        AppLogger.log("LabelArrowRightSection (${labelView.label ?: "no label text"})" +
                " was clicked but no listener was set to receive it")
    }
}
