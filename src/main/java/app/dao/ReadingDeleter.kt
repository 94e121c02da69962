package app.dao

interface ReadingDeleter {
    /**
     * Suspends, so callers must be inside a coroutine.
     */
    suspend fun deleteByLocalIds(localIds: List<String>)
}
