/*
 * Runs the meter-erase request as a suspend function type; invoke ignores its scope argument and
 * calls run. run emits State.Error only when the device is not found.
 */
package com.brarovan.mmh.feature.sync

import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.feature.sync.DeleteReadingsViewModel.State
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ProceedWithErasingMeterJob(
    private val viewModel: DeleteReadingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * The specific catches must come before the general Exception clause, which would otherwise
     * take these cases first.
     */
    suspend fun run() {
        try {
            viewModel.deviceRepository.deleteReadings()
            return
        } catch (e: DeviceNotFoundException) {
            viewModel.viewState.emit(State.Error)
        } catch (e: CancellationException) {
            viewModel.deviceRepository.abortConnection()
        } catch (e: Exception) {
            viewModel.braveMexManager.captureException(e)
        }
    }
}
