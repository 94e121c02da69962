/*
 * Groups the reading-source store, origin mapper and reading DAO into one value for
 * ReadingOriginFlow.
 */
package app.repository

import app.dao.ReadingDao
import app.dao.ReadingStore
import app.mapper.ReadingOriginEntityMapper

class ReadingOriginSources(
    val readingSourceDao: ReadingStore,
    val readingOriginMapper: ReadingOriginEntityMapper,
    val readingDao: ReadingDao
)
