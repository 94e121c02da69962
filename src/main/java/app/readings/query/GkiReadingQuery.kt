/*
 * Supplies the query for GKI readings, which joins each GkiEntity row with the ReadingEntity rows
 * whose gkiId points to it. E0 turns the screen's filter selections into a list of SQL condition
 * strings, one slot per filter, and K0 gives the base SELECT those conditions apply to. Each
 * formatter passed to the constructor produces the fragment for one filter.
 */
package app.readings.query

import androidx.fragment.app.v_2
import collection.toArrayList
import app.sql.filter.DeviceFilterBuilder
import device.DeviceEntity
import app.sql.filter.NotesFormatter
import app.sql.filter.ReadingTimeClauseFormatter
import app.sql.filter.SqlClauseFormatter
import mapper.ChatTokenMapper
import app.region.model.ReadingType2
import app.region.model.SampleType2
import app.region.model.Visibility
import java.util.ArrayList
import java.util.Date

class GkiReadingQuery(
    val textFilter: NotesFormatter,
    val dateFilter: ReadingTimeClauseFormatter,
    val dateFormatter: ChatTokenMapper,
    val tagsBuilder: SqlClauseFormatter<List<String>?>,
    val readingTypesBuilder: SqlClauseFormatter<List<ReadingType2>?>,
    val gkiValueFilter: DeviceFilterBuilder,
    val visibilityBuilder: SqlClauseFormatter<Visibility>,
) : v_2(0) {
    /**
     * The argument values pass straight to the formatters, so, for example, an end date with a
     * null start still goes to formatRange with a null start.
     */
    override fun E0(
        selectedStartDate: Date?,
        selectedEndDate: Date?,
        visibility: Visibility,
        search: String?,
        selectedTags: List<String>?,
        selectedReadingTypes: List<ReadingType2>?,
        selectedGkis: List<DeviceEntity>?,
        filterMetersByType: Boolean?,
        sampleType: SampleType2?
    ): ArrayList<String?> {
        // One clause per filter, always in this order, and entries may be null. An end date
        // selects the range formatter; otherwise the start date alone goes to the single-date
        // filter, and a null start adds no condition. Soft-deleted rows are always excluded.
        return arrayOf(
            textFilter.toSql(search),
            if (selectedEndDate != null) dateFormatter.formatRange(
                selectedStartDate,
                selectedEndDate
            )
            else selectedStartDate?.let { dateFilter.toSql(it) },
            tagsBuilder.toSql(selectedTags),
            readingTypesBuilder.toSql(selectedReadingTypes),
            gkiValueFilter.buildDeviceFilter(selectedGkis, filterMetersByType),
            visibilityBuilder.toSql(visibility),
            "deletedAt is null",
        ).toArrayList()
    }

    /**
     * The GkiEntity columns get gki_ aliases so they stay distinct from ReadingEntity.* in the
     * result. Because this is an inner join, readings without a matching GKI row never appear.
     */
    override fun K0(): String =
        "SELECT GkiEntity.id as gki_id, GkiEntity.value as gki_value, GkiEntity.readingTime as gki_readingTime, GkiEntity.readingType as gki_readingType, GkiEntity.gkiType as gki_gkiType, GkiEntity.unit as gki_unit, ReadingEntity.* FROM GkiEntity JOIN ReadingEntity ON ReadingEntity.gkiId = GkiEntity.id"
}
