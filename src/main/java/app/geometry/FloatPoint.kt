package app.geometry

import app.mapper.packFloats

/** A point of two floats packed in one long, x in the high half, as app.mapper's packFloats packs them. */
object FloatPoint {
    fun pack(x: Float, y: Float): Long = packFloats(x, y)
}
