/*
 * Acts as the ContentDrawScope handed to draw modifier nodes, passing plain drawing to a
 * CanvasDrawScope while tracking which node is drawing. drawLayoutNode installs a node's
 * coordinator density, layout direction, canvas and size, runs its draw, and then restores the
 * previous values, so calls can nest. When a node calls drawContent, the next draw node in the
 * chain is drawn through its layout node's scope. If a layout node comes first, the next
 * coordinator draws itself.
 */
package layout

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

class DrawScopeDelegate(
    val drawScope: CanvasDrawScope = CanvasDrawScope()
) : DrawScope by drawScope, ContentDrawScope {

    /**
     * Holds the node whose draw is running; drawLayoutNode sets and restores it. It must be
     * non-null whenever drawContent is called, or the !! below throws.
     */
    var currentNode: DrawModifierNode? = null

    override val density: Float
        get() = drawScope.density

    override val fontScale: Float
        get() = drawScope.fontScale

    override val layoutDirection: LayoutDirection
        get() = drawScope.drawParams.layoutDirection

    override val drawContext: DrawContext
        get() = drawScope.drawContext

    override fun drawContent() {
        val canvas = drawContext.canvas
        val head = currentNode!!

        // Next draw node below this one, unless a layout node comes first
        var nextDrawNode: Modifier.Node? = null
        var node: Modifier.Node? = head.node.child
        // The aggregate check skips the scan when nothing below has the draw bit. The loop stops
        // at the first node with the layout bit and leaves nextDrawNode null.
        if (node != null && node.aggregateChildKindSet and 4 != 0) {
            while (node != null) {
                if (node.kindSet and 2 != 0) {
                    break
                }
                if (node.kindSet and 4 != 0) {
                    nextDrawNode = node
                    break
                }
                node = node.child
            }
        }

        if (nextDrawNode != null) {
            // Draw every draw node reachable from it, descending into delegates
            var vector: MutableVector<Modifier.Node>? = null
            var current: Modifier.Node? = nextDrawNode
            while (current != null) {
                // Draws this node at its own coordinator's size through its layout node's draw
                // scope, which nests currentNode and drawParams.
                if (current is DrawModifierNode) {
                    val coordinator = current.requireCoordinator(4)
                    val size = coordinator.size.toSize()
                    coordinator.layoutNode.mDrawScope.drawLayoutNode(canvas, size, coordinator, current)
                } else if (current.kindSet and 4 != 0 && current is DelegatingNode) {
                    var delegate = current.delegate
                    var count = 0
                    while (delegate != null) {
                        if (delegate.kindSet and 4 != 0) {
                            count++
                            if (count == 1) {
                                current = delegate
                            } else {
                                if (vector == null) {
                                    vector = MutableVector<Modifier.Node>(16)
                                }
                                if (current != null) {
                                    vector.add(current)
                                    current = null
                                }
                                vector.add(delegate)
                            }
                        }
                        delegate = delegate.child
                    }
                    if (count == 1) {
                        continue
                    }
                }
                // Takes the next pending node. For example, draw delegates A and B are pushed in
                // that order and popped as B first, then A.
                current = vector.pop()
            }
        } else {
            // No draw node comes before the next layout node, so a coordinator draws instead. If
            // head is its coordinator's tail, the wrapped inner coordinator is used, so head's own
            // coordinator is not drawn again.
            var parentCoordinator: NodeCoordinator = head.requireCoordinator(4)
            if (parentCoordinator.tail === head.node) {
                parentCoordinator = parentCoordinator.wrapped!!
            }
            parentCoordinator.performDraw(canvas)
        }
    }

    /**
     * Saving and restoring the node and drawParams around the draw lets nested drawContent calls
     * reuse this single scope and leave the enclosing draw's state unchanged.
     */
    fun drawLayoutNode(
        canvas: Canvas,
        size: Size,
        nodeCoordinator: NodeCoordinator,
        drawModifierNode: DrawModifierNode
    ) {
        val parentNode = currentNode
        currentNode = drawModifierNode
        val layoutDirection = nodeCoordinator.layoutDirection

        val drawParams = drawScope.drawParams
        val previousDensity = drawParams.density
        val previousLayoutDirection = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size

        drawParams.density = nodeCoordinator
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = canvas
        drawParams.size = size

        // save and restore keep any canvas transforms or clips the node applies from leaking into
        // later draws.
        canvas.save()
        drawModifierNode.draw(this)
        canvas.restore()

        // Writes the enclosing node's values back into the same drawParams object that was changed
        // above.
        val restoredParams = drawScope.drawParams
        restoredParams.density = previousDensity
        restoredParams.layoutDirection = previousLayoutDirection
        restoredParams.canvas = previousCanvas
        restoredParams.size = previousSize

        currentNode = parentNode
    }

    /**
     * Passed explicitly to the CanvasDrawScope, which draws into the canvas currently set in
     * drawParams.
     */
    override fun drawRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        drawScope.drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawRoundRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        drawScope.drawRoundRect(
            color,
            topLeft,
            size,
            cornerRadius,
            style,
            alpha,
            colorFilter,
            blendMode
        )
    }

}
