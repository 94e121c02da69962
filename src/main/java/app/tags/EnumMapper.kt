package app.tags

import ts.d_2

/**
 * Maps a value to an enum constant.
 *
 * @param value value to be converted.
 * @return an enum constant.
 */
interface EnumMapper {
    /**
     * The return type is Enum<*>, so callers cast to the concrete enum they expect.
     */
    fun map(value: d_2): Enum<*>
}
