/*
 * Click handler that runs UseAnotherEmailCoroutine against the fragment's view model in a
 * coroutine that ends with the fragment's lifecycle.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.brarovan.mmh.feature.obroRix.UseAnotherEmailCoroutine

class LaunchObserveStoreAction(private val fragment: ObroRixFragment): () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            UseAnotherEmailCoroutine(fragment.obroRixViewModel)()
        }
    }
}
