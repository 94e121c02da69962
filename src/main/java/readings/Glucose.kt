package readings

/**
 * A reading as ChatUtils filters it: by its type.
 */
class Glucose(val type: GlucoseType)

/**
 * Glucose and ketone readings, each alone or as part of a GKI pair.
 */
enum class GlucoseType { GLUCOSE, GLUCOSE_GKI, KETONE, KETONE_GKI }
