/*
 * Holds a region name with a delivery window in days.
 */
package supplies

data class ShippingData(val regionName: String, val maxDeliveryDays: Int, val minDeliveryDays: Int) {
  /**
   * Hashes the same three fields that the generated equals compares, so equal instances share a
   * hash code.
   */
  override fun hashCode(): Int = (maxDeliveryDays * 31 + minDeliveryDays) * 31 + regionName.hashCode()

  override fun toString(): String =
    "ShippingData(maxDeliveryDays=$maxDeliveryDays, minDeliveryDays=$minDeliveryDays, regionName=$regionName)"
}
