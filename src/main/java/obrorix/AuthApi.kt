package obrorix

import com.brarovan.mmh.feature.obroRix.ObroRixViewModel

/**
 * Suspends while the view model's urlAcquirer obtains the auth API URL, then returns that URL.
 */
suspend fun ObroRixViewModel.authApiUrl() = urlAcquirer.obtainAuthApiUrl()
