package app.size

/** The two floats of a size packed in one long: x (the width) in the high half, y (the height) in the low one. */
object FloatSize {
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    fun y(packed: Long): Float = Float.fromBits(packed.toInt())
}
