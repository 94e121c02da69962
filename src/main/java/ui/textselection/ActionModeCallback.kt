/*
 * Adapts the platform's floating action-mode callbacks to a TextActionMenu, which holds the menu
 * callbacks and the selection rectangle. Creation fills the menu. Preparation adds or removes
 * items to match the callbacks that are set at that moment. Clicks go to the menu, and destruction
 * runs its onDismiss.
 */
package ui.textselection

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ui.textselection.TextActionMenu.Companion.updateMenuItem

class ActionModeCallback(val toolbar: TextActionMenu) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean =
        toolbar.onMenuItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Passes on a mode and menu that may be null; populateMenu throws IllegalArgumentException
        // if either one is null.
        toolbar.populateMenu(mode, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        toolbar.onDismiss
            ?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val contentRect = toolbar.contentRect
        // Float bounds are truncated toward zero, so 10.7 becomes 10. A null outRect is left
        // untouched.
        outRect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt()
        )
    }

    /**
     * Returning true tells the framework the menu may have changed; returning false when mode or
     * menu is null reports that nothing was updated.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (mode != null && menu != null) {
            updateMenuItem(menu, ActionMenu.COPY, toolbar.onCopy)
            updateMenuItem(menu, ActionMenu.PASTE, toolbar.onPaste)
            updateMenuItem(menu, ActionMenu.CUT, toolbar.onCut)
            updateMenuItem(menu, ActionMenu.SELECT_ALL, toolbar.onSelectAll)
            return true
        }
        return false
    }
}
