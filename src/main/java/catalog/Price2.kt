/*
 * Holds a price, an optional discounted price and a currency code, and formats amounts to two
 * decimals in the default locale.
 */
package catalog

import java.util.Locale

public data class Price2(
  public val amount: Double,
  public val discountedAmount: Double?,
  public val currency: String,
) {

  public fun formatPrice(amount: Double): String {
    val priceString = String.format(Locale.getDefault(), "%.2f", amount)
    // The euro sign goes after the number and the dollar sign before it; any other code follows
    // after a space.
    return when (currency) {
      "EUR" -> "$priceString\u20AC"
      "USD" -> "$$priceString"
      else -> "$priceString $currency"
    }
  }

  override fun toString(): String =
    "Price(amount=$amount, discountedAmount=$discountedAmount, currency=$currency)"
}
