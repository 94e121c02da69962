/*
 * Formats one byte as two uppercase hex digits; -1 gives FF.
 */
package app.codec

internal val ByteHexFormatter: (Byte) -> String = { byte ->
    String.format("%02X", byte.toInt() and 0xFF)
}
