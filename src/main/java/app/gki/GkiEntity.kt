/*
 * Holds one GKI record with its id, value, generation type and reading time. readingType defaults
 * to GKI, and @JvmField exposes each field directly to Java.
 */
package app.gki

import app.region.model.Reading2 as Reading
import app.region.model.ReadingType2 as ReadingType
import app.region.model.ReadingValue
import java.util.Date

data class GkiEntity(

    @JvmField val id: String,

    @JvmField val value: ReadingValue,

    @JvmField val gkiType: Reading.GenerationType,

    @JvmField val readingTime: Date,

    @JvmField val readingType: ReadingType = ReadingType.GKI
)
