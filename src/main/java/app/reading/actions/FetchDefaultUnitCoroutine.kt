/*
 * Suspend action that reads the region from the user session and stores that region's default
 * glucose unit on the view model.
 */
package app.reading.actions

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import kotlinx.coroutines.CoroutineScope

internal class FetchDefaultUnitCoroutine(private val model: ReadingViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val region = model.userSession.getRegion()
        model.glucoseUnit = region.defaultGlucoseUnit
    }
}
