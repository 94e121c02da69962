package app.codec

/*
 * The plain-call forms that the meter parsers use; each hands on to the String extension of the
 * same work in HexUtilsKt.kt.
 */

/** The two hex characters of the byte that starts at [startIndex] of [hex]. */
fun byteChunkAt(startIndex: Int, hex: String): String = hex.byteChunkStartingAt(startIndex)

fun hexToFirstInt(hex: String): Int = hex.hexToFirstInt()

/** One int per byte of a frame such as "5125A1...", e.g. "5125" gives [0x51, 0x25]. */
fun hexToIntArray(hex: String): IntArray = hex.hexToIntArray()
