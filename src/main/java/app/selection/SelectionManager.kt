/*
 * Declares the selection manager's contract: an id, lookups of the current selections, drag start
 * and end, a reset, and change notification.
 */
package app.selection

public interface SelectionManager {
  public val selectionId: Long
  public fun getSelection(): Selectable?
  public fun getSelections(): Map<Long, Selection>

  public fun startSelection()
  public fun endSelection()
  public fun isDragging(): Boolean
  public fun reset()
  public fun notifyChanged()
}
