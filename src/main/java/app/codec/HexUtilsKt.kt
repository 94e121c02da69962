package app.codec

/* -------------------------------------------------------------------------- */
/* --------- 1. Byte/chunk helpers ---------------------------------------- */
/* -------------------------------------------------------------------------- */

/** Returns the two-character hex chunk starting at [startIndex]. */
internal fun String.byteChunkStartingAt(startIndex: Int): String =
    substring(startIndex, startIndex + 2)

/* -------------------------------------------------------------------------- */
/* --------- 2. Core conversion: String ↔ List<Int> ----------------------- */
/* -------------------------------------------------------------------------- */

fun String.hexToIntList(): List<Int> =
    replace(" ", "").chunked(2)
        .map { it.uppercase().toInt(16) }


/* -------------------------------------------------------------------------- */
/* --------- 3. Decoding / encoding convenience helpers ------------------- */
/* -------------------------------------------------------------------------- */

internal fun String.hexToByteArray(): ByteArray =
    hexToIntList().map { it.toByte() }.toByteArray()

/**
 * Parses each two-character chunk as base 16, spaces ignored, so "0a FF" and "0aFF" both give
 * [10, 255]; meter frames come without spaces.
 */
internal fun String.hexToIntArray(): IntArray =
    hexToIntList().toIntArray()

/**
 * Each value becomes the char with that code, so "48 69" gives "Hi". Values are not limited to
 * byte range.
 */
internal fun String.hexToString(): String =
    hexToIntList().map { it.toChar() }.joinToString("")


/* -------------------------------------------------------------------------- */
/* --------- 4. Small utility wrappers ------------------------------------ */
/* -------------------------------------------------------------------------- */

fun String.hexToFirstInt(): Int = hexToIntList().first()


/* -------------------------------------------------------------------------- */
/* --------- 5. Stream helpers -------------------------------------------- */
/* -------------------------------------------------------------------------- */

/** Takes items until [predicate] returns true; predicate can look at the item or its index. */
fun <T> List<T>.takeUntil(predicate: (item: T, idx: Int) -> Boolean): List<T> =
    withIndex().takeWhile { !predicate(it.value, it.index) }
        .map { it.value }

/* -------------------------------------------------------------------------- */
/* --------- 7. Quick byte-to-hex serializer ------------------------------ */
/* -------------------------------------------------------------------------- */

internal fun ByteArray.toHexString(): String = asIterable().joinToString(
    prefix = "",
    separator = "",
    postfix = "",
    transform = ByteHexFormatter
)
