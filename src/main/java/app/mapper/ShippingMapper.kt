package app.mapper

/**
 * The shipping mapper SuppliesRepository is given; it maps the shipping rates itself, so this has
 * no members.
 */
class ShippingMapper
