package app.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardRefreshManager {
    val refreshSignal = MutableStateFlow(false)
    val refreshState = refreshSignal.asStateFlow()
    var isVisible = false
    var refreshPending = false
    var onRefreshComplete: (() -> Unit)? = null

    /**
     * Each call starts its own coroutine in a new scope, so two uploads within 5 s schedule two
     * separate checks.
     */
    fun onUploadedToCloud() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            // Visibility is read after the 5000 ms wait, not when the upload finishes.
            if (isVisible) {
                // A StateFlow drops a value equal to its current one, so collectors see nothing
                // new while the signal is still true.
                refreshSignal.value = true
            } else {
                refreshPending = true
            }
        }

    }

    /**
     * Asks for a reload now, as after a change of the settings that the dashboard shows: a visible
     * dashboard is signalled, a hidden one reloads when it is next resumed.
     */
    fun refresh() {
        if (isVisible) {
            refreshSignal.value = true
        } else {
            refreshPending = true
        }
    }
}
