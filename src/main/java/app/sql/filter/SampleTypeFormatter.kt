/*
 * Matches sampleType against the sample's name in double quotes, or returns null.
 */
package app.sql.filter

import app.region.model.SampleType2

class SampleTypeFormatter : SqlClauseFormatter<SampleType2?> {
  override fun toSql(input: SampleType2?): String? = input?.let { "sampleType = \"${it.name}\"" }
}
