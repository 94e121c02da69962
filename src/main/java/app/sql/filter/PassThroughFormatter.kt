/*
 * Returns the Visibility's text unchanged as the SQL condition.
 */
package app.sql.filter

import app.region.model.Visibility

class PassThroughFormatter : SqlClauseFormatter<Visibility> {
  override fun toSql(input: Visibility): String? = input.text
}
