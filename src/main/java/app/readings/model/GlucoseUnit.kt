package app.readings.model

/**
 * Unit of a reading's value in the domain model. The order matches the stored unit enum, which
 * ReadingMapper2 maps one to one.
 */
enum class GlucoseUnit {
    MMOLL,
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
