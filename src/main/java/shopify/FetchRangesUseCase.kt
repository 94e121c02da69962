/*
 * Fetches ranges in the default locale's language, and can first store default ranges for the user
 * and the prioritised practice, whose id then scopes the fetch.
 */
package shopify

import app.network.user.UserApiBuffered
import app.repository.PracticesRepository
import app.repository.RangesRepository
import java.util.Locale

class FetchRangesUseCase(
    private val practicesRepository: PracticesRepository,
    private val rangesRepository: RangesRepository,
    private val userApi: UserApiBuffered
) {
    suspend operator fun invoke(
        fetchPriority: Boolean
    ) {
        // If getting the user or practice or storing defaults throws, practice becomes null and
        // the fetch still runs without a practice id.
        val practice = if (fetchPriority) {
            try {
                val user = userApi.getOrFetchUser()
                val practice = practicesRepository.getPrioritisedPractice()
                rangesRepository.storeDefaultRanges(user, practice)
                practice
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
            
        val language = Locale.getDefault().language

        rangesRepository.fetchRanges(
            practicePractitionerId = practice?.id,
            language = language
        )
    }
}
