package chart2

import androidx.compose.runtime.Composable

/**
 * Title of a y axis: its content, drawn above the chart (Top) or beside the axis labels.
 */
data class YAxisTitleData(
    val content: @Composable () -> Unit,
    val position: Position = Position.Top,
) {
    enum class Position { Left, Right, Top }
}
