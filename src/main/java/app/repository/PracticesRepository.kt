/*
 * Fetches practices through PracticeApi and caches them with a timestamp, guarded by a mutex.
 * Every public method reads through getPractices, so all of them share one cached list.
 */
package app.repository

import app.practice.api.PracticeApi
import com.brarovan.mmh.network.practices.model.Practice
import com.brarovan.mmh.network.practices.model.RatioType
import extensions.isOlderThanOneMinute
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

class PracticesRepository(private val practicesApi: PracticeApi) {

    /**
     * The epoch timestamp makes the cache look stale, so the first getPractices call always
     * fetches.
     */
    private var practicesCache = Pair<Date, List<Practice>>(Date(0), listOf())
    private val mutex = Mutex()
    var practices = listOf<Practice>()

    suspend fun getIsChatEnabled(): Boolean {
        // Overwrites the public practices field with only the chat-enabled entries as a side
        // effect.
        practices = getPractices().filter { it.isChatEnabled }
        return practices.isNotEmpty()
    }

    suspend fun getPractices(): List<Practice> {
        // Holding the lock while fetching makes concurrent callers wait and then reuse one fresh
        // list.
        mutex.withLock {
            // Serve the cached list until it goes stale
            if (!practicesCache.first.isOlderThanOneMinute()) {
                return practicesCache.second
            }

            val fetchedPractices = practicesApi.fetchPractices(null, null, null)
            practicesCache = Pair(first = Date(), second = fetchedPractices)
            return fetchedPractices
        }
    }

    suspend fun getPracticesSetToDbr(): Boolean {
        // Only the first practice decides, and an empty list yields false.
        val practice = getPractices().firstOrNull()
        return practice?.glucoseKetoneRatioType == RatioType.DBR
    }

    suspend fun getPrioritisedPractice(): Practice? {
        return getPractices().firstOrNull()
    }
}
