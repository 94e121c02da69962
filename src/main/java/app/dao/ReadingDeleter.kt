package app.dao

import app.gki.GkiEntity

interface ReadingDeleter {
    /**
     * Suspends, so callers must be inside a coroutine.
     */
    suspend fun insertGkisBlocking(gkis: List<GkiEntity>)
}
