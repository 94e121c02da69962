package range

/**
 * One localized text for a range: one row per rangeId and language.
 */
data class DescriptionEntity(val rangeId: String, val language: String, val value: String)
