package app.tags

import kotlin.coroutines.Continuation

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
    fun map(value: Continuation<*>): Enum<*>
}
