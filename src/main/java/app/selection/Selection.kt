/*
 * Describes a selection by its two ends, each holding a text direction, a character offset and a
 * selectable id. It also records whether the handles are crossed, meaning the start lies after the
 * end.
 */
package app.selection

import androidx.compose.ui.text.style.ResolvedTextDirection

data class Selection(val start: AnchorInfo, val end: AnchorInfo, val handlesCrossed: Boolean) {

    data class AnchorInfo(val direction: ResolvedTextDirection, val offset: Int, val selectableId: Long) {
        override fun toString(): String =
            "AnchorInfo(direction=$direction, offset=$offset, selectableId=$selectableId)"
    }

    override fun toString(): String =
        "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
}
