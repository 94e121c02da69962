package app.fragment.hilt

import app.bravemex.BraveMexManager
import com.brarovan.mmh.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.fetchUserDetailsCoroutine() {
    // Readings sync runs only when the fetch reports true.
    if (userDetailsRepository.fetchUserDetails()) {
        dataSyncManager.readingsSync.syncAll()
    }
    userDetailsRepository.userId?.let { BraveMexManager.setUserId(it) }
    userDetailsRepository.checkIsChatEnabled()
}
