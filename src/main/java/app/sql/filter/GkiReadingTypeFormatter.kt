/*
 * Builds a gki_readingType IN condition from quoted reading types, or null for a null list.
 */
package app.sql.filter

import app.region.model.ReadingType2

class GkiReadingTypeFormatter : SqlClauseFormatter<List<ReadingType2>?> {
  override fun toSql(input: List<ReadingType2>?): String? = input?.joinToString(",", " (gki_readingType IN (", "))", transform = QuoteReadingTypeMapper)
}
