/*
 * Connects the meter manager to the given Bluetooth device and turns failures into sync state,
 * using the same exception policy as the first-sync confirmation.
 */
package com.brarovan.mmh.feature.sync

import android.bluetooth.BluetoothDevice
import com.brarovan.mmh.connection.exception.DeviceDisconnectedException
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import java.util.concurrent.CancellationException
import logging.AppLogger

suspend fun SyncViewModel.connect(
    device: BluetoothDevice
) {
    try {
        meterManager.connect(device)
    } catch (ex: DeviceNotFoundException) {
        if (shouldReportDeviceNotFound()) state.value =
            SyncViewModel.SyncState.Error(ex)
    } catch (ex: CancellationException) {
        meterManager.disconnect()
    } catch (ex: DeviceDisconnectedException) {
        /* Nop */
    } catch (ex: Exception) {
        // The catch-all disconnects before publishing the error, then wraps the cause's message
        // (or a fixed fallback) in MeterSyncErrorException, logs it and calls onSyncError.
        meterManager.disconnect()
        state.value = SyncViewModel.SyncState.Error(
            MeterSyncErrorException(
                ex.message ?: "MeterSyncErrorException with no message"
            )
        )
        braveMexManager.logException(ex)
        onSyncError()
        AppLogger.e(ex)
    }
}
