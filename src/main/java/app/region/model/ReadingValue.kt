/*
 * Pairs a numeric reading with its unit; the import alias avoids clashing with Kotlin's Unit.
 */
package app.region.model

import app.region.model.Unit as ReadingUnit

data class ReadingValue(@JvmField val value:Double, @JvmField val unit:ReadingUnit)
