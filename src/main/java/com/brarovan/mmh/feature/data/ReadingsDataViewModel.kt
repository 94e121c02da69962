/*
 * Exposes whether hidden readings exist by combining the readings DAO flow with a local override
 * flag.
 */
package com.brarovan.mmh.feature.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.repository.ReadingsRepository
import app.repository.hasHiddenReadingsFlow
import app.viewbinding.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ReadingsDataViewModel(
    val readingsRepository: ReadingsRepository,
    val sessionManager: SessionManager,
) : ViewModel() {
    val hiddenReadingsFlag = MutableLiveData<Boolean?>(false)

    /**
     * Emits only after both sources have emitted. A true flag forces false, so flag true with
     * hidden readings gives false, while flag false passes the repository value through. A null
     * flag throws at the !! check.
     */
    val hasHiddenReadings: Flow<Boolean> = combine(
        readingsRepository.readingDao.readingsFlow().hasHiddenReadingsFlow(),
        hiddenReadingsFlag.asFlow()
    ) { hasHiddenReadings1, hasHiddenReadings2 ->
        if (hasHiddenReadings2!!) {
            false
        }
        else {
            hasHiddenReadings1
        }
    }
}
