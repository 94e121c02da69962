package app.readings.model

/**
 * Meter family offered a trade-up. The trade-up screens branch on the ordinal (0 is the FORA 6
 * meter, whose notices differ); label and displayName go into analytics events and urlSlug into
 * the regional trade-up URL.
 */
enum class MeterType2(val label: String, val displayName: String, val urlSlug: String) {
    FORA6("FORA 6 Connect", "FORA 6 Connect", "fora-6-connect"),
    KETO_MOJO("Classic meter", "Classic meter", "classic"),
    BKT("BKT meter", "BKT meter", "bkt"),
}
