/*
 * Wraps a reading type's string form in double quotes for GkiReadingTypeFormatter.
 */
package app.sql.filter

import app.region.model.ReadingType2

internal object QuoteReadingTypeMapper : Function1<ReadingType2, CharSequence> {
  override fun invoke(p: ReadingType2): CharSequence = "\"${p}\""
}
