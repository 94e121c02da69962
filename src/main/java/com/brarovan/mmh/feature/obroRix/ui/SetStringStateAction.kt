/*
 * Callback that writes each new string into a Compose state so that its readers recompose.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.runtime.MutableState

class SetStringStateAction(private val state: MutableState<String>): Function1<String, Unit> {
    override fun invoke(it: String) {
        state.value = it
    }
}
