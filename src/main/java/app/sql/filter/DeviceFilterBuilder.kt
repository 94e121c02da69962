/*
 * Builds an SQL condition matching readings from the given devices, user-entered readings, or
 * both, and returns null when neither applies.
 */
package app.sql.filter

import app.data.converter.ReadingTypeParser
import device.DeviceEntity

class DeviceFilterBuilder(val meterResolver: ReadingTypeParser) {

    fun buildDeviceFilter(
            devices: List<*>?,
            includeUserEntered: Boolean?
    ): String? {
        // Items that are not DeviceEntity are dropped, and an empty result counts as no devices.
        val deviceEntries = devices?.filterIsInstance<DeviceEntity>()?.ifEmpty { null }

        // A null includeUserEntered is treated like false.
        if (deviceEntries == null && includeUserEntered != true) {
            return null //no filters required
        }

        // For example, device A1 with parsed meter M plus user entries gives ( deviceSerialNumber
        // IS 'A1' AND meter IS 'M'  OR  source IS 'USER_ENTERED' ).
        val stringBuilder = listOfNotNull(
            deviceEntries
                ?.joinToString(" OR ", transform = { device ->
                    val parsedMeterType = meterResolver.parse(device.shortName)
                    " deviceSerialNumber IS ${quoted(device.serialNumber)} AND meter IS ${quoted(parsedMeterType)} "
                }),
                 if (includeUserEntered == true) " source IS 'USER_ENTERED' " else null
          ).joinToString( " OR ", "(", ")" )

        return stringBuilder
    }

    // single quotes are doubled so the value stays inside the quoted literal
    private fun quoted(value: Any?): String = "'" + value.toString().replace("'", "''") + "'"
}
