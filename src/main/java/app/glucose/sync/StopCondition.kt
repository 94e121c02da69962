package app.glucose.sync

// Decides where parsing of records stops; reload() refreshes the condition from the stored data.
interface StopCondition<T> {

    // Returns true if the parser should stop the current parsing session.
    fun matches(record: Any?): Boolean

    /**
     * Call this before a new pass so matching uses the newest stored record.
     */
    fun reload()
}
