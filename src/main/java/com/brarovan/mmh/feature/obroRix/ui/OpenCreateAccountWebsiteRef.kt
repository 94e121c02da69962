/*
 * Click handler that opens the create-account website from a coroutine tied to the fragment's
 * lifecycle.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.supplies.onboarding.openCreateAccountWebsiteInBrowser

class OpenCreateAccountWebsiteRef(private val fragment: ObroRixFragment): () -> Unit {
    /**
     * Adding Dispatchers.Main replaces the scope's immediate main dispatcher, so the call is
     * posted to the main thread rather than run inline.
     */
    override fun invoke() {
        (fragment.lifecycleScope + Dispatchers.Main).launch {
            fragment.openCreateAccountWebsiteInBrowser()
        }
    }
}
