/*
 * Groups a chart's vertical and horizontal grid lines with its zero line.
 */
package chart2

internal data class ChartGrid(
    val verticalLines: List<LineParameters>,
    val horizontalLines: List<LineParameters>,
    val zeroPosition: LineParameters,
)
