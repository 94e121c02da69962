/*
 * Refreshes the user's details and, only when that fetch reports success, downloads readings since
 * Date(0), the epoch, and then uploads pending ones; the user id and chat check follow either way.
 */
package app.fragment.hilt

import app.bravemex.BraveMexManager
import com.brarovan.mmh.feature.settings.SettingsViewModel
import java.util.Date

suspend fun SettingsViewModel.fetchUserDetailsCoroutine() {
    if (userDetailsRepository.fetchUserDetails()) {
        dataSyncManager.run { downloadReadings(Date(0)); uploadPendingReadings() }
    }
    userDetailsRepository.userId?.let { BraveMexManager.setUserId(it) }
    userDetailsRepository.checkIsChatEnabled()
}
