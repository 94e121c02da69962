/*
 * Keeps the in-memory list of ranges in step with a local database and a remote API, and writes
 * default threshold values to shared preferences. fetchRanges downloads ranges, splits each
 * response into range rows plus per-language description and hyperlink rows, stores them, then
 * calls cacheRanges, which is the only place that sets ranges. storeDefaultRanges works apart from
 * the other two.
 */
package app.repository

import android.content.SharedPreferences
import network.ranges.RangesApi
import com.brarovan.mmh.network.practices.model.Practice
import com.brarovan.mmh.network.user.model.User
import app.dao.RangeDao
import logging.AppLogger
import app.mapper.SummaryEntityMapper
import range2.Range
import range.DescriptionEntity
import range.HyperLinkEntity
import units.DimensionUnits

class RangesRepository(
    private val rangesApi: RangesApi,
    private val rangeDao: RangeDao,
    private val rangeMapper: DimensionUnits,
    private val entityMapper: SummaryEntityMapper,
    val sharedPreferences: SharedPreferences
) {

    /**
     * Readable by callers but reassigned only inside cacheRanges, so it stays empty until
     * cacheRanges has finished once.
     */
    var ranges: List<Range> = emptyList()
        private set

    /**
     * Load the cached ranges for [language], falling back to the English ones when none has a description
     */
    suspend fun cacheRanges(language: String) {
        val rangeList = rangeDao.getByKey(language).map { rangeEntity ->
            entityMapper.toSummary(rangeEntity)
        }
        val isEmpty = rangeList.isEmpty()
        // all returns true on an empty list, so an empty result also counts as having no
        // descriptions.
        val hasNoDescriptions = rangeList.all { it.description == null }
        ranges = when (isEmpty || hasNoDescriptions) {
            false -> {
                rangeList
            }
            else -> {
                // Example: for "de" with three rows whose descriptions are all null, the English
                // rows replace them; for "en" the same rows are kept. The English list is used as
                // loaded, even if it is empty as well.
                when (language) {
                    "en" -> {
                        rangeList
                    }
                    else -> {
                        rangeDao.getByKey("en")
                            .map { entityMapper.toSummary(it) }
                    }
                }
            }
        }
    }

    /**
     * Fetch all dynamic ranges
     */
    suspend fun fetchRanges(practicePractitionerId: String?, language: String) {
        try {
            val networkRanges = rangesApi.fetchRanges(practicePractitionerId, null, language, null, null)
            val ranges = networkRanges.map { rangeMapper.toRange(it) }

            // Each description keeps the id of the range it came from, and flatten merges the
            // per-range lists into one; a range with no descriptions adds nothing.
            val descriptions = networkRanges.map { rangeResponse ->
                rangeResponse.rangeDescriptions.map {
                    DescriptionEntity(rangeId = rangeResponse.id, language = it.language, value = it.value)
                }
            }.flatten()

            val hyperlinks = networkRanges.map { rangeResponse ->
                rangeResponse.rangeHyperLinks.map {
                    HyperLinkEntity(rangeId = rangeResponse.id, language = it.language, value = it.value)
                }
            }.flatten()

            // Ranges, descriptions and hyperlinks reach the DAO in a single call, each as a new
            // ArrayList.
            rangeDao.updateRanges(ArrayList(ranges), ArrayList(descriptions), ArrayList(hyperlinks))
        } catch (e: java.lang.Exception) {
            // Any exception from the request, mapping or write is logged and not rethrown, so the
            // caller sees no failure and keeps whatever the cache holds.
            AppLogger.d("Cannot download dynamic ranges: $e")
        } finally {
            // This runs on success and on failure, so ranges is always reloaded from the local
            // cache, in the language sent to the API.
            cacheRanges(language)
        }
    }

    /**
     * Store current default ranage
     */
    fun storeDefaultRanges(user: User?, practice: Practice?) {
        with(sharedPreferences.edit()) {
            // Each value takes the user's setting first, then the practice's, then a fixed
            // default; with no user and a practice value of 80, glucoseMgdlMin is stored as 80,
            // and with neither it is 70.
            putFloat("glucoseMgdlMin", user?.glucoseMgdlMin ?: practice?.glucoseMgdlMin ?: 70f)
            putFloat("glucoseMgdlMax", user?.glucoseMgdlMax ?: practice?.glucoseMgdlMax ?: 110f)
            putFloat("glucoseMmollMin", user?.glucoseMmollMin ?: practice?.glucoseMmollMin ?: 4f)
            putFloat("glucoseMmollMax", user?.glucoseMmollMax ?: practice?.glucoseMmollMax ?: 6f)
            putFloat("gkiMin", user?.gkiMin ?: practice?.gkiMin ?: 0f)
            putFloat("gkiMax", user?.gkiMax ?: practice?.gkiMax ?: 10f)
            putFloat("dbrMin", user?.dbrMin ?: practice?.dbrMin ?: 0f)
            putFloat("dbrMax", user?.dbrMax ?: practice?.dbrMax ?: 180f)
            putFloat("ketonesMin", user?.ketonesMin ?: practice?.ketonesMin ?: 0.5f)
            putFloat("ketonesMax", user?.ketonesMax ?: practice?.ketonesMax ?: 8f)
            putFloat("ketonesBloodAceMin", user?.ketonesBreathAceMin ?: practice?.ketonesBreathAceMin ?: 0f)
            putFloat("ketonesBloodAceMax", user?.ketonesBreathAceMax ?: practice?.ketonesBreathAceMax ?: 250f)
            putFloat("ketonesBloodPpmMin", user?.ketonesBreathPpmMin ?: practice?.ketonesBreathPpmMin ?: 0f)
            putFloat("ketonesBloodPpmMax", user?.ketonesBreathPpmMax ?: practice?.ketonesBreathPpmMax ?: 100f)
            putFloat("ketonesUrineMmollMin", user?.ketonesUrineMmollMin ?: practice?.ketonesUrineMmollMin ?: 0f)
            putFloat("ketonesUrineMmollMax", user?.ketonesUrineMmollMax ?: practice?.ketonesUrineMmollMax ?: 16f)
            apply()
        }
    }

}
