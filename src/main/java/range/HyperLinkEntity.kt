package range

/**
 * Same shape as DescriptionEntity; value holds the link for that range and language.
 */
data class HyperLinkEntity(val rangeId: String, val language: String, val value: String)
