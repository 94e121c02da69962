/*
 * Holds a Density with scale and font scale 1, and fetches a layout node's owner, throwing
 * IllegalStateException when the node is detached.
 */
package layout

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.unit.Density

object OwnerAccess {

    val UnitSize = Density(1f, 1f)

    fun requireOwner(node: LayoutNode): Owner {
        val owner = node.owner
        check(owner != null) { "LayoutNode should be attached to an owner" }
        return owner
    }
}
