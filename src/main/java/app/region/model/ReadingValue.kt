package app.region.model

import app.region.model.Unit as ReadingUnit

/**
 * A reading's number is meaningful only together with its unit.
 */
data class ReadingValue(val value:Double, val unit:ReadingUnit)
