/*
 * Pairs an image URL with optional alt text; toString labels it Image.
 */
package catalog

public data class ProductImage(
  public val url: String,
  public val altText: String?,
) {
  override fun toString(): String = "Image(url=$url, altText=$altText)"
}
