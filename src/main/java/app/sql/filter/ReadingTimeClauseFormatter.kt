/*
 * Keeps readings whose original time is at or after the date's epoch milliseconds.
 */
package app.sql.filter

import java.util.Date

class ReadingTimeClauseFormatter : SqlClauseFormatter<Date> {
  override fun toSql(input: Date): String? = " (readingTimeOriginal >= ${input.time}) "
}
