/*
 * Wraps a cancellable continuation and hands all members to it except resumeWith, which adds two
 * rules. Only the first result that arrives while the delegate is active is passed on. A
 * BleDisconnectedException failure is passed on as DeviceDisconnectedException.
 */
package app.connection

import com.brarovan.mmh.connection.exception.DeviceDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.Result

@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class DisconnectAwareContinuation<T>(private val delegate: CancellableContinuation<T>) :
    CancellableContinuation<T> by delegate {

    /**
     * Set after the first result is passed on, so later callbacks never resume the delegate a
     * second time.
     */
    private var completed = false
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A result that arrives after cancellation or after the first result is dropped without
        // error.
        if (delegate.isActive && !completed) {
            if (exception is BleDisconnectedException) {
                delegate.resumeWithException(DeviceDisconnectedException())
            } else {
                delegate.resumeWith(result)
            }
            completed = true
        }
    }
}
