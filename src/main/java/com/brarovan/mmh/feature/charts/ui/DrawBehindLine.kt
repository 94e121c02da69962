/*
 * Draws a horizontal line through the vertical middle of the draw area. The stroke is as thick as
 * the area is tall, so it fills the whole box, and an optional path effect such as a dash pattern
 * is applied to it.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

class DrawBehindLine(val color: Color, val pathEffect : PathEffect?) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val y = drawScope.size.height / 2
        drawScope.drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(drawScope.size.width, y),
            pathEffect = pathEffect,
            strokeWidth = drawScope.size.height
        )
    }

}
