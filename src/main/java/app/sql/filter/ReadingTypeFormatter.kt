/*
 * Builds a readingType IN condition; for example, [A, B] gives (readingType IN ("A","B")), and
 * null gives null.
 */
package app.sql.filter

import app.region.model.ReadingType2

class ReadingTypeFormatter : SqlClauseFormatter<List<ReadingType2>?> {
  override fun toSql(input: List<ReadingType2>?): String? = input?.joinToString(",", " (readingType IN (", "))", transform = QuoteReadingTypeMapper2)
}
