/*
 * Groups one range with its descriptions and links; either list may be empty.
 */
package range

data class RangeWithDescriptionsAndLinks(
    val range: RangeEntity,
    val descriptions: List<DescriptionEntity>,
    val links: List<HyperLinkEntity>
)
