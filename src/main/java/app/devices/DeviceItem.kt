package app.devices

import java.util.Date

/**
 * A reading that the last meter sync brought, by its time: the main screen tells whether these
 * lie before or after the range it shows.
 */
data class DeviceItem(val date: Date)
