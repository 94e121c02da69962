package app.data

import app.dao.ReadingFlowProvider

/**
 * Hands the tags DAO to the filter and reading screens, which observe its flows.
 */
class ReadingFlowHolder(val readingFlowProvider: ReadingFlowProvider) {
    val provider: ReadingFlowProvider
        get() = readingFlowProvider
}
