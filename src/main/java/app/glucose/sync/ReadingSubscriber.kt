package app.glucose.sync

import com.brarovan.sdk.model.Record

/**
 * Handed every list of records that the meter delivers, whichever request asked for it.
 */
typealias ReadingSubscriber = (List<Record>) -> Unit
