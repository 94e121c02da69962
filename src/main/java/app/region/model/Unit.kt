package app.region.model

/**
 * Unit of a stored reading value. Room writes the constant names, and the generated DAO code picks
 * them by ordinal, so the order must not change.
 */
enum class Unit {
    MMOL,
    MGDL,
    GDL,
    PERCENT,
    ACE,
    PPM,
    GRAM,
    KCAL,
    KG,
    LBS,
    CM,
    INCH,
    FOOT,
    IU,
    MCG,
    MMHG,
    BPM,
    MS,
    MG,
    METER,
    EMPTY,
}
