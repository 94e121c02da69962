/*
 * Unhides all readings in the repository, passing whether the session has an access token, and
 * then posts false to hiddenReadingsFlag.
 */
package qf

import com.brarovan.mmh.feature.data.ReadingsDataViewModel

class UnhideAllReadingsCoroutine(private val model: ReadingsDataViewModel) {
    suspend operator fun invoke() {
        with(model) {
            readingsRepository.unhideAllReadings(sessionManager.hasAccessToken())
            hiddenReadingsFlag.postValue(false)
        }
    }
}
