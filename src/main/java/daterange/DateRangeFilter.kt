package daterange

/**
 * The date range filter the filter sheets are given; they keep their range in the view model, so
 * it has no members.
 */
class DateRangeFilter
