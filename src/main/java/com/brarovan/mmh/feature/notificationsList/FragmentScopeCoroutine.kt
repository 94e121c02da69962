package com.brarovan.mmh.feature.notificationsList

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the list's state while the fragment is started.
 */
class FragmentScopeCoroutine(private val fragment: NotificationsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        ObserveUiStateCoroutine(fragment).observe()
    }
}
