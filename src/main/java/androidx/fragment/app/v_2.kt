// Joins R8's androidx.fragment.app.v_2, a merge group whose app part is the base of the readings
// query builders (ReadingQuery, GkiReadingQuery): each gives its select and its conditions, and the
// base joins them into the query. The int is R8's merge-group id.
package androidx.fragment.app

import androidx.sqlite.db.SimpleSQLiteQuery
import app.region.model.ReadingType2
import device.DeviceEntity
import app.region.model.SampleType2
import app.region.model.Visibility
import java.util.Date

abstract class v_2(classId: Int) {

    /**
     * The conditions for the given filters, one per filter; null means no condition.
     */
    abstract fun E0(
        selectedStartDate: Date?,
        selectedEndDate: Date?,
        visibility: Visibility,
        search: String?,
        selectedTags: List<String>?,
        selectedReadingTypes: List<ReadingType2>?,
        selectedGkis: List<DeviceEntity>?,
        filterMetersByType: Boolean?,
        sampleType: SampleType2?,
    ): ArrayList<String?>

    /**
     * The select the conditions apply to.
     */
    abstract fun K0(): String

    /**
     * The select with every condition joined by AND, newest readings first.
     */
    fun query(
        selectedStartDate: Date?,
        selectedEndDate: Date?,
        visibility: Visibility,
        search: String?,
        selectedTags: List<String>?,
        selectedReadingTypes: List<ReadingType2>?,
        selectedGkis: List<DeviceEntity>?,
        filterMetersByType: Boolean?,
        sampleType: SampleType2?,
    ): SimpleSQLiteQuery {
        val conditions = E0(
            selectedStartDate, selectedEndDate, visibility, search, selectedTags, selectedReadingTypes,
            selectedGkis, filterMetersByType, sampleType,
        ).filterNotNull()
        val where = if (conditions.isEmpty()) "" else conditions.joinToString(" AND ", " WHERE ")
        return SimpleSQLiteQuery(K0() + where + " ORDER BY ReadingEntity.readingTime DESC")
    }
}
