package app.mapper

/**
 * Holds one CurveHolder; the content reference cannot be reassigned.
 */
class ResultHolder(
    val content: CurveHolder,
)
