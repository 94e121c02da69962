/*
 * A suspending extension that clears the stored session through the manager's sessionRepository.
 */
package app.hilt

suspend fun SessionExpiryManager.handleSessionExpired() {
    sessionRepository.clearSession()
}
