/*
 * Holds a numeric id and a name for a Shopify configuration, printed as ShopifyConfig.
 */
package catalog

public data class ShopifyConfig2(val id: Int, val name: String) {
  override fun toString(): String = "ShopifyConfig(id=$id, name=$name)"
}
