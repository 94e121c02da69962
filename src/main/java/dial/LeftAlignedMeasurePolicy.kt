package dial

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Keeps the measured size of the content, places it at the left edge and centers it vertically on the dial.
fun leftAlignedLayout(dialSize: BoxWithConstraintsScope): MeasureScope.(Measurable, Constraints) -> MeasureResult =
    { measurable, constraints ->
        // A failed measurement is tried once more.
        val measured = try {
            measurable.measure(constraints)
        } catch (e: Exception) {
            measurable.measure(constraints)
        }
        layout(measured.width, measured.height) {
            // x stays 0; y is half the dial minus half the height, e.g. 200 px and 40 px give 80.
            measured.place(0, dialSize.maxWidth.roundToPx() / 2 - measured.height / 2)
        }
    }
