package com.brarovan.mmh.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.brarovan.mmh.common.ApplicationStateObserver.ApplicationState
import org.junit.Assert.assertEquals
import org.junit.Test

class ApplicationStateObserverTest {

    @Test
    fun followsTheProcessIntoTheForegroundAndBack() {
        val observer = ApplicationStateObserver()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.addObserver(observer)
        assertEquals(ApplicationState.BACKGROUND, observer.state.value)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(ApplicationState.FOREGROUND, observer.state.value)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(ApplicationState.BACKGROUND, observer.state.value)
    }
}
