/*
 * Maps one API range to a RangeEntity field by field, converting the reading type and unit and
 * parsing each bound's text into a Double kept with its inclusive flag.
 */
package units

import app.mapper.fromReadingUnit
import com.brarovan.mmh.network.ranges.model.RangeReadingType
import com.brarovan.mmh.network.ranges.model.RangesResponse
import range.Bound
import range.RangeEntity
import range.ReadingType

/**
 * Maps a range from the ranges API to the stored range; the bounds arrive as text.
 */
class DimensionUnits {
    fun toRange(response: RangesResponse): RangeEntity = RangeEntity(
        id = response.id,
        readingType = when (response.readingType) {
            // Each API type maps to the ReadingType of the same name.
            RangeReadingType.GKI -> ReadingType.GKI
            RangeReadingType.DBR -> ReadingType.DBR
            RangeReadingType.KETONE -> ReadingType.KETONE
            RangeReadingType.GLUCOSE -> ReadingType.GLUCOSE
        },
        readingUnit = fromReadingUnit(response.readingUnit),
        min = Bound(response.boundMin.toDouble(), response.boundMinInclusive),
        max = Bound(response.boundMax.toDouble(), response.boundMaxInclusive),
        name = response.rangeName,
        type = response.rangeType,
    )
}
