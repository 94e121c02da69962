/*
 * Sets fetchStarted from the Shopify access token, the onboarding-shown preference and the
 * connection state that appConfig returns.
 */
package supplies

import app.readings.model.ConnectionState

import com.brarovan.mmh.feature.supplies.SuppliesViewModel

internal suspend fun checkShopifyStatusIfNeeded(model: SuppliesViewModel) {
  // Without a token, only the preference matters, and appConfig is not called.
  if (!model.shopifyAccountStatus.hasAccessToken()) {
    model.fetchStarted =
      !model.userDetailsRepository.sharedPreferences.getBoolean("wasShopifyOnboardingShownOnce", false)
    return
  }

  model.job = model.appConfig()
  // With a token, the state must also be non-null and one of NotConnected, NotVerified or
  // ConnectedNotActivated.
  model.fetchStarted =
    !model.userDetailsRepository.sharedPreferences.getBoolean("wasShopifyOnboardingShownOnce", false)
      && model.job.let {
        it != null
          && (it is ConnectionState.NotConnected
          || it is ConnectionState.NotVerified
          || it is ConnectionState.ConnectedNotActivated)
      }
}
