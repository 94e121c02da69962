package app.reading.actions

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class FetchDefaultUnitCoroutine(private val model: ReadingViewModel) {
    suspend fun invoke() {
        val region = model.userSession.getRegion()
        // Overwrites any unit already set with the region's default.
        model.glucoseUnit = region.defaultGlucoseUnit
    }
}
