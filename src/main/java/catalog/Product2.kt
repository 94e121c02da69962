/*
 * Describes one catalog product variant with its text, tags, optional image, price and affiliate
 * details; filteredProducts matches category names against the tags.
 */
package catalog

public data class Product2(
  val id: String,
  val variantId: String,
  val title: String,
  val description: String,
  val url: String,
  val tags: List<String>,
  val image: ProductImage?,
  val price: Price2,
  val hasAffiliateLink: Boolean,
  val affiliatePracticeName: String?,
) {
  override fun toString(): String =
    "Product(id=$id, variantId=$variantId, title=$title, description=$description, url=$url, tags=$tags, " +
      "image=$image, price=$price, hasAffiliateLink=$hasAffiliateLink, affiliatePracticeName=$affiliatePracticeName)"
}
