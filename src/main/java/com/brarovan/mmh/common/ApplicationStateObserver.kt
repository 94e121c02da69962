package com.brarovan.mmh.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Observes the process lifecycle: the app is in the foreground while any of its activities is
 * started.
 */
class ApplicationStateObserver : DefaultLifecycleObserver {

    enum class ApplicationState { FOREGROUND, BACKGROUND }

    private val mutableState = MutableStateFlow(ApplicationState.BACKGROUND)

    val state: StateFlow<ApplicationState> = mutableState

    override fun onStart(owner: LifecycleOwner) {
        mutableState.value = ApplicationState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        mutableState.value = ApplicationState.BACKGROUND
    }
}
