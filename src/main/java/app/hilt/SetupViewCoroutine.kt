/*
 * A private suspending extension on LoginFragment that fetches auth scopes, builds an OAuth
 * authorization intent from the configured URLs, and launches it for a result.
 */
package app.hilt

import com.brarovan.mmh.feature.session.LoginFragment

@Suppress("EmptyCatchBlock")
private suspend fun LoginFragment.setupViewCoroutine() {
  settingsViewModel.fetchAuthScopes()
  val authIntent = oAuthFlow.getAuthorizationIntent(
    appConfig.obtainOAuthUrl(),
    appConfig.obtainTokenUrl()
  )
  // If launching throws IllegalStateException, the exception is discarded without being logged.
  try {
    @Suppress("DEPRECATION")
    startActivityForResult(authIntent, 10)
  } catch (e: IllegalStateException) {
  }
}
