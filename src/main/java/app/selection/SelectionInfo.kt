/*
 * Holds the start, end and previous offsets of one selection over a single text layout. From these
 * it builds anchors and works out whether the handles are crossed. The id and mode are fixed at 1.
 */
package app.selection

import androidx.compose.ui.text.TextLayoutResult
import app.selection.Selection.AnchorInfo

class SelectionInfo (
  val start: Int,
  val end: Int,
  val prevOffset: Int,
  val textLayout: TextLayoutResult,
) {
  val mode: Int = 1

  fun anchorAt(offset: Int): AnchorInfo = AnchorInfo(
    textLayout.directionAt(offset),
    offset,
    selectionId
  )

  /**
   * For example, start 5 and end 2 give CROSSED, 2 and 5 give NOT_CROSSED, and 3 and 3 give
   * COLLAPSED.
   */
  fun crossing(): Crossing = when {
    start < end -> Crossing.NOT_CROSSED
    start > end -> Crossing.CROSSED
    else -> Crossing.COLLAPSED
  }

  val selectionId: Long = 1

  /**
   * For example: "SelectionInfo(id=1, range=(2-Ltr,5-Ltr), prevOffset=0)".
   */
  override fun toString(): String = buildString {
    append("SelectionInfo")
    append('(')
    append("id=")
    append(selectionId)
    append(", ")
    append("range=")
    append('(')
    append(start)
    append('-')
    append(textLayout.directionAt(start))
    append(',')
    append(end)
    append('-')
    append(textLayout.directionAt(end))
    append(')')
    append(", ")
    append("prevOffset=")
    append(prevOffset)
    append(')')
  }
}
