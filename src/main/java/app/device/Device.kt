package app.device

import app.glucose.sync.ReadingSource
import com.brarovan.sdk.model.Record

/**
 * A connected meter as the sync drives it, whichever protocol it speaks.
 */
interface Device : ReadingSource {
    /**
     * How many records the meter holds that have not been synced yet.
     */
    fun getEstimatedRecordsCount(callback: (Result<Int>) -> Unit)

    /**
     * Every record the meter holds, newest first, whatever was synced before.
     */
    fun getRecords(callback: (Result<List<Record>>) -> Unit)
}
