/*
 * Maps the window-space bounds from `boundsInWindow` back into this node's local coordinates, one
 * corner at a time, and rebuilds a rectangle from the two converted corners.
 */
package app.selection

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

fun LayoutCoordinates.windowRect(): Rect =
  boundsInWindow().let { rect ->
    val topLeft = windowToLocal(rect.topLeft)
    val bottomRight = windowToLocal(rect.bottomRight)
    Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
  }
