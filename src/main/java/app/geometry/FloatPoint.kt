package app.geometry

/** A point of two floats packed in one long, x in the high half, as app.mapper's packFloats packs them. */
object FloatPoint {
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
