package products

/**
 * The supplies categories in the order of the main bar's chips: strips, meter kits, accessories.
 */
enum class SupplyCategory { Strips, Kits, Accessories }
