/*
 * Builds a range2 Range from a stored range together with its descriptions and links, mapping the
 * reading type to RangeMetric and the unit through toGlucoseUnit.
 */
package app.mapper

import range.ReadingType as RangeReadingType
import range.RangeWithDescriptionsAndLinks
import range2.Bound
import range2.Range
import range2.RangeMetric

class SummaryEntityMapper {
    /**
     * Only the first description and the first link are kept, and an empty list gives null for
     * description or hyperLink.
     */
    fun toSummary(entity: RangeWithDescriptionsAndLinks): Range {
        val rangeEntity = entity.range
        return Range(
            id = rangeEntity.id,
            readingType = when (rangeEntity.readingType) {
                // Each of the four stored reading types has a same-named RangeMetric.
                RangeReadingType.KETONE -> RangeMetric.KETONE
                RangeReadingType.GLUCOSE -> RangeMetric.GLUCOSE
                RangeReadingType.GKI -> RangeMetric.GKI
                RangeReadingType.DBR -> RangeMetric.DBR
            },
            readingUnit = rangeEntity.readingUnit.toGlucoseUnit(),
            min = rangeEntity.min.run { Bound(value, isInclusive) },
            max = rangeEntity.max.run {
                // Both bounds keep their value and inclusiveness unchanged.
                Bound(value, isInclusive)
            },
            name = rangeEntity.name,
            type = rangeEntity.type,
            description = entity.descriptions.firstOrNull()?.value,
            hyperLink = entity.links.firstOrNull()?.value,
        )
    }
}
