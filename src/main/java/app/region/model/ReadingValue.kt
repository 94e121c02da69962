package app.region.model

/**
 * A reading's number is meaningful only together with its unit.
 */
data class ReadingValue(val value:Double, val unit:ReadingUnit)
