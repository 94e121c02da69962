package app.sql.filter

/**
 * Matches the text anywhere within notes; null input adds no condition.
 */
class NotesFormatter : SqlClauseFormatter<String?> {
  // double quotes are doubled so the text stays inside the quoted pattern
  override fun toSql(input: String?): String? = input?.let { " (notes LIKE \"%${it.replace("\"", "\"\"")}%\") " }
}
