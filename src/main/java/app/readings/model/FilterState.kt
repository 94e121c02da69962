package app.readings.model

import com.brarovan.mmh.domain.model.ReadingOrigin
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * The filters applied to the readings list or the charts. A null list or text means no filter on
 * that field.
 */
data class FilterState(
    val dateSelection: DateSelection,
    val type: List<FilterType>,
    val visibility: Visibility,
    val searchText: String?,
    val tags: List<String>?,
    val readingOrigins: List<ReadingOrigin>?,
    val sampleType: SampleType2?,
) {
    /**
     * A closed range of days, from the start of its first day to the end of its last day, with
     * the preset it was made from.
     */
    data class DateSelection(
        val start: ZonedDateTime,
        val end: ZonedDateTime,
        val preset: DateRangePreset = DateRangePreset.Custom,
    ) {
        /**
         * The range of the preset that ends with the day of selectedDate; Custom gives that day
         * alone, and All starts at the epoch.
         */
        constructor(selectedDate: ZonedDateTime, preset: DateRangePreset) : this(
            preset.firstDay(selectedDate).truncatedTo(ChronoUnit.DAYS),
            selectedDate.truncatedTo(ChronoUnit.DAYS).plusDays(1).minusNanos(1),
            preset,
        )

        /**
         * Whole days between start and end, so a range from day 8 to day 14 gives 6.
         */
        fun dayCount(): Long = ChronoUnit.DAYS.between(start, end)

        /**
         * How many days back from today the range reaches; ranges beyond the last 28 days need the
         * cloud readings.
         */
        fun requiredApiLevel(): Int =
            ChronoUnit.DAYS.between(start, ZonedDateTime.now(start.zone)).toInt()

        enum class DateRangePreset(val label: String) {
            Today("Today"),
            Days7("Last 7 days"),
            Days28("Last 28 days"),
            Weeks12("Last 12 weeks"),
            Months12("Last 12 months"),
            All("All"),
            Custom("Custom");

            fun firstDay(lastDay: ZonedDateTime): ZonedDateTime = when (this) {
                Today, Custom -> lastDay
                Days7 -> lastDay.minusDays(6)
                Days28 -> lastDay.minusDays(27)
                Weeks12 -> lastDay.minusWeeks(12).plusDays(1)
                Months12 -> lastDay.minusMonths(12).plusDays(1)
                All -> lastDay.withYear(1970).withDayOfYear(1)
            }
        }
    }

    enum class FilterType {
        ALL,
        GKI,
        GLUCOSE,
        KETONES,
    }

    enum class Visibility(val label: String) {
        ALL("All"),
        VISIBLE("Visible"),
        HIDDEN("Hidden"),
    }

    companion object {
        /**
         * All visible readings of every type, with no other filter.
         */
        val DEFAULT = FilterState(
            DateSelection(ZonedDateTime.now(), DateSelection.DateRangePreset.All),
            listOf(FilterType.ALL),
            Visibility.VISIBLE,
            null,
            null,
            null,
            null,
        )

        /**
         * The charts' default: the visible readings of the last 28 days.
         */
        val Default = DEFAULT.copy(
            dateSelection = DateSelection(ZonedDateTime.now(), DateSelection.DateRangePreset.Days28),
        )
    }
}
