/*
 * Finishes an erase after its Result arrives by publishing ErasedState or EraseFailedState and
 * then calling finish() in both cases.
 */
package app.connection

import app.glucose.sync.ReadingSource

internal suspend fun DeletingReadingsManager.eraseConnectedBloodMeter(
    result: Result<Unit>,
    source: ReadingSource
) {
    if (result.isSuccess) {
        // Looks up the stored device by the source's current address; a null match clears the
        // bluetooth data instead of saving the device's identifiers.
        val device = deviceRepository.getByMacAddress(source.getAddress())
        if (device != null) {
            connector.bluetooth.saveSerialNumber(device.serialNumber)
            // A device with no MAC address keeps only its serial number.
            device.macAddress?.let(connector.bluetooth::saveMacAddress)
        } else {
            connector.bluetooth.erase()
        }
        eraseState.value = DeletingReadingsManager.EraseState.ErasedState
    }
    result.exceptionOrNull()?.let { error ->
        eraseState.value = DeletingReadingsManager.EraseState.EraseFailedState
    }
    finish()
}
