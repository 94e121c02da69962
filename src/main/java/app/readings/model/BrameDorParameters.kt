/*
 * Groups a meter type and a brameDorStatus with an expiration date that may be null.
 */
package app.readings.model

data class BrameDorParameters(
    val meterType: MeterType2,
    val brameDorStatus: BrameDorStatus,
    val expirationDate: String?
)
