package com.brarovan.mmh.feature.sync

import com.brarovan.mmh.connection.exception.DeviceDisconnectedException
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/**
 * Confirms the first sync with the connected meter. Cancellation disconnects the meter,
 * a meter that disconnected on its own is ignored and any other failure is reported.
 */
suspend fun SyncViewModel.confirmFirstSyncWithConnectedMeter() {
    // The catch order matters. CancellationException is an IllegalStateException, so the generic
    // Exception branch would otherwise catch it and report cancellation as an error.
    try {
        meterManager.confirmFirstSync()
    } catch (ex: DeviceNotFoundException) {
        // Whether a missing device is shown is left to shouldReportDeviceNotFound. It is neither
        // logged nor reported.
        if (shouldReportDeviceNotFound()) state.value =
            SyncViewModel.SyncState.Error(ex)
    } catch (ex: CancellationException) {
        meterManager.disconnect()
    } catch (ex: DeviceDisconnectedException) {
        /* Nop */
    } catch (ex: Exception) {
        // The meter is disconnected before the error state is published. A null message is
        // replaced so the error always has text.
        meterManager.disconnect()
        state.value =
            SyncViewModel.SyncState.Error(
                MeterSyncErrorException(
                    ex.message ?: "MeterSyncErrorException with no message"
                )
            )
        braveMexManager.logException(ex)
        onSyncError()
        AppLogger.e(ex)
    }
}

/**
 * The confirmation as a coroutine body, for the dialog's confirm button.
 */
class ConfirmFirstSyncCoroutine(private val model: SyncViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.confirmFirstSyncWithConnectedMeter()
}
