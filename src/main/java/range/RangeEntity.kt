package range

import app.region.model.Unit

/**
 * Unit here is app.region.model.Unit, not kotlin.Unit; min and max each set their own inclusivity.
 */
data class RangeEntity(
    val id: String,
    val readingType: ReadingType,
    val readingUnit: Unit,
    val min: Bound,
    val max: Bound,
    val name: String,
    val type: String
)
