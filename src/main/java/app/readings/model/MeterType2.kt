package app.readings.model

/**
 * Meter family offered a trade-up. The trade-up screens branch on the ordinal; label and
 * displayName go into analytics events and urlSlug into the regional trade-up URL.
 */
enum class MeterType2(val label: String, val displayName: String, val urlSlug: String) {
    KETO_MOJO("Classic meter", "Classic meter", "classic"),
    FORA6("FORA 6 Connect", "FORA 6 Connect", "fora-6-connect"),
    BKT("BKT meter", "BKT meter", "bkt"),
}
