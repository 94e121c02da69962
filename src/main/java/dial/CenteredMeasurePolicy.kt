package dial

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Keeps the measured size of the content and centers it in a square as large as the dial.
fun centeredLayout(dialSize: BoxWithConstraintsScope): MeasureScope.(Measurable, Constraints) -> MeasureResult =
    { measurable, constraints ->
        // A failed measurement is tried once more.
        val placeable = try {
            measurable.measure(constraints)
        } catch (e: Exception) {
            measurable.measure(constraints)
        }
        layout(placeable.width, placeable.height) {
            // Each offset is half the dial minus half the content, e.g. a 200 px dial and 80 px
            // content give 60.
            placeable.place(
                dialSize.maxWidth.roundToPx() / 2 - placeable.width / 2,
                dialSize.maxWidth.roundToPx() / 2 - placeable.height / 2
            )
        }
    }
