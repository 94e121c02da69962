package app.sql.filter

// Turns a filter value into an SQL condition, or null when it adds none.
interface SqlClauseFormatter<in T> {
    /**
     * Returning null rather than empty text means the filter contributes no condition.
     */
    fun toSql(input: T): String?
}
