/*
 * Click handler that navigates to the login destination with the NavController found from the
 * given compose view.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import com.mymojohealth.app.R

class NavigateToLoginAction(private val view: ComposeView): () -> Unit {
    override fun invoke() {
        view.findNavController().navigate(R.id.loginFragment)
    }
}
