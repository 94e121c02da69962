/*
 * Supplies the query for plain readings straight from ReadingEntity. E0 builds the same condition
 * list as GkiReadingQuery's E0, in the same order, then adds two entries: one that excludes
 * GKI-linked readings when no reading types are chosen, and a sample-type condition. K0 gives the
 * base SELECT.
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

/**
 * Takes the same formatters as GkiReadingQuery plus one for the sample type.
 */
class ReadingQuery(
    val textFilter: NotesFormatter,
    val dateFilter: ReadingTimeClauseFormatter,
    val dateFormatter: ChatTokenMapper,
    val tagsBuilder: SqlClauseFormatter<List<String>?>,
    val readingTypesBuilder: SqlClauseFormatter<List<ReadingType2>?>,
    val gkiValueFilter: DeviceFilterBuilder,
    val visibilityBuilder: SqlClauseFormatter<Visibility>,
    val sampleTypeConditionBuilder: SqlClauseFormatter<SampleType2?>,
) : v_2(0) {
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
        // Returns nine entries, and the first seven match GkiReadingQuery's list position for
        // position. A null start with a null end still leaves a null in the date slot.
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
            // Without a reading type filter, readings linked to a GKI entry are left out.
            if (selectedReadingTypes == null) "gkiId is null" else null,
            sampleTypeConditionBuilder.toSql(sampleType),
        ).toArrayList()
    }

    /**
     * There is no join here, so none of the gki_ columns from GkiReadingQuery appear in this
     * result.
     */
    override fun K0(): String =
        "SELECT * FROM ReadingEntity"
}
