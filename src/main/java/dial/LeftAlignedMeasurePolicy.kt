package dial

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import d0.a

// Keeps the measured size of the content, places it at the left edge and centers it vertically on the dial.
fun leftAlignedLayout(dialSize: d0.k_2): MeasureScope.(Measurable, Constraints) -> MeasureResult =
    { measurable, constraints ->
        // A failed measurement is tried once more.
        val measured = try {
            measurable.measure(constraints)
        } catch (e: Exception) {
            measurable.measure(constraints)
        }
        layout(measured.width, measured.height) {
            // x stays 0; y is half the dial minus half the height, e.g. 200 px and 40 px give 80.
            measured.place(0, dialSize.a().roundToPx() / 2 - measured.height / 2)
        }
    }
