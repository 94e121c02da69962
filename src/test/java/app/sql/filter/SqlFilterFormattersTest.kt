/*
 * Checks the SQL fragments that the tag, note and reading-time formatters return: each tag gets
 * its own LIKE and the LIKEs are joined by AND, embedded double quotes are doubled, and a null
 * input returns null.
 */
package app.sql.filter

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SqlFilterFormattersTest {

    @Test
    fun tagsMustAllMatchAndQuotesStayInsideThePattern() {
        assertEquals(
            " (tags LIKE \"%fasting%\" AND tags LIKE \"%say \"\"hi\"\"%\")",
            TagsFormatter().toSql(listOf("fasting", "say \"hi\""))
        )
        assertNull(TagsFormatter().toSql(null))
    }

    @Test
    fun notesMatchAnywhereAndNullAddsNoCondition() {
        assertEquals(" (notes LIKE \"%a \"\"b\"\"%\") ", NotesFormatter().toSql("a \"b\""))
        assertNull(NotesFormatter().toSql(null))
    }

    @Test
    fun readingTimeIncludesTheGivenInstant() {
        // The comparison is >=, so a reading at exactly this millisecond is included.
        assertEquals(" (readingTimeOriginal >= 1700000000000) ", ReadingTimeClauseFormatter().toSql(Date(1700000000000)))
    }
}
