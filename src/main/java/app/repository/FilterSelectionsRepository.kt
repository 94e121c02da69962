package app.repository

import android.content.SharedPreferences
import app.readings.model.FilterState
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.first

class FilterSelectionsRepository(
    val sharedPreferences: SharedPreferences,
    private val readingOriginsRepository: ReadingOriginSources,
) {

    fun saveVisibility(visibility: FilterState.Visibility) {
        sharedPreferences.edit().putString(
            KEY_VISIBILITY,
            visibility.name
        ).apply()
    }

    suspend fun getReadingsOrigins(): List<ReadingOrigin>? {
        // Stored ids are comma-separated; manual entries are stored as MANUAL_CREATION_ORIGIN_ID
        val allReadingOriginsIds =
            sharedPreferences.getString(KEY_READINGS_ORIGINS, null)?.split(",")
        // Null when nothing is stored, meaning no selection; an empty list means stored ids
        // matched no current origin.
        val allReadingsOriginsThatMatchesIds =
            allReadingOriginsIds?.let {
                // Suspends until observeAll emits, then filters only that first snapshot.
                ReadingOriginFlow(readingOriginsRepository.readingSourceDao.observeAll(), readingOriginsRepository).first().filter {
                    when (it) {
                        ReadingOrigin.Unknown -> {
                            // Unknown is kept only when the manual-entry marker was stored.
                            return@filter allReadingOriginsIds.contains(
                                MANUAL_CREATION_ORIGIN_ID
                            )
                        }

                        is ReadingOrigin.Device -> {
                            return@filter allReadingOriginsIds.contains(it.getShortId())
                        }
                    }
                }
            }
        return allReadingsOriginsThatMatchesIds
    }

    fun saveReadingsOrigins(origins: List<ReadingOrigin>?) {
        // Example: Unknown plus a device with short id A1 is stored as "originManualCreation,A1".
        val readingsOriginsIds = origins?.map {
            when (it) {
                ReadingOrigin.Unknown -> MANUAL_CREATION_ORIGIN_ID
                is ReadingOrigin.Device -> it.getShortId()
            }
        }?.takeIf { it.isNotEmpty() }?.joinToString(",")
        sharedPreferences.edit()
            .putString(KEY_READINGS_ORIGINS, readingsOriginsIds)
            .apply()
    }

    /**
     * Same encoding as origins: a null or empty list removes the key.
     */
    fun saveReadingsTags(tags: List<String>?) {
        sharedPreferences.edit()
            .putString(KEY_READINGS_TAGS, tags?.takeIf { it.isNotEmpty() }?.joinToString(","))
            .apply()
    }

    companion object {
        private const val KEY_VISIBILITY = "filterSelectionReadingsVisibility"
        private const val KEY_READINGS_ORIGINS = "filterSelectionReadingsOrigins"
        private const val KEY_READINGS_TAGS = "filterSelectionReadingsTags"
        /**
         * Must not contain a comma, since stored ids are split on commas.
         */
        private const val MANUAL_CREATION_ORIGIN_ID = "originManualCreation"
    }
}
