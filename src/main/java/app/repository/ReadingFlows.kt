package app.repository

import app.region.model.Reading2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether any of the readings is hidden.
 */
fun Flow<List<Reading2>>.hasHiddenReadingsFlow(): Flow<Boolean> = map { readings -> readings.any { it.hiddenAt != null } }
