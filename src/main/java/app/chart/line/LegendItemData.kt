package app.chart.line

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

data class LegendItemData(
    /**
     * Name of the dataset.
     */
    val name:String,

    /**
     * Unit of the dataset.
     */
    val unit:String?,

    /**
     * The symbol to use.
     */
    val symbolShape: LineChartType = LineChartType.LINE,

    /**
     * The color of the dataset.
     */
    val color: Long,

    /**
     * The path effect used when drawing the line symbol.
     */
    val pathEffect: PathEffect?
) {
    override fun toString(): String =
        "LegendItemData(name=" + name + ", unit=" + unit + ", symbolShape=" + symbolShape + ", color=" +
            Color(color.toULong()) + ", pathEffect=" + pathEffect + ")"
}
