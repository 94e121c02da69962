package app.units

/**
 * Reads the numbers that the readings API sends as text.
 */
class UnitConverter {
    fun parseValue(value: String): Double = value.trim().toDouble()
}
