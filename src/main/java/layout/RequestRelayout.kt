/*
 * Requests a normal relayout for a node only when its owner scope is valid.
 */
package layout

import androidx.compose.ui.node.LayoutNode

object RequestRelayout : (LayoutNode) -> Unit {

    override fun invoke(p1: LayoutNode) {
        if (p1.isValidOwnerScope) {
            p1.requestRelayout()
        }
    }
}
