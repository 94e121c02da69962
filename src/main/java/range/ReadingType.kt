package range

/**
 * What a stored range applies to. RangeDaoImpl writes the names by ordinal, so the order must not
 * change.
 */
enum class ReadingType {
    GKI,
    DBR,
    KETONE,
    GLUCOSE,
}
