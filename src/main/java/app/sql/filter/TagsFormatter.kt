/*
 * Requires every listed tag to match tags through LIKE clauses joined by AND.
 */
package app.sql.filter

class TagsFormatter : SqlClauseFormatter<List<String>?> {
  override fun toSql(input: List<String>?): String? = input?.joinToString(" AND tags LIKE ", " (tags LIKE ", ")", transform = TagLikeQuoter)
}
