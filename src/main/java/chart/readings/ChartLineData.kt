/*
 * Carries one chart line: its glucose unit, reading type and string-keyed nullable values.
 */
package chart.readings

import app.readings.model.GlucoseUnit
import com.brarovan.mmh.domain.model.ReadingType2

data class ChartLineData(
    val unit: GlucoseUnit,
    val supportedType: ReadingType2,
    val values: Map<String, String?>,
)
