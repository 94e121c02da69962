/*
 * Implements LayoutAdapter's queries directly on a NodeCoordinator. It maps offsets to parent
 * positions, returns the alignment lines from the coordinator's measure result, and reads a single
 * line's value through the coordinator's get operator.
 */
package layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.NodeCoordinator

class NodeCoordinatorAdapter(scope: AlignmentLinesOwner) :
    LayoutAdapter(scope) {

    override fun toParentPosition(nodeCoord: NodeCoordinator, offset: Offset): Offset =
        nodeCoord.toParentPosition(offset)

    override fun alignmentLines(nodeCoord: NodeCoordinator): Map<AlignmentLine, Int> =
        nodeCoord.measureResult.alignmentLines

    override fun get(nodeCoord: NodeCoordinator, alignmentLine: AlignmentLine): Int =
        nodeCoord[alignmentLine]
}
