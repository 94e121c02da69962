package app.chat.util

/**
 * A chart line's colour, as ChatUtils.toIntList reads it.
 */
class LineColors(val color: LineColor)

/**
 * A colour by its ARGB integer.
 */
class LineColor(val code: Int)
