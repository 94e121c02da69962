package app.product

/**
 * The product mapper SuppliesRepository is given; it maps the shop's responses itself, so this has
 * no members.
 */
class ProductMapper
