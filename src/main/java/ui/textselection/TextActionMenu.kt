/*
 * Holds optional copy, paste, cut and select-all callbacks for a text selection and turns them
 * into action-mode menu items. A menu item exists only for a callback that is non-null.
 * populateMenu builds the first menu, and updateMenuItem keeps it in step later. Clicks are
 * matched to a callback by item id, and the action mode closes afterwards.
 */
package ui.textselection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect
import callback.ActionCallback
import result.VoidResult

class TextActionMenu(val onDismiss: ActionCallback<VoidResult>?) {

    /**
     * The selection bounds that the callback reports for placing the floating toolbar; Rect.Zero
     * until set.
     */
    var contentRect: Rect = Rect.Zero

    var onCopy: ActionCallback<VoidResult>? = null

    var onPaste: ActionCallback<VoidResult>? = null

    var onCut: ActionCallback<VoidResult>? = null

    var onSelectAll: ActionCallback<VoidResult>? = null

    fun populateMenu(mode: ActionMode?, menu: Menu?) {
        requireNotNull(menu) { "onCreateActionMode requires a non-null menu" }
        requireNotNull(mode) { "onCreateActionMode requires a non-null mode" }
        if (onCopy != null) addMenuItem(menu, ActionMenu.COPY)
        if (onPaste != null) addMenuItem(menu, ActionMenu.PASTE)
        if (onCut != null) addMenuItem(menu, ActionMenu.CUT)
        if (onSelectAll != null) addMenuItem(menu, ActionMenu.SELECT_ALL)
    }

    /**
     * An unknown id returns false and leaves the mode open. A known id whose callback is null
     * still finishes the mode.
     */
    fun onMenuItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        when (item.itemId) {
            ActionMenu.COPY.itemId -> onCopy?.invoke()
            ActionMenu.PASTE.itemId -> onPaste?.invoke()
            ActionMenu.CUT.itemId -> onCut?.invoke()
            ActionMenu.SELECT_ALL.itemId -> onSelectAll?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    companion object {
        fun addMenuItem(menu: Menu, item: ActionMenu) {
            val itemId = item.itemId
            val title = when (item) {
                ActionMenu.COPY -> android.R.string.copy
                ActionMenu.PASTE -> android.R.string.paste
                ActionMenu.CUT -> android.R.string.cut
                ActionMenu.SELECT_ALL -> android.R.string.selectAll
            }
            // The order equals the item id, so items appear sorted by id; group 0 is the default
            // group.
            menu.add(0, itemId, itemId, title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        fun updateMenuItem(
            menu: Menu,
            item: ActionMenu,
            callback: ActionCallback<*>?
        ) {
            // Items are added only when absent and removed only when present, so repeated prepare
            // calls never duplicate an item.
            if (callback != null) {
                if (menu.findItem(item.itemId) == null) {
                    addMenuItem(menu, item)
                }
            } else {
                if (menu.findItem(item.itemId) != null) {
                    menu.removeItem(item.itemId)
                }
            }
        }
    }
}
