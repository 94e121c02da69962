package app.glucose.sync

import com.brarovan.sdk.model.SyncParams

/**
 * Told the progress of a records read, from 0.0 to 1.0.
 */
typealias ReadingListener = (SyncParams) -> Unit
