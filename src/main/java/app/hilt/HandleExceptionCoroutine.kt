package app.hilt

/**
 * Only clears the session; unlike forceExpiration, no dialog is ever shown.
 */
private suspend fun SessionExpiryManager.handleExceptionCoroutine() {
    sessionRepository.clearSession()
}
