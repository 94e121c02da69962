package app.ble

import java.util.UUID

object BleUuids {
    init {
        // parsed, but the result is not kept
        UUID.fromString("00001523-1212-efde-1523-785feabcd123")
    }

    /**
     * Differs from the UUID parsed in init only in its first group, 1524 versus 1523.
     */
    val characteristicUuid: UUID = UUID.fromString("00001524-1212-efde-1523-785feabcd123")
}
