/*
 * Caches ranges for the device's current default language, and only after that call returns sets
 * the enabled flag to true.
 */
package app.readings

import com.brarovan.mmh.feature.readings.ReadingsViewModel
import java.util.Locale

class CacheRangesCoroutine(private val viewModel: ReadingsViewModel) {

    suspend fun run() {
        val language = Locale.getDefault().language
        viewModel.rangesRepository.cacheRanges(language)
        viewModel.enabledFlag.value = true
    }
}
