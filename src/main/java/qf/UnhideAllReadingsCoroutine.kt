package qf

import com.brarovan.mmh.feature.data.ReadingsDataViewModel

class UnhideAllReadingsCoroutine(private val model: ReadingsDataViewModel) {
    suspend operator fun invoke() {
        with(model) {
            readingsRepository.unhideAllReadings(readingSettings.isHidingEnabled)
            // Uses postValue because this runs off the main thread, launched on Dispatchers.IO.
            hiddenReadingsFlag.postValue(false)
        }
    }
}
