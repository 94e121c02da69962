/*
 * A named, typed range for one reading type and unit, bounded below by min and above by max.
 */
package range

import app.region.model.Unit

data class RangeEntity(
    @JvmField val id: String,
    @JvmField val readingType: ReadingType,
    @JvmField val readingUnit: Unit,
    @JvmField val min: Bound,
    @JvmField val max: Bound,
    @JvmField val name: String,
    @JvmField val type: String
)
