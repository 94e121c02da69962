/*
 * Maps region codes to config names and picks the matching ShopifyConfig2.
 */
package obrorix

import catalog.ShopifyConfig2

internal object RegionLookup {
    val regionNames = mapOf(
        "US" to "Region US",
        "EU" to "Region Europe",
        "QA" to "QA#1-EU",
        "STAGING" to "Region staging #1",
    )

    /**
     * Unknown codes or names fall back to the last entry; last() throws on an empty list.
     */
    fun findRegion(region: String, list: List<ShopifyConfig2>) =
        list.find { regionNames[region] == it.name } ?: list.last()
}
