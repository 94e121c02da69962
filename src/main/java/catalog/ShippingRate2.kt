/*
 * Carries the delivery window in days, which shippingData pairs with a region name.
 */
package catalog

public data class ShippingRate2(val maxDeliveryDays: Int, val minDeliveryDays: Int) {
  override fun toString(): String =
    "ShippingRate(maxDeliveryDays=$maxDeliveryDays, minDeliveryDays=$minDeliveryDays)"
}
