package supplies

import app.readings.model.Region

import catalog.ShippingRate2

/**
 * Yields null unless both the rate and the region are present.
 */
internal fun shippingData(shippingRate: ShippingRate2?, shippingInfo: Region?) =
  if (shippingRate == null || shippingInfo == null) null
  else ShippingData(shippingInfo.name, shippingRate.maxDeliveryDays, shippingRate.minDeliveryDays)

/**
 * The mapping function as the view model hands it to combine.
 */
class ShippingDataMapper : suspend (ShippingRate2?, Region?) -> ShippingData? {
  override suspend fun invoke(shippingRate: ShippingRate2?, shippingInfo: Region?) = shippingData(shippingRate, shippingInfo)
}
