package app.connection

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A null job or one that is no longer active is ignored.
 */
internal fun cancelJob(job: Job?) {
    val activeJob = job?.takeIf { it.isActive }
    activeJob?.cancel(cause = null)
}

@JvmName("cancelJobExtension")
internal fun Job?.cancelJob() = cancelJob(this)

internal suspend fun <T> suspendCancellable(
    block: (CancellableContinuation<T>) -> Unit
): T = suspendCancellableCoroutine { cont ->
    block(DisconnectAwareContinuation(cont))
}

/**
 * The same for a reference whose callback takes the Result untyped: resumes with its value, or
 * throws its failure.
 */
@JvmName("suspendCancellableUntyped")
internal suspend fun suspendCancellable(
    call: ((Any?) -> Unit) -> Unit
): Any? = suspendCancellable { cont: CancellableContinuation<Any?> ->
    @Suppress("UNCHECKED_CAST")
    call { result -> cont.resumeWith(result as Result<Any?>) }
}
