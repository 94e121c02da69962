/*
 * A function object that maps a reading type to its key via getKey.
 */
package app.repository

import com.brarovan.mmh.domain.model.ReadingType2

object ModelIdMapper : (ReadingType2) -> Any? {
    override fun invoke(type: ReadingType2): Any? {
        return type.getKey()
    }
}
