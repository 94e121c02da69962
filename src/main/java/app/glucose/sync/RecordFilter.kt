package app.glucose.sync

abstract class RecordFilter {

    /** Processes a data record. A discarded record is ignored, otherwise it is handled. */
    fun process(data: String) {
        // Rejected records return here, so handle() only ever receives accepted data.
        if (!accepts(data)) {
            return
        }
        handle(data)
    }

    /** Returns true if the data record is accepted by this recordFilter. */
    abstract fun accepts(data: String): Boolean

    /** Handles an accepted data record. */
    abstract fun handle(data: String)
}
