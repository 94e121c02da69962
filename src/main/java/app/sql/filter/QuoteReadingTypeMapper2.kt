/*
 * Wraps a reading type's string form in double quotes for ReadingTypeFormatter.
 */
package app.sql.filter

import app.region.model.ReadingType2

internal object QuoteReadingTypeMapper2 : Function1<ReadingType2, CharSequence> {
  override fun invoke(p: ReadingType2): CharSequence = "\"${p}\""
}
