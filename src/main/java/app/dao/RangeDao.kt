/*
 * Declares storage operations for ranges with their descriptions and hyperlinks, plus two default
 * methods built on them. getByKey reads every range, then runs two key-filtered queries per range
 * and bundles the results. updateRanges clears all three tables before inserting the replacements.
 */
package app.dao

import range.DescriptionEntity
import range.HyperLinkEntity
import range.RangeEntity
import range.RangeWithDescriptionsAndLinks

interface RangeDao {

    fun insertRows(rows: List<RangeEntity>)

    fun insertHeaders(rows: List<DescriptionEntity>)

    fun insertFooters(rows: List<HyperLinkEntity>)

    suspend fun getAllRanges(): List<RangeEntity>

    suspend fun getContained(rangeId: String, key: String): List<DescriptionEntity>

    suspend fun getOverlapping(rangeId: String, key: String): List<HyperLinkEntity>

    suspend fun deleteAllRanges()

    suspend fun deleteAllHeaders()

    suspend fun deleteAllFooters()

    /**
     * Queries run one after another for each range, so a range with no matches still appears, with
     * empty lists.
     */
    suspend fun getByKey(key: String): List<RangeWithDescriptionsAndLinks> {
        val rows = getAllRanges()
        return rows.map { r ->
            val range = getContained(r.id, key)
            val hyperLink = getOverlapping(r.id, key)
            RangeWithDescriptionsAndLinks(
                range = r,
                descriptions = range,
                links = hyperLink
            )
        }
    }

    suspend fun updateRanges(
        rows: ArrayList<RangeEntity>,
        headers: ArrayList<DescriptionEntity>,
        footers: ArrayList<HyperLinkEntity>
    ) {
        //delete all the old data
        deleteAllRanges()
        deleteAllHeaders()
        deleteAllFooters()

        //new data to the db
        insertRows(rows)
        insertHeaders(headers)
        insertFooters(footers)
    }
}
