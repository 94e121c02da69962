/*
 * A text value in one language that belongs to the range identified by rangeId.
 */
package range

data class DescriptionEntity(@JvmField val rangeId: String, @JvmField val language: String, @JvmField val value: String)
